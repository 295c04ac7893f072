package com.zenmedex.camera.bean;

/**
 * A kind of device the app can add (the product list screen keeps an unused list of them).
 */
public class BindDevTypeBen {
}
