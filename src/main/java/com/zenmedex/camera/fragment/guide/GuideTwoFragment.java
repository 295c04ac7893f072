/*
 * Supplies only the second guide page's layout to BaseFragment, which builds and shows it.
 */
package com.zenmedex.camera.fragment.guide;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseFragment;

/**
 * Guide page 2 of 3.
 */
public class GuideTwoFragment extends BaseFragment {

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_guide_2;
    }
}
