/*
 * Presenter for a screen showing one item. It loads the item's detail under pageCode through this
 * class's own callbacks. It also offers pause or resume, cancel and remove actions, each with an
 * inline callback. The view is an activity, so loading dialogs are shown and closed directly on
 * getView(), and each action closes its dialog on both success and failure. The result calls carry
 * no id, unlike those of the list presenter.
 */
package com.solraro.ys.ran.ui.profit.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.profit.ProfitBrowseDetail;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.ProfitDetailActivity;

public class ProfitDetailPresenter extends BasePresenter<ProfitDetailActivity> implements ResponseCallback {
    /**
     * Only the detail load uses this code. The action callbacks receive their answers directly.
     */
    private int pageCode = 1;

    /**
     * The detail arrives later in onSuccess or onFail below.
     */
    public void getPage(String id) {
        HttpApi.getBrowseInfo(this, pageCode, this, id);
    }


    //暂停、取消暂停
    public void surplus(final String id, final int type) {
        // type 1 shows the resume message, and any other value shows the pause message. The same
        // type is passed back through resultSurplus on success.
        if (type == 1) {
            getView().showLoadingDialog("取消暂停中");
        } else {
            getView().showLoadingDialog("暂停中");
        }
        // The inline callback keeps this answer out of the class-level handlers, so the shared
        // code value 1 does not matter.
        HttpApi.suspendBrowse(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The dialog is closed before the entity is read, so it goes away for both
                // acceptance and rejection.
                getView().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSurplus(type, true);
                    }

                    @Override
                    public void onError() {
                        // On rejection the view receives type 0 and false, not the type it asked
                        // for.
                        getView().resultSurplus(0, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                // A transport failure is reported exactly like a rejection, except that the toast
                // text comes from the exception.
                getView().resultSurplus(0, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    //取消浏览
    public void cancelLook(final String id) {
        getView().showLoadingDialog("请稍等");
        // A rejection or failure only shows a toast. resultCancel runs only on success and takes
        // no arguments.
        HttpApi.cancelBrowse(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultCancel();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    //移除浏览
    public void removeLook(final String id) {
        getView().showLoadingDialog("请稍等");
        // This follows the same pattern as cancelLook, but success goes to resultRemove.
        HttpApi.removeBrowseInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultRemove();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Any other request code is ignored.
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The cast expects a ProfitBrowseDetail. On rejection the view gets null
                    // instead.
                    getView().resultPage((ProfitBrowseDetail) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The view is cleared only for the detail load, but the toast is shown for every failure.
        if (requestCode == pageCode) {
            getView().resultPage(null);
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
