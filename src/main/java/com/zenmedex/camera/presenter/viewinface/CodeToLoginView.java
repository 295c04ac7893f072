/*
 * Callbacks for logging in with an SMS code: the CodeToLoginBean, or a message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface CodeToLoginView {
    void onSuccCodeToLoginData(CodeToLoginBean bean);

    void onErrorCodeToLoginData(String message);
}
