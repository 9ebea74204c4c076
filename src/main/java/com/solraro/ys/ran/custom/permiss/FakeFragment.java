/*
 * Requests runtime permissions through a headless fragment and reports the outcome to a
 * RequestListener. startPermission adds the fragment, onActivityCreated asks for all permissions
 * at once, and onRequestPermissionsResult sorts the answers into granted, denied, and denied
 * without a rationale. Optional interceptors can pause the flow before re-asking for denied
 * permissions, or before opening the settings page for a blocked one. In both result callbacks,
 * every path that reports to the listener first detaches the fragment with separate.
 */
package com.solraro.ys.ran.custom.permiss;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FakeFragment extends Fragment {
    private ArrayList<String> permissions;
    private AppCompatActivity activity;
    private FragmentManager fragmentManager;
    private RequestInterceptor goSettingInterceptor;
    private RequestInterceptor onDeniedInterceptor;
    private RequestListener requestListener;

    /**
     * With runTime 1 and currentRunTime 0, the denied interceptor can trigger one re-request.
     * After next raises currentRunTime to 1, a second denial fails because 1 < 1 is false.
     */
    private int runTime = 1;
    private int currentRunTime = 0;

    public static FakeFragment newInstance(AppCompatActivity activity, ArrayList<String> permissions, RequestListener requestListener) {
        FakeFragment fragment = new FakeFragment();
        fragment.setRequestListener(requestListener);
        fragment.setPermissions(permissions);
        fragment.setActivity(activity);
        return fragment;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    public void setGoSettingInterceptor(RequestInterceptor goSettingInterceptor) {
        this.goSettingInterceptor = goSettingInterceptor;
    }

    public void setOnDeniedInterceptor(RequestInterceptor onDeniedInterceptor) {
        this.onDeniedInterceptor = onDeniedInterceptor;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty or missing list succeeds at once, without detaching the fragment.
        if (permissions == null || permissions.size() == 0) {
            if (requestListener != null) requestListener.onSuccess();
            return;
        }
        if (activity != null && requestListener != null) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), (int) Math.random() * 1000);
        }
    }

    public void startPermission() {
        // The fragment manager is stored here because separate needs it. A fragment added any
        // other way is never detached by separate.
        if (activity != null && requestListener != null && permissions != null && permissions.size() >= 1) {
            fragmentManager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(this, activity.getClass().getName()).commitAllowingStateLoss();
        } else {
            throw new IllegalStateException("有参数为空");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show is treated as permanent.
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                if (!showRequestPermission) {
                    //出现永久拒绝权限
                    if (goSettingInterceptor != null) {
                        // next opens the settings page and leaves the fragment attached, while
                        // cancel detaches the fragment and reports failure.
                        goSettingInterceptor.interceptor(new String[]{permissions[i]}, new Executor() {
                            @Override
                            public void next() {
                                new PermissionPageUtils(activity).jumpPermissionPage((int) Math.random() * 1000);
                            }

                            @Override
                            public void cancel() {
                                separate();
                                requestListener.onFailed();
                            }
                        });
                    } else {
                        separate();
                        requestListener.onFailed();
                    }
                    // The first blocked permission ends the loop, so later results are never
                    // examined.
                    return;
                }
                //拒绝权限
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            // next counts the retry and re-requests only the denied subset, whose result comes
            // back into this method. The fragment stays attached in the meantime.
            if (onDeniedInterceptor != null && currentRunTime < runTime) {
                onDeniedInterceptor.interceptor(deniedPermissions.toArray(new String[deniedPermissions.size()]), new Executor() {
                    @Override
                    public void next() {
                        currentRunTime++;
                        requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), (int) Math.random() * 1000);
                    }

                    @Override
                    public void cancel() {
                        separate();
                        requestListener.onFailed();
                    }
                });
                return;
            }
            separate();
            if (requestListener != null) requestListener.onFailed();
        } else {
            separate();
            if (requestListener != null) {
                // An empty result array, which is delivered when the request is interrupted,
                // counts as failure.
                if (grantResults.length > 0) requestListener.onSuccess();
                else requestListener.onFailed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the request code and result, and re-checks every originally requested
        // permission. The first one that is not granted reports failure.
        separate();
        //再次检查有木有权限
        for (String permission : permissions) {
            //检查是否授权
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                //权限拒绝
                requestListener.onFailed();
                return;
            }
        }
        //符合条件
        requestListener.onSuccess();
    }

    private void separate() {
        // Does nothing when the activity is gone or finishing, or when startPermission never
        // stored a fragment manager.
        if (activity == null || activity.isFinishing() || fragmentManager == null) return;
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
