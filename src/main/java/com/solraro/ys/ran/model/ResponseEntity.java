package com.solraro.ys.ran.model;

import com.solraro.ys.ran.network.HttpEventHandle;

/**
 * Envelope of every server reply: {"status":..,"msg":..,"data":..}.
 * <p>
 * status 0 is success ({@link #isTrue()}); data then holds the result. status 1 means the call was
 * taken but the flow goes on elsewhere: a third-party login whose account has no linked user yet
 * (data carries the profile, no token), or a logout of a session the server already ended.
 * {@link #isNext()} accepts both 0 and 1. Any other status is a failure whose text is msg; the
 * screens know 1001 (dormant account: login switches to activation, msg holds the phone number)
 * and 1002 (no record: the rebate lists show msg as a hint instead of an error).
 */
public class ResponseEntity<T> {
    public static final int STATUS_OK = 0;
    public static final int STATUS_NEXT = 1;

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Strict success. Status 1 returns false here even though isNext accepts it.
     */
    public boolean isTrue() {
        return status == STATUS_OK;
    }

    /**
     * Use this where status 1 is an expected outcome. In that case data may carry a profile with
     * no token.
     */
    public boolean isNext() {
        return status == STATUS_OK || status == STATUS_NEXT;
    }

    /**
     * Calls onSuccess on success and onError otherwise; nothing is called once the handle's
     * screen is gone.
     */
    public void onResult(HttpEventHandle handle) {
        if (!handle.isViewAlive()) {
            return;
        }
        // The check is isTrue, so status 1 goes to onError. Callers that expect 1 must check
        // isNext before relying on this.
        if (isTrue()) {
            handle.onSuccess();
        } else {
            handle.onError();
        }
    }
}
