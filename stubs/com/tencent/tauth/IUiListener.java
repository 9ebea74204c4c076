// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), written from the app's callers.
package com.tencent.tauth;

/**
 * Result of a QQ call: the answer (a JSONObject for sign-in), an error, a cancel or a warning.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
