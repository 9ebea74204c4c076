/*
 * Loads a set meal's detail, checks the card balance and buys a set meal, reporting to
 * MealHourActFragment. Each request names this presenter as its ResponseCallback, and onSuccess
 * and onFail choose a branch by the request code sent: detailCode, balanceCode or purchaseCode.
 * The balance and purchase calls open a loading dialog that their result branches close, while the
 * detail call opens none. After a successful purchase, dismissing the success dialog sets
 * RESULT_OK with MEAL_RESULT_TYPE of 1 and finishes the activity.
 */
package com.solraro.ys.ran.ui.meal.fragment.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.MealBalanceEntity;
import com.solraro.ys.ran.model.MealDetailEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.fragment.MealHourActFragment;

public class MealHourActPresenter extends BasePresenter<MealHourActFragment> implements ResponseCallback {
    private int type;
    /**
     * Distinct codes that tie each reply to its own branch in onSuccess and onFail.
     */
    private int detailCode = 1, balanceCode = 2, purchaseCode = 3;

    public void getDetail(long id, int type) {
        // Unlike the balance and purchase calls, this one shows no loading dialog, so the detail
        // branches have none to dismiss.
        HttpApi.getSetMealInfo(this, detailCode, this, id, type);
    }

    public void getSetMealBalance(int cardType) {
        getActivity().showLoadingDialog("请稍等");
        HttpApi.getSetMealBalance(this, balanceCode, this, cardType);
    }

    /**
     * The arguments are sent unchanged with purchaseCode, and the outcome is handled in the
     * purchaseCode branches.
     */
    public void purchaseMeal(long rewardId, int amount, int type, int method) {
        this.type = type;
        getActivity().showLoadingDialog("请稍等");
        HttpApi.purchaseSetMeal(this, purchaseCode, this, rewardId, amount, type, method);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Drops replies that arrive after the activity has begun finishing, so no view or dialog
        // call reaches a closing screen.
        if (getActivity().isFinishing())
            return;
        if (requestCode == detailCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    // entity.getData() is cast to MealDetailEntity, so the reply for this code
                    // must hold that type or a ClassCastException is thrown.
                    MealHourActPresenter.this.getView().resultDetail((MealDetailEntity) entity.getData());
                }

                @Override
                public void onError() {
                    MealHourActPresenter.this.getView().resultDetail(null);
                    ToastUtil.show(MealHourActPresenter.this.getActivity(), entity.getMsg());
                }
            });
        } else if (requestCode == balanceCode) {
            // Closes the spinner before reading the entity, so it goes away on both server success
            // and rejection.
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    MealHourActPresenter.this.getView().resultBalance((MealBalanceEntity) entity.getData());
                }

                @Override
                public void onError() {
                    MealHourActPresenter.this.getView().resultBalance(null);
                    ToastUtil.show(MealHourActPresenter.this.getActivity(), entity.getMsg());
                }
            });
        } else if (requestCode == purchaseCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    // The listener is set first and the success dialog is shown after; dismissing
                    // the dialog hands RESULT_OK and MEAL_RESULT_TYPE 1 back to the caller and
                    // finishes this activity.
                    MealHourActPresenter.this.getActivity().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("MEAL_RESULT_TYPE", 1);
                            MealHourActPresenter.this.getActivity().setResult(Activity.RESULT_OK, intent);
                            MealHourActPresenter.this.getActivity().finish();
                        }
                    });
                    MealHourActPresenter.this.getActivity().successDialog("设置成功");
                }

                @Override
                public void onError() {
                    // A rejected purchase leaves the screen open and only toasts the server
                    // message.
                    ToastUtil.show(MealHourActPresenter.this.getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The failure paths mirror the rejection paths: null to the view for detail and balance,
        // the spinner closed for balance and purchase, then error.message toasted.
        if (getActivity().isFinishing())
            return;
        if (requestCode == detailCode) {
            getView().resultDetail(null);
            ToastUtil.show(getActivity(), error.message);
        } else if (requestCode == balanceCode) {
            getActivity().dismissLoadingDialog();
            getView().resultBalance(null);
            ToastUtil.show(getActivity(), error.message);
        } else if (requestCode == purchaseCode) {
            getActivity().dismissLoadingDialog();
            ToastUtil.show(getActivity(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Casts the fragment's host activity to BaseActivity; the fragment must still be attached.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
