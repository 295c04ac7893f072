package com.zenmedex.camera.bean;

/**
 * A device's pay-time information from the cloud's order service.
 */
public class PayTimeBean extends BaseBean {
}
