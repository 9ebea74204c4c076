package com.solraro.ys.ran.network;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Result handler passed to ResponseEntity.onResult, bound to the screen (activity, fragment or
 * other view) that asked. T names what the caller deals with; the handle does not use it.
 */
public abstract class HttpEventHandle<T> {

    private final Object view;

    public HttpEventHandle(Object view) {
        this.view = view;
    }

    /**
     * False once the bound activity is finishing or the bound fragment has left its activity, so
     * a late reply does not touch a closed screen.
     */
    public boolean isViewAlive() {
        if (view instanceof Activity) {
            // isFinishing turns true as soon as finish() is called, before the activity is
            // destroyed.
            return !((Activity) view).isFinishing();
        }
        // Only androidx Fragment is checked. Null, a framework fragment or any other object falls
        // through and counts as alive.
        if (view instanceof Fragment) {
            return ((Fragment) view).isAdded();
        }
        return true;
    }

    public abstract void onSuccess();

    public abstract void onError();
}
