package com.zenmedex.camera.fragment;

import android.support.v4.app.Fragment;

/**
 * The smart tab's device-linkage page. The tab declares it but shows only the family page, so it is
 * never created.
 */
public class DeviceLinkageFragment extends Fragment {
}
