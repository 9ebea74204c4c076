/*
 * Static helpers for screen navigation and click throttling. Throttling works on a timestamp: a
 * click counts only if at least 600 ms have passed since the last accepted one. The outer class
 * and OnMultiClickListener each keep their own static timestamp. Navigation helpers build Intents
 * with extras and choose between an activity context and the application context from
 * MyUtil.getContext(). When the app context is used, they add task flags. Logout helpers clear the
 * user through AppUser before opening the login screen.
 */
package com.solraro.ys.ran.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.ReportActivityModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinTradingActivity;
import com.solraro.ys.ran.ui.deal.DealActivity;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.other.OtherReportActivity;
import com.solraro.ys.ran.ui.personal.PersonalHomeActivity;
import com.solraro.ys.ran.ui.task.TaskFbActivity;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class ActivityUtil {

    /**
     * Time of the last accepted click. It is static, so setViewClicks wrappers and
     * OnLoginClickListener share one window: a tap on one blocks taps on the others for 600 ms.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 600;

    /**
     * One throttled wrapper is set on every view, and it forwards to listener only when
     * isFastClick returns true. A null element in views throws.
     */
    public static void setViewClicks(final View.OnClickListener listener, View... views) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    listener.onClick(v);
                }
            }
        };
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(onClickListener);
        }
    }
    /**
     * The listener is set as is. OnMultiClickListener throttles itself.
     */
    public static void setMultiClicks(final OnMultiClickListener listener, View[] views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(listener);
        }
    }

    /**
     * Returns true and records the time when at least 600 ms have passed; otherwise returns false
     * and leaves the timestamp alone. With the last click at 1000, a tap at 1500 (gap 500) is
     * refused, and a tap at 1600 (gap 600) is accepted and stores 1600. The first call passes,
     * since the timestamp starts at 0.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
        }else {
            flag = false;
        }
        return flag;
    }

    public static boolean isLogin() {
        return AppUser.getIsLogin();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start from a non-activity context. CLEAR_TASK finishes
     * the activities already in the task, so the target becomes its root.
     */
    public static void startTopActivity(Class<? extends Activity> activity) {
        Intent i = new Intent(MyUtil.getContext(), activity);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyUtil.getContext().startActivity(i);
    }
    /**
     * Before TaskFbActivity opens, the server must report that publishing is allowed (request code
     * 1). A rewardId above 0 is passed as REWARD_ID_AGAIN; 0 or a negative value opens the screen
     * without it.
     */
    public static void toFb(BaseActivity activity, BasePresenter presenter, long rewardId) {
        HttpApi.getCanPublishReward(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                // If the activity is finishing, the reply is dropped, so nothing is started or
                // toasted on a closing screen.
                if (activity.isFinishing()) {
                    return;
                }else {
                    ResponseEntity entity = (ResponseEntity) object;
                    entity.onResult(new HttpEventHandle(activity) {
                        @Override
                        public void onSuccess() {
                            Intent i = new Intent(activity, TaskFbActivity.class);
                            if (rewardId > 0) {
                                i.putExtra("REWARD_ID_AGAIN", rewardId);
                            }
                            activity.startActivity(i);
                        }

                        @Override
                        public void onError() {
                            ToastUtil.show(activity, entity.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                if (activity.isFinishing()) {
                    return;
                }else {
                    ToastUtil.show(activity, throwable.message);
                }
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * With an activity and a non-zero code, the login screen opens for a result delivered to that
     * activity. Otherwise, as with toLogin(act, 0), it starts from the app context and no result
     * comes back.
     */
    public static void toLogin(Activity activity, int resultCode) {
        if (activity != null && resultCode != 0) {
            activity.startActivityForResult(new Intent(activity, UserActivity.class), resultCode);
        }else {
            Intent intent = new Intent(MyUtil.getContext(), UserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyUtil.getContext().startActivity(intent);
        }
    }

    /**
     * Same rule as toLogin, except the result goes to the fragment's onActivityResult.
     */
    public static void toLoginFragment(Fragment mFragment, int resultCode) {
        if (mFragment != null && resultCode != 0) {
            mFragment.startActivityForResult(new Intent(mFragment.getContext(), UserActivity.class), resultCode);
        }else {
            Intent intent = new Intent(MyUtil.getContext(), UserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyUtil.getContext().startActivity(intent);
        }
    }

    public static void logoutLogin() {
        AppUser.toOut();
        startTopActivity(UserActivity.class);
    }

    /**
     * If a first activity is cached, UserActivity is started on top of it without clearing the
     * task. Otherwise it starts as root of a cleared task.
     */
    public static void logoutHome() {
        AppUser.toOut();
        Activity firstActivity = CacheActivity.getFirstActivity();
        if (firstActivity == null) {
            MyUtil.log("homeActivity", "退出首页，重新创建");
            startTopActivity(UserActivity.class);
        } else {
            MyUtil.log("homeActivity", "退出首页，重新打开");
            firstActivity.startActivity(new Intent(firstActivity, UserActivity.class));
        }
    }

    public static void toUserHome(Context context, long toUserId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("USER_ID", toUserId);
        context.startActivity(intent);
    }


    /**
     * Same choice as logoutHome, but opens HomeActivity and does not change the login state.
     */
    public static void startToHome() {
        Activity firstActivity = CacheActivity.getFirstActivity();
        if (firstActivity == null) {
            MyUtil.log("homeActivity", "退出首页，重新创建");
            startTopActivity(HomeActivity.class);
        } else {
            MyUtil.log("homeActivity", "退出首页，重新打开");
            firstActivity.startActivity(new Intent(firstActivity, HomeActivity.class));
        }
    }


    public static void toChat(Context context, long toUserId) {
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra("USER_ID", toUserId);
        context.startActivity(intent);
    }



    /**
     * Checks the shared throttle first. A throttled tap calls neither onLogin nor onNoLogin.
     */
    public static abstract class OnLoginClickListener implements View.OnClickListener {

        public abstract void onLogin(View v);
        public abstract void onNoLogin(View v);

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                if (ActivityUtil.isLogin()) {
                    onLogin(v);
                }else {
                    onNoLogin(v);
                }
            }
        }
    }

    /**
     * Keeps its own static timestamp, apart from the outer one. It shares the 600 ms window among
     * all its instances but does not touch setViewClicks.
     */
    public static abstract class OnMultiClickListener implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 600;
        private static long lastClickTime;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long currentClickTime = System.currentTimeMillis();
            if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentClickTime;
                onMultiClick(v);
            }
        }
    }


    public static void val() {
    }

    /**
     * The deal screen reads its type and title from the TYPE and TITLE extras.
     */
    public static void toDeal(Context context, DealType type) {
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra("TYPE", type.getType());
        intent.putExtra("TITLE", type.getTitle() );
        context.startActivity(intent);
    }

    public static void toReport(Context context, ReportActivityModel model) {
        // A null model opens nothing.
        if (model == null) {
            return;
        }
        Intent intent = new Intent(context, OtherReportActivity.class);
        intent.putExtra("TYPE", model.getType());
        intent.putExtra("USER_ID", model.getUid() );
        intent.putExtra("TYPE_MESSAGE", model.getTypeMessage() );
        intent.putExtra("MESSAGE", model.getMessage() );
        context.startActivity(intent);
    }
    /**
     * Shows a dialog with the given title and a fixed content string.
     */
    public static void alertSurplus(Activity activity, String title) {
        new NormalDialog(activity).setDialogTitle(title).setDialogContent("暂未开放").show();
    }
    public static void startCoinUp(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, CoinTradingActivity.class);
        // A code above 0 asks for a result; 0 or less starts the screen normally.
        if (resultCode > 0) {
            activity.startActivityForResult(intent, resultCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
