/*
 * Loads the timed-refresh settings for a reward and submits a new timed refresh order, reporting
 * the loaded settings to MealTimeRefreshFragment. Both requests go through HttpApi2 with this
 * presenter as the callback and are told apart by pageCode and submitCode. A successful submit
 * shows a success dialog whose dismissal finishes the activity without setting a result.
 */
package com.solraro.ys.ran.ui.meal.fragment.presenter;

import android.content.DialogInterface;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.meal.MealTimeRefreshModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.fragment.MealTimeRefreshFragment;

public class MealTimeRefreshPresenter extends BasePresenter<MealTimeRefreshFragment> implements ResponseCallback {
    /**
     * The two codes must differ, because onSuccess tests them with separate if statements and
     * equal values would run both branches.
     */
    private int pageCode = 1, submitCode = 2;

    public void getPage(long rewardId) {
        HttpApi2.getRefreshOrderInfoByReward(this, pageCode, rewardId, this);
    }

    /**
     * Forwards the schedule values unchanged; the spinner opened here is closed in the submitCode
     * paths of onSuccess and onFail.
     */
    public void toFb(long rewardId, long startTime, int duration, int number, int on) {
        getActivity().showLoadingDialog("请稍等");
        HttpApi2.generateRewardRefreshOrder(this, submitCode, rewardId, startTime, duration, number, on, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    // The server data is cast to MealTimeRefreshModel; on a rejection the view
                    // gets null and the message is toasted.
                    MealTimeRefreshPresenter.this.getView().resultPage((MealTimeRefreshModel) entity.getData());
                }

                @Override
                public void onError() {
                    MealTimeRefreshPresenter.this.getView().resultPage(null);
                    ToastUtil.show(MealTimeRefreshPresenter.this.getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == submitCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    // The listener is registered before the success dialog is shown, so dismissing
                    // that dialog finishes the activity.
                    MealTimeRefreshPresenter.this.getActivity().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            MealTimeRefreshPresenter.this.getActivity().finish();
                        }
                    });
                    MealTimeRefreshPresenter.this.getActivity().successDialog("设置成功");
                }

                @Override
                public void onError() {
                    ToastUtil.show(MealTimeRefreshPresenter.this.getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only pageCode resets the view and only submitCode closes the spinner; error.message is
        // toasted for every code.
        if (requestCode == pageCode)
            getView().resultPage(null);
        if (requestCode == submitCode)
            getActivity().dismissLoadingDialog();
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Unlike the other presenters here, this accessor is public; it casts the attached fragment's
     * host activity to BaseActivity.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
