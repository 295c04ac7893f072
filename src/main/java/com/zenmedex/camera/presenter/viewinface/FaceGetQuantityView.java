/*
 * Callbacks giving a face count as an int, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface FaceGetQuantityView {
    void onGetFaceQuantitySuc(int quantity);

    void onGetFaceQuantityFailed(String msg);
}
