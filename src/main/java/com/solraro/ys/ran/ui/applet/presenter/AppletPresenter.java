/*
 * Requests one page of applet data for a given applet name and hands the result to
 * AppletActivity.resultPage: the AppletModel when HttpEventHandle reports success, and null when
 * it reports an error or the request fails. Callbacks are matched against pageCode, the request
 * code passed to HttpApi.
 */
package com.solraro.ys.ran.ui.applet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.applet.AppletModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.applet.AppletActivity;

public class AppletPresenter extends BasePresenter<AppletActivity> implements ResponseCallback {

  private int pageCode = 1;

  public void getPage(String appletName){
    HttpApi.getAppletsData(this,pageCode,this,appletName);
  }

  @Override public void onSuccess(int requestCode, Object result) {
    if (requestCode == pageCode){
      final ResponseEntity entity = (ResponseEntity) result;
      // HttpEventHandle decides between success and error; on error the view gets null first, and
      // then the server's message is shown as a toast.
      entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
        @Override public void onSuccess() {
          getView().resultPage((AppletModel) entity.getData());
        }
        @Override public void onError() {
          getView().resultPage(null);
          ToastUtil.show(getView(),entity.getMsg());
        }
      });
    }
  }

  @Override public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable rt) {
    if (requestCode == pageCode){
      getView().resultPage(null);
    }
    // The failure toast is shown for every request code, not only for pageCode.
    ToastUtil.show(getView(),rt.message);
  }

  @Override public void onComplete(int requestCode) {

  }
}
