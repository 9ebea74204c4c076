/*
 * Manages a list of sell orders for PetTradingSellListFragment, with per-order suspend and cancel
 * actions. getPage fetches a page filtered by type. Its reply returns through this presenter's
 * ResponseCallback methods, which match pageCode before calling resultPage. setSurplus and
 * setCancel each show a loading dialog on the host activity and send their request with an
 * anonymous ResponseLongCallback. That callback closes the dialog on success or failure, then lets
 * the entity's onResult choose the handler's onSuccess or onError. The handler either updates the
 * view or toasts the server message.
 */
package com.solraro.ys.ran.ui.pet.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.ResponseLongCallback;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingSellListFragment;

import java.util.List;

public class PetTradingSellListPresenter extends BasePresenter<PetTradingSellListFragment> implements ResponseCallback {

    /**
     * Fixed at -1; onSuccess and onFail ignore page handling for replies with any other request
     * code.
     */
    private int pageCode = -1;

    public void setSurplus(long id, int type) {
        // The dialog opened here is closed only in the callback's onSuccess and onFail.
        getActivity().showLoadingDialog("暂停中");
        HttpApi.suspendCatOrderPurchaseOrder(this, id, new ResponseLongCallback() {
            @Override
            public void onSuccess(long code, Object data) {
                // Closing the dialog first means it disappears even when the entity then reports
                // an error.
                getActivity().dismissLoadingDialog();
                ResponseEntity<?> entity = (ResponseEntity<?>) data;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSurplus(code);
                        // type travels with the request too; 1 selects the first success toast and
                        // any other value the second.
                        if (type == 1) {
                            ToastUtil.show(getActivity(), "暂停成功");
                        } else {
                            ToastUtil.show(getActivity(), "取消暂停成功");
                        }
                    }

                    @Override
                    public void onError() {
                        // An error from the server only shows its message; resultSurplus is not
                        // called, so the view keeps its state.
                        ToastUtil.show(getActivity(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(long code, HttpExceptionHandler.ResponseThrowable throwable) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getActivity(), throwable.message);
            }

            @Override
            public void onComplete(long code) {

            }
        }, id, type);
    }

    public void setCancel(long id) {
        // Same dialog and error handling as setSurplus, but success calls resultCancel with no
        // toast.
        getActivity().showLoadingDialog("取消中");
        HttpApi.cancelCatOrderPurchaseOrder(this, id, new ResponseLongCallback() {
            @Override
            public void onSuccess(long code, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<?> entity = (ResponseEntity<?>) data;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultCancel(code);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getActivity(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(long code, HttpExceptionHandler.ResponseThrowable throwable) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getActivity(), throwable.message);
            }

            @Override
            public void onComplete(long code) {

            }
        }, id);
    }

    public void getPage(int page, int type) {
        // page and type go straight into the request; the reply comes back asynchronously to the
        // callbacks below.
        HttpApi.getMyCatOrderSellOrderList(this, pageCode, this, page, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    // null with false tells the fragment the load failed, so it can stop its
                    // refresh without replacing data.
                    getView().resultPage(null, false);
                    ToastUtil.show(getView().getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        // The toast appears for failures of any request code, but only the page request resets the
        // view.
        ToastUtil.show(getView().getActivity(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Used by the suspend and cancel paths for the dialog and toasts; the cast throws
     * ClassCastException if the host is not a BaseActivity.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
