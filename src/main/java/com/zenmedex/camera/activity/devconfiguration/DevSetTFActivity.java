package com.zenmedex.camera.activity.devconfiguration;

import com.zenmedex.camera.base.BaseActivity;

/**
 * Placeholder (live view's TF-card prompt opens it): the memory-card settings screen of the device
 * settings area, which brings the real one (extra "device": the DevicesBean).
 */
public class DevSetTFActivity extends BaseActivity {
}
