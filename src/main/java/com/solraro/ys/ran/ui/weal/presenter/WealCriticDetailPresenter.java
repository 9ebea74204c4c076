/*
 * Drives a comment-detail screen. It loads pages of sub-comments and sends like, reply and delete
 * requests, then reports each result back to the activity. Paging uses the presenter itself as the
 * shared ResponseCallback, told apart by pageCode. Each other action passes its own anonymous
 * callback, which dismisses the loading dialog and then lets the ResponseEntity choose the
 * handler's success or error branch. Every error path, whether reported by the server or raised by
 * the call, shows a toast with the matching message.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealCriticDetailActivity;

import java.util.List;

public class WealCriticDetailPresenter extends BasePresenter<WealCriticDetailActivity>
        implements ResponseCallback {
    /**
     * The shared onSuccess and onFail check only pageCode. huiCode tags reply requests, whose
     * answers go to their own callback instead.
     */
    private int pageCode = 1;
    private int huiCode = 2;

    /**
     * Shows a blocking dialog first. On a successful reply the same id and staus are handed back
     * to resultZan, and nothing from the response body is used. A failed call only shows a toast.
     */
    public void setZan(String id, int staus) {
        getView().showLoadingDialog("请稍等");
        HttpApi.appreciateUserNews(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultZan(id, staus);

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
        }, id, 2, staus);
    }

    /**
     * This shows no dialog. The answer reaches the shared onSuccess or onFail under pageCode.
     */
    public void getPage(String metaId, int page) {
        HttpApi.getUserNewsSubComment(this, pageCode, this, metaId, page);

    }

    public void huiFu(String id, String subId, final String msg) {
        getView().showLoadingDialog("回复中");
        HttpApi.commentUserNewsReply(this, huiCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The response data is cast to String and passed on together with subId
                        // and the text that was sent.
                        getView().resultHui(subId, (String) entity.getData(), msg);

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
        }, id, subId, msg);
    }

    /**
     * On success only the id is echoed to resultDelete, so the view decides what to remove.
     */
    public void deleteCritic(final String id) {
        getView().showLoadingDialog("删除中");
        HttpApi.removeNewsOrComment(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultDelete(id);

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
        }, id, 2);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only paging responses are handled here; an answer under any other code routed to this
        // presenter is ignored.
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // true marks a successful load. The list is passed on as a raw, unchecked
                    // List.
                    getView().resultPage((List) entity.getData(), true);

                }

                @Override
                public void onError() {
                    // A server-side error is reported as resultPage(null, false), the same shape
                    // onFail uses for a failed call, so the view has a single failure path.
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);

        }
        // The toast is shown for every request code, while only a paging failure also resets the
        // page.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
