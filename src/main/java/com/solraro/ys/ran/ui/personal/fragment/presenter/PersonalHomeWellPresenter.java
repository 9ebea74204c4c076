/*
 * Loads one page of a user's news list for the fragment and reports it back through resultList.
 * The request is sent with request code 1, with the uid and page as trailing arguments. The
 * response entity's onResult then picks the success or error branch through an HttpEventHandle
 * built with the view. Both failure paths, a server error and a transport failure, pass null with
 * false and show a toast, so the view can treat a false flag as no data.
 */
package com.solraro.ys.ran.ui.personal.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.personal.fragment.PersonalHomeWellFragment;

import java.util.List;

public class PersonalHomeWellPresenter extends BasePresenter<PersonalHomeWellFragment> {
    public void getList(long uid, int page) {
        HttpApi.getMyUserNews(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                final ResponseEntity entity = (ResponseEntity) object;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // The raw List cast carries whatever element type the server data holds,
                        // and true marks a successful load.
                        getView().resultList((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultList(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                getView().resultList(null, false);
                ToastUtil.show(getView(), throwable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, uid, page);
    }
}
