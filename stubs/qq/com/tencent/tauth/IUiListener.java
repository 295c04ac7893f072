/*
 * Plain stand-in for the QQ open SDK's result listener (see Tencent). Not Tencent's code.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
