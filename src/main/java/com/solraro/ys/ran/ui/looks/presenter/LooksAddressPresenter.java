/*
 * Drives the cargo address list screen: it loads a page of addresses, marks one as default and
 * deletes one, each through an HttpApi2 call with request code 1 and an anonymous
 * ResponseCallback. When the transport succeeds, the result goes to the entity's onResult with an
 * HttpEventHandle bound to the view, which chooses its onSuccess or onError. A transport failure
 * lands in onFail instead. Outcomes go back to the view through resultPage, resultDefault and
 * resultDelete. The presenter keeps no state of its own, so the page and id values the view passes
 * in are the only link between calls.
 */
package com.solraro.ys.ran.ui.looks.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.cargo.CargoDdsModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.looks.LooksAddressActivity;

import java.util.List;

public class LooksAddressPresenter extends BasePresenter<LooksAddressActivity> {

    /**
     * 获取数据
     * @param page
     */
    public void getPage(int page) {
        // No loading dialog is shown for a page load; the view learns the outcome only from
        // resultPage, which gets the data and true on success, and null and false on a server
        // error or a transport failure alike.
        HttpApi2.getCargoAddressList(this, 1, page, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                // Unchecked cast: the callback delivers a plain Object, and this code relies on
                // HttpApi2 returning a ResponseEntity whose data is a list of CargoDdsModel.
                ResponseEntity<List<CargoDdsModel>> entity = (ResponseEntity<List<CargoDdsModel>>) object;
                entity.onResult(new HttpEventHandle<List<CargoDdsModel>>((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * 设置为默认值
     * @param id
     */
    public void setDefault(String id) {
        // The dialog is dismissed first in both onSuccess and onFail, so it closes whether the
        // server accepted the change or the call itself failed.
        getView().showLoadingDialog("请稍等");
        HttpApi2.setDefaultCargoAddress(this, 1, id, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) object;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The id captured from the parameter, not anything read from the response,
                        // tells the view which address became the default.
                        getView().resultDefault(id);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * 删除地址
     * @param id
     */
    public void deleteAddress(String id) {
        getView().showLoadingDialog("请稍等");
        HttpApi2.deleteCargoAddress(this, 1, id, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) object;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // As with setDefault, the view is told which id to remove from its own
                        // list; nothing from the response body is used.
                        getView().resultDelete(id);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
