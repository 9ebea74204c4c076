/*
 * Loads one cargo address by id and submits an edited version of it, for the address editing
 * screen. getPage fetches the CargoDdsModel without a dialog and hands it to resultPage, or hands
 * null on any failure. postData shows a dialog, sends the model's id, name, phone, barrio and
 * street with request code 1, and on success returns the same model object to resultPost. Both
 * calls route server outcomes through the entity's onResult with an HttpEventHandle bound to the
 * view.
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
import com.solraro.ys.ran.ui.looks.LooksSyncAddressActivity;

public class LooksSyncAddressPresenter extends BasePresenter<LooksSyncAddressActivity> {

    /**
     * 获取要修改的地址
     * @param id
     */
    public void getPage(String id){
        HttpApi2.getCargoAddressById(this, 1, id, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                ResponseEntity<CargoDdsModel> entity = (ResponseEntity<CargoDdsModel>) object;
                entity.onResult(new HttpEventHandle<CargoDdsModel>((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        // A null model is how the view learns that the load failed; the server
                        // error path and the transport failure path both use it.
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                getView().resultPage(null);
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * 提交数据
     * @param data
     */
    public void postData(CargoDdsModel data){
        getView().showLoadingDialog("请稍等");
        // Only these five fields of the model are sent. data must not be null, since its getters
        // run before any request is made.
        HttpApi2.syncCargoAddress(this, 1, data.getId(), data.getName(), data.getPhone(), data.getBarrio(), data.getStreet(), new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) object;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // The submitted object itself goes back to the view, not a model read from
                        // the server's reply.
                        getView().resultPost(data);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
                // On transport failure the dialog closes and resultPost is not called, so the view
                // keeps the unsaved edits.
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), exception.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
