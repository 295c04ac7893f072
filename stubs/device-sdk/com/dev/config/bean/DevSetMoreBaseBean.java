/*
 * Stand-in for the camera SDK's com.dev.config bean DevSetMoreBaseBean: a recorder's answer to a
 * setting for several channels. Not the vendor's code.
 */
package com.dev.config.bean;

public class DevSetMoreBaseBean extends DevSetBaseBean {
}
