/*
 * A fluent builder for a permission request. withs binds the activity, permission sets the list,
 * onBeenDenied and onGoSetting attach optional interceptors, and request hands everything to a new
 * FakeFragment and starts it.
 */
package com.solraro.ys.ran.custom.permiss;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 描述：危险权限申请
 */
public class PermissionUtils {
    private AppCompatActivity activity;

    private ArrayList<String> mPermissions;

    private RequestInterceptor onDeniedInterceptor;
    private RequestInterceptor goSettingInterceptor;

    public static PermissionUtils withs(AppCompatActivity activity) {
        PermissionUtils permissionUtils = new PermissionUtils();
        permissionUtils.activity = activity;
        return permissionUtils;
    }

    public PermissionUtils permission(String... permission) {
        // Each call replaces the list instead of adding to it.
        mPermissions = new ArrayList<>();
        mPermissions.addAll(Arrays.asList(permission));
        return this;
    }

    public PermissionUtils onBeenDenied(RequestInterceptor onDeniedInterceptor) {
        this.onDeniedInterceptor = onDeniedInterceptor;
        return this;
    }

    public PermissionUtils onGoSetting(RequestInterceptor goSettingInterceptor) {
        this.goSettingInterceptor = goSettingInterceptor;
        return this;
    }


    public void request(final RequestListener requestListener) {
        FakeFragment fragment = FakeFragment.newInstance(activity, mPermissions, requestListener);
        fragment.setGoSettingInterceptor(goSettingInterceptor);
        fragment.setOnDeniedInterceptor(onDeniedInterceptor);
        // Throws IllegalStateException if permission was never called, was given no arguments, or
        // if the activity or listener is null.
        fragment.startPermission();
    }

}
