package com.zenmedex.camera.bean;

/**
 * Answer to a password log-in: the session at the top level of the answer.
 */
public class LoginBeanInfo extends SessionBean {
}
