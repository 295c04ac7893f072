/*
 * Plain stand-in for Huawei's HMS agent, which no registry serves. It connects to nothing.
 */
package com.huawei.android.hms.agent;

import android.app.Application;

public class HMSAgent {

    public static boolean init(Application app) {
        return false;
    }
}
