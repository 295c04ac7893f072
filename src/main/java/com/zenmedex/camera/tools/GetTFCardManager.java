package com.zenmedex.camera.tools;

/** Where a screen hears the TF card's state (see utils.TFCardUtils for the words). */
public class GetTFCardManager {

    public interface OnTfCardInfoListener {
        void onTfCardInfoBack(String state);
    }
}
