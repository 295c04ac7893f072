/*
 * Stand-in for the camera SDK's com.dev.config bean NVRIPCResultBean: a recorder's answer to a
 * change of its cameras. Not the vendor's code.
 */
package com.dev.config.bean;

public class NVRIPCResultBean extends DevSetBaseBean {
}
