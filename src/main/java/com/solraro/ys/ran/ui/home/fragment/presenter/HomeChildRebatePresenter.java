/*
 * Fetches one page of products for a platform id across all categories (ShopCategory.ALL) through
 * HttpApi2, with an anonymous callback. The callback gives the view the list and true, or null and
 * false plus a toast. There is no in-flight guard, so each call sends a new request.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.em.ShopCategory;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeChildRebateFragment;

import java.util.List;

public class HomeChildRebatePresenter extends BasePresenter<HomeChildRebateFragment> {
    public HomeChildRebatePresenter() {

    }

    public void getPage(String platId, int page) {
        // The request code 1 only labels the call, because this callback receives nothing else.
        HttpApi2.categoryProducts(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object t) {
                ResponseEntity<List> entity = (ResponseEntity<List>) t;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        // Server rejection and transport failure both give the view (null, false),
                        // so the view handles a single failure shape.
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), t.message);
            }

            @Override
            public void onComplete(int requestCode) {
            }
        }, platId, ShopCategory.ALL.getCaId(), page);
    }

}
