/*
 * Drives ImChatActivity's server calls: a chat permission check, a nickname and portrait lookup by
 * account, a relationship query, and a call that sets a chat back list entry for a user. The
 * permission check has its own anonymous callback. The other three share this presenter as
 * ResponseCallback and are told apart by userCode, relationCode and pingCode in onSuccess and
 * onFail. The isRelation flag allows one relationship query in flight at a time. The loading
 * dialog opened by setInChatBackList closes when its reply or failure arrives.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserRelationEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImChatActivity;

public class ImChatPresenter extends BasePresenter<ImChatActivity> implements ResponseCallback {
    /**
     * The codes 1, 2 and 3 let the shared onSuccess and onFail pick the branch for each reply; if
     * two were equal, one reply would run several branches.
     */
    private int userCode=1;
    private int relationCode=2;
    /**
     * True while a relationship query is pending; cleared in both onSuccess and onFail for
     * relationCode.
     */
    private boolean isRelation;
    private int pingCode=3;

    /**
     * Only a successful reply reaches the view; error replies and failed requests are not reported
     * to it.
     */
    public void getChatPermission(){
        HttpApi2.getChatPermission(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<String>entity= (ResponseEntity<String>) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPermission(entity.getData());
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {

            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    public void getUserIm(long account){
        HttpApi.getNicknameAndPortrait(this,userCode,this,account);
    }

    public void getUserRelationship(long userId){
            // Drops a repeat call made before the previous reply arrives: two quick calls send one
            // request, and the second returns here.
            if(isRelation){
                return;
            }
            isRelation=true;
            HttpApi.getUserRelationship(this,relationCode,this,userId);
    }

    public void setInChatBackList(long userId, int type){
        getView().showLoadingDialog("请稍等");
        HttpApi.setInChatBackList(this,pingCode,this,userId,type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==userCode){
            ResponseEntity<ImUserModel>entity= (ResponseEntity<ImUserModel>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultImUser(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultImUser(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if(requestCode==relationCode){
            // Cleared before the reply is handled, so a new query can be sent even when this reply
            // is an error.
            isRelation=false;
            ResponseEntity<UserRelationEntity>entity= (ResponseEntity<UserRelationEntity>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultRelation(entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if(requestCode==pingCode){
            // Closes the dialog opened in setInChatBackList before the outcome is shown, whether
            // the server accepted or rejected the call.
            getView().dismissLoadingDialog();
            ResponseEntity<Object>entity= (ResponseEntity<Object>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPing();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==userCode){
            getView().resultImUser(null);
        }
        if(requestCode==relationCode){
            isRelation=false;
        }
        if(requestCode==pingCode){
            getView().dismissLoadingDialog();
        }
        // The failure toast runs for every request code, after the per-request cleanup above.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
