package com.solraro.ys.ran.custom.permiss;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Opens this app's settings page so the user can grant a permission denied for good.
 */
public class PermissionPageUtils {
    private final AppCompatActivity activity;

    public PermissionPageUtils(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Started from the activity's permission fragment when it is there, so the result comes back
     * to that fragment, which checks the permissions again.
     */
    public void jumpPermissionPage(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's own details page rather than the general settings
        // list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The permission fragment is found by the activity's class name used as its tag; any other
        // tag misses it, and the activity gets the result instead.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(activity.getClass().getName());
        // A fragment that is not attached cannot start an activity for a result.
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
