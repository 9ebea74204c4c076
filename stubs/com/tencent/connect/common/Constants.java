// Stand-in for the QQ connect SDK's Constants (com.tencent.connect.common), written from the app's callers.
package com.tencent.connect.common;

/**
 * Codes of the QQ sign-in flow.
 */
public class Constants {
    /** Request code of the sign-in screen, seen again in onActivityResult. */
    public static final int REQUEST_LOGIN = 11101;
}
