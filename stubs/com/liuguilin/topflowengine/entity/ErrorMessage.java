// Stand-in for the TopFlow ad SDK's ErrorMessage (com.liuguilin.topflowengine.entity), written from the app's callers.
package com.liuguilin.topflowengine.entity;

/**
 * Why an ad could not be shown.
 */
public class ErrorMessage {
    public int errorCode;
    public String errorMessage;

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
