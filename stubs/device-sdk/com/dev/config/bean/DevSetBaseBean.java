/*
 * Stand-in for the camera SDK's com.dev.config bean DevSetBaseBean: a camera's answer to a setting
 * (result, and a code when it refused: 423 wrong SMS code, 424 expired code, 425 wrong password).
 * Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;

public class DevSetBaseBean implements Serializable {

    private boolean result;
    private int code;

    public boolean isResult() {
        return result;
    }

    public int getCode() {
        return code;
    }
}
