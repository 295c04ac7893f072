/*
 * Callbacks for deleting a face, reported by its position, or persons; each can fail with a
 * message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface FaceDelFaceView {
    void onDelFaceSuc(int position);

    void onDelFaceFailde(String msg);

    void onDelPersonsSuc();

    void onDelPersonsFailde(String msg);
}
