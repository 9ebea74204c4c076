/*
 * Presenter for a fragment that loads pages of a list and lets the user pause, resume, cancel or
 * remove one item. Paging requests are tagged with pageCode and answered through this class's own
 * onSuccess and onFail, which check that code before passing a List to the view. The three item
 * actions each pass their own anonymous ResponseCallback, so their answers never reach those
 * shared handlers. Each action first shows a loading dialog on the host BaseActivity, closes it on
 * both success and failure, and reports to the view with the id it was given.
 */
package com.solraro.ys.ran.ui.profit.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.fragment.ProfitMangerFragment;

import java.util.List;

public class ProfitMangerFragmentPresenter extends BasePresenter<ProfitMangerFragment> implements ResponseCallback {
    /**
     * Request code for paging calls, so the class-level handlers can recognise their responses.
     * The item actions answer through their own callbacks, so their reuse of the value 1 does not
     * clash with it.
     */
    private int pageCode = 1;

    /**
     * page and status are forwarded unchanged, and nothing is returned. The list arrives later
     * through onSuccess or onFail below.
     */
    public void getPage(int page, int status) {
        HttpApi.getMyBrowse(this, pageCode, this, page, status);
    }

    //暂停、取消暂停
    public void surplus(final String id, final int type) {
        // type 1 selects the resume message, and any other value selects the pause message. The
        // same type is passed back to the view with the id on success.
        if (type == 1) {
            getActivity().showLoadingDialog("取消暂停中");
        } else {
            getActivity().showLoadingDialog("暂停中");
        }
        // The inline callback keeps this answer away from the paging handler, and it never looks
        // at the request code it receives.
        HttpApi.suspendBrowse(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // The dialog is dismissed before the entity is read, so it closes whether the
                // server accepts or rejects the change.
                getActivity().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultSurplus(id, type, true);
                    }

                    @Override
                    public void onError() {
                        // On rejection the view gets a null id, type 0 and false instead of the
                        // values it sent.
                        getView().resultSurplus(null, 0, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                // A transport failure is reported to the view the same way as a rejection, but the
                // toast shows the exception's message.
                getView().resultSurplus(null, 0, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    //取消浏览
    public void cancelLook(final String id) {
        getActivity().showLoadingDialog("请稍等");
        // Unlike surplus, a rejection or failure here only shows a toast. The view hears of the
        // result only through resultCancel with the id, on success.
        HttpApi.cancelBrowse(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultCancel(id);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }

    //移除浏览
    public void removeLook(final String id) {
        getActivity().showLoadingDialog("请稍等");
        // This follows the same pattern as cancelLook, but success goes to resultRemove.
        HttpApi.removeBrowseInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultRemove(id);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {

        // Only paging responses are handled here. Any other request code is ignored without a
        // message.
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The raw List from the entity goes to the view unchecked, with true. The
                    // error branch passes null and false instead.
                    getView().resultPage((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only paging failures clear the view, but the toast below is shown for any request code.
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Loading dialogs live on the host activity, so the fragment's activity is cast here. A host
     * that is not a BaseActivity makes the cast throw ClassCastException.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
