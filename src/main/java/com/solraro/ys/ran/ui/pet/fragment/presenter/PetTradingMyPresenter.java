/*
 * Loads pages of orders and sends per-order suspend and cancel requests for PetTradingMyFragment.
 * Page replies come through this presenter's own ResponseCallback methods, filtered by pageCode,
 * and end in resultPage. Suspend and cancel each pass an anonymous ResponseLongCallback. Each one
 * shows a loading dialog on the host activity before the request and dismisses it on success or
 * failure. Every server reply is unwrapped by the entity's onResult, which picks the handler's
 * onSuccess or onError branch. Failures are reported as toasts.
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
import com.solraro.ys.ran.ui.pet.fragment.PetTradingMyFragment;

import java.util.List;

public class PetTradingMyPresenter extends BasePresenter<PetTradingMyFragment> implements ResponseCallback {

    /**
     * Request code for page loads; it starts at -1 and is never changed, so only replies tagged -1
     * count as page results.
     */
    private int pageCode = -1;

    /**
     * maxId and status go straight into the request; the result arrives later through onSuccess or
     * onFail, not as a return value.
     */
    public void getPage(long maxId, int status) {
        HttpApi.getMyKittenPurchaseOrderList(this, pageCode, this, maxId, status);
    }

    public void setSurplus(long id, int type) {
        // onSuccess and onFail below both close this dialog, since onComplete is empty; a reply
        // reaching neither would leave it open.
        getActivity().showLoadingDialog("暂停中");
        HttpApi.suspendKittenPurchaseOrder(this, id, new ResponseLongCallback() {
            @Override
            public void onSuccess(long code, Object data) {
                // Dismissed before the entity is inspected, so the dialog also closes when the
                // server answers with an error.
                getActivity().dismissLoadingDialog();
                ResponseEntity<?> entity = (ResponseEntity<?>) data;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSurplus(code);
                        // type is also sent with the request; 1 selects the first success message
                        // and any other value the second.
                        if (type == 1) {
                            ToastUtil.show(getActivity(), "暂停成功");
                        } else {
                            ToastUtil.show(getActivity(), "取消暂停成功");
                        }
                    }

                    @Override
                    public void onError() {
                        // A server-side error only shows its message; the view is not notified, so
                        // its list stays as it was.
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
        // Same dialog handling as setSurplus: it is dismissed in onSuccess and onFail, never in
        // onComplete.
        getActivity().showLoadingDialog("取消中");
        HttpApi.cancelKittenPurchaseOrder(this, id, new ResponseLongCallback() {
            @Override
            public void onSuccess(long code, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity<?> entity = (ResponseEntity<?>) data;
                entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                    @Override
                    public void onSuccess() {
                        // On success the view receives the callback's code; no toast is shown,
                        // unlike the suspend path.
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

    /**
     * Casts the fragment's host activity to BaseActivity to reach the loading dialog; a host of
     * another type throws ClassCastException, and a null view throws NullPointerException.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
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
                    // Passing null with false lets the fragment end its loading state without new
                    // data.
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
        // Shown for any failing request code, while only the page request clears the view.
        ToastUtil.show(getView().getActivity(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
