package com.zenmedex.camera.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenmedex.camera.R;

/**
 * A settings row with an on/off switch that remembers its state (starts off). XML as
 * SettingItemSwitch (sis_leftText).
 */
public class CompoundSwitchView extends SettingItemSwitch {

    private boolean on;

    public CompoundSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getSwitchState() {
        return on;
    }

    public void setSwitch(boolean on) {
        this.on = on;
        setRightImg(on ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }
}
