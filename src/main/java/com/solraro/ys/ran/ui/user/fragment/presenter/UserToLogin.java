/*
 * Finishes a successful login for the presenters. On an io thread it binds the user's id to push
 * through PushManger. On the main thread it stores the token and user in AppUser, starts
 * HomeActivity and finishes the current activity. The subscription is handed to the presenter
 * through addDisposable. If the observer receives an error, it dismisses the loading dialog and
 * toasts the message. Both observer branches return early when the activity is already finishing.
 */
package com.solraro.ys.ran.ui.user.fragment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.PushManger;
import com.solraro.ys.ran.custom.push.CommonCallback;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.user.UserActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserToLogin {

    public static <T extends BaseFragment> void loginSuccess(BasePresenter<T> presenter, UserEntity.UserLoginEntity userLogin) {
        // The activity is taken once, before subscribing, and the later main-thread callbacks all
        // use this reference.
        BaseActivity activity = (BaseActivity) presenter.getView().getActivity();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // The push account is the user's uid written as a decimal string.
                PushManger.bindAccount(String.valueOf(userLogin.getUserInfo().getUid()), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        emitter.onError(new Throwable(s + s1));
                    }
                });
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // This runs asynchronously after the request, so it first checks that the
                        // activity is not already closing before storing or navigating.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The session is saved before the home intent is built and started.
                        AppUser.setToken(userLogin.getToken());
                        AppUser.setUserEntity(userLogin.getUserInfo());
                        Activity firstActivity = CacheActivity.getFirstActivity();
                        Activity currentActivity = activity;
                        Intent intent = new Intent(activity, HomeActivity.class);
                        // When the first cached activity is a HomeActivity, the new home starts
                        // with NEW_TASK and CLEAR_TASK, so it replaces the whole task instead of
                        // stacking on top.
                        if (firstActivity instanceof HomeActivity) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        // A notification payload held by UserActivity is forwarded under
                        // NOTIFY_EXTRA so it reaches the home screen after login.
                        if (activity instanceof UserActivity) {
                            NotifyExtraModel extraModel = ((UserActivity) activity).getExtraModel();
                            if (extraModel != null) {
                                intent.putExtra("NOTIFY_EXTRA", extraModel);
                            }
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Only this path dismisses the loading dialog; on success the activity is
                        // finished instead.
                        activity.dismissLoadingDialog();
                        ToastUtil.show(activity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
