/*
 * Fetches the activity room list and hands it to AppletRoomsActivity.resultRooms, passing the list
 * with true on success and null with false on an error or a failed request. Callbacks are matched
 * against roomCode, the request code given to HttpApi.getCatActivityList.
 */
package com.solraro.ys.ran.ui.applet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ActivityRoomModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.applet.AppletRoomsActivity;

import java.util.List;

public class AppletRoomsPresenter extends BasePresenter<AppletRoomsActivity> implements ResponseCallback {

  private int roomCode = 1 ;

  public void getRooms(){
    HttpApi.getCatActivityList(this,roomCode,this);
  }

  @Override public void onSuccess(int requestCode, Object result) {
    if (requestCode == roomCode){
      final ResponseEntity entity = (ResponseEntity) result;
      entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
        @Override public void onSuccess() {
          // The response data is cast unchecked to a list of ActivityRoomModel, so the view
          // receives whatever list type the parsed entity holds.
          getView().resultRooms((List<ActivityRoomModel>) entity.getData(),true);
        }
        @Override public void onError() {
          getView().resultRooms(null,false);
          ToastUtil.show(getView(),entity.getMsg());
        }
      });
    }
  }

  @Override public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable rt) {
    if (requestCode == roomCode){
      getView().resultRooms(null,false);
    }
    // The toast is shown for every failed request, whatever its code.
    ToastUtil.show(getView(),rt.message);
  }

  @Override public void onComplete(int requestCode) {

  }
}
