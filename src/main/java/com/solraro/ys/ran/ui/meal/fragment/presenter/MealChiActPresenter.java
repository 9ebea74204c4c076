/*
 * Drives the screen that shows a refresh item's detail, checks the set-meal balance for a card
 * type and buys a refresh, reporting each result to the MealChiActFragment view. All three
 * requests name this presenter as their ResponseCallback, and the shared onSuccess and onFail pick
 * a branch by the request code sent with the call: 1 for detail, 2 for balance, 3 for purchase.
 * The balance and purchase calls open a loading dialog that both reply paths for those codes
 * close, while the detail call opens none. After a successful purchase, dismissing the success
 * dialog ends the host activity with RESULT_OK.
 */
package com.solraro.ys.ran.ui.meal.fragment.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.MealBalanceEntity;
import com.solraro.ys.ran.model.MealChiDetailEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.fragment.MealChiActFragment;

public class MealChiActPresenter extends BasePresenter<MealChiActFragment> implements ResponseCallback {
    /**
     * Request codes that come back in onSuccess and onFail; they must stay distinct, because each
     * else-if branch below matches exactly one of them.
     */
    private int detailCode = 1, balanceCode = 2, purchaseCode = 3;

    /**
     * Sends id with detailCode; the reply reaches the view through resultDetail, either from
     * onSuccess or with null from onFail.
     */
    public void getDetail(long id, int type) {
        HttpApi.getRefreshInfo(this, detailCode, this, id);
    }

    public void purchaseRefresh(long rewardId, int cardType) {
        // The loading dialog opened here is closed in the purchaseCode branches of both onSuccess
        // and onFail.
        getActivity().showLoadingDialog("请稍等");
        HttpApi.purchaseRefresh(this, purchaseCode, this, rewardId, cardType);
    }

    public void getSetMealBalance(int cardType) {
        getActivity().showLoadingDialog("请稍等");
        HttpApi.getSetMealBalance(this, balanceCode, this, cardType);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Once the host activity is finishing, the reply is dropped, so no view callback, toast or
        // dialog runs against a closing screen.
        if (getActivity().isFinishing())
            return;
        if (requestCode == detailCode) {
            ResponseEntity entity = (ResponseEntity) data;
            // onResult routes to one of the two overrides of this handler; on a server rejection
            // the view gets null first, then the server message is toasted.
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    MealChiActPresenter.this.getView().resultDetail((MealChiDetailEntity) entity.getData());
                }

                @Override
                public void onError() {
                    MealChiActPresenter.this.getView().resultDetail(null);
                    ToastUtil.show(MealChiActPresenter.this.getActivity(), entity.getMsg());
                }
            });
        } else if (requestCode == balanceCode) {
            // Dismissed before the entity is examined, so the spinner closes whether the server
            // accepted or rejected the balance request.
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    MealChiActPresenter.this.getView().resultBalance((MealBalanceEntity) entity.getData());
                }

                @Override
                public void onError() {
                    MealChiActPresenter.this.getView().resultBalance(null);
                    ToastUtil.show(MealChiActPresenter.this.getActivity(), entity.getMsg());
                }
            });
        } else if (requestCode == purchaseCode) {
            getActivity().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    // The dismiss listener is registered before the success dialog is shown; when
                    // that dialog is dismissed the activity returns RESULT_OK with
                    // MEAL_RESULT_TYPE set to 1 and finishes.
                    MealChiActPresenter.this.getActivity().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("MEAL_RESULT_TYPE", 1);
                            MealChiActPresenter.this.getActivity().setResult(Activity.RESULT_OK, intent);
                            MealChiActPresenter.this.getActivity().finish();
                        }
                    });
                    MealChiActPresenter.this.getActivity().successDialog("刷新成功");
                }

                @Override
                public void onError() {
                    // On a rejected purchase the screen stays open and only the server message is
                    // shown.
                    ToastUtil.show(MealChiActPresenter.this.getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Same finishing guard as onSuccess; a transport failure mirrors the server-error paths,
        // passing null to the view for detail and balance, closing the spinner for balance and
        // purchase, and toasting error.message.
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
     * Casts the fragment's host activity to BaseActivity for its dialog methods; the fragment must
     * still be attached, since Fragment.getActivity() returns null otherwise.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
