/*
 * Loads the list of timed refresh orders for a reward and lets the user switch an order's status
 * or delete one, reporting to MealChiTimingFragment. Only the list request goes through this
 * presenter's own onSuccess and onFail. changeStatus and deleteItem each pass an anonymous
 * ResponseCallback that captures the order id and status, so their replies never reach the shared
 * handlers. Both of those calls open a loading dialog that is dismissed first in every reply path,
 * and the view learns the outcome through resultChange or resultDelete.
 */
package com.solraro.ys.ran.ui.meal.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.meal.fragment.MealChiTimingFragment;

import java.util.List;

public class MealChiTimingPresenter extends BasePresenter<MealChiTimingFragment> implements ResponseCallback {
    /**
     * The only request code the shared callbacks check; the list reply is handed to resultPage.
     */
    private int pageCode = 1;

    public void getPage(long rewardId) {
        HttpApi.getRewardRefreshOrderList(this, pageCode, this, rewardId);
    }

    public void changeStatus(final String id, final int status) {
        getActivity().showLoadingDialog("请稍等");
        // The request code 1 here is echoed only to this inline callback, which never reads it, so
        // it cannot be mistaken for pageCode in the shared handlers.
        HttpApi.closeRewardRefreshOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                MealChiTimingPresenter.this.getActivity().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseFragment) MealChiTimingPresenter.this.getView()) {
                    @Override
                    public void onSuccess() {
                        // The view gets the id, a success flag and the requested status, so the
                        // row with that id can be updated; the toast text depends only on whether
                        // status is 0.
                        MealChiTimingPresenter.this.getView().resultChange(id, true, status);
                        if (status == 0)
                            ToastUtil.show(MealChiTimingPresenter.this.getActivity(), "定时刷新开启");
                        else
                            ToastUtil.show(MealChiTimingPresenter.this.getActivity(), "定时刷新关闭");
                    }

                    @Override
                    public void onError() {
                        // On a server rejection the flag is false, with the same id and status,
                        // and the server message is toasted.
                        MealChiTimingPresenter.this.getView().resultChange(id, false, status);
                        ToastUtil.show(MealChiTimingPresenter.this.getActivity(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                MealChiTimingPresenter.this.getActivity().dismissLoadingDialog();
                // A transport failure is reported the same way as a rejection: resultChange with
                // false, then error.message.
                MealChiTimingPresenter.this.getView().resultChange(id, false, status);
                ToastUtil.show(MealChiTimingPresenter.this.getActivity(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id, status);
    }

    public void deleteItem(final String id) {
        getActivity().showLoadingDialog("删除中");
        // Delete uses its own callback just as changeStatus does; the view hears only of success,
        // through resultDelete, while failures only toast.
        HttpApi.removeRewardRefreshOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                MealChiTimingPresenter.this.getActivity().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseFragment) MealChiTimingPresenter.this.getView()) {
                    @Override
                    public void onSuccess() {
                        MealChiTimingPresenter.this.getView().resultDelete(id);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(MealChiTimingPresenter.this.getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                MealChiTimingPresenter.this.getActivity().dismissLoadingDialog();
                ToastUtil.show(MealChiTimingPresenter.this.getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    // The data is cast to a raw List; true marks a successful load, while onError
                    // and onFail pass null with false.
                    MealChiTimingPresenter.this.getView().resultPage((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    MealChiTimingPresenter.this.getView().resultPage(null, false);
                    ToastUtil.show(MealChiTimingPresenter.this.getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only the view update depends on pageCode; error.message is toasted for any request code
        // that reaches this handler.
        if (requestCode == pageCode)
            getView().resultPage(null, false);
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Casts the fragment's host activity to BaseActivity for the loading dialog; the fragment must
     * still be attached.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
