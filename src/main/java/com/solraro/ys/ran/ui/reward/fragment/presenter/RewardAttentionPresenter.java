/*
 * Loads a paged list of follow-related rewards and follows or unfollows a user, passing each
 * server reply to RewardAttentionFragment. The list request uses the presenter itself as its
 * ResponseCallback. Its replies are matched by loadCode in onSuccess and onFail, which drop them
 * once isDestroy is set. Follow requests use their own anonymous ResponseLongCallback instead, so
 * they never reach those methods. That callback closes the loading dialog that followUser opened
 * before it reports the outcome.
 */
package com.solraro.ys.ran.ui.reward.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.ResponseLongCallback;
import com.solraro.ys.ran.ui.reward.fragment.RewardAttentionFragment;

import java.util.List;

public class RewardAttentionPresenter extends BasePresenter<RewardAttentionFragment> implements ResponseCallback {
    /**
     * Request tag sent with every list request; onSuccess and onFail ignore replies that carry any
     * other code.
     */
    private int loadCode = 1;

    public void getDataList(int page) {
        // A first-page request (page 0) first calls the inherited dispose(); later pages skip it.
        if (page == 0) {
            dispose();
        }
        HttpApi.getFollowReward(this, loadCode, this, page);
    }

    public void followUser(long uid, final int type) {
        // Type 1 picks the first loading text, and any other value, such as 0 or 2, picks the
        // second. The same type is sent to the server and handed back through resultFollow.
        String msg = type == 1 ? "关注中" : "取消中";
        getActivity().showLoadingDialog(msg);
        HttpApi.followUser(this, uid, new ResponseLongCallback() {
            @Override
            public void onSuccess(final long requestCode, Object t) {
                // The dialog is dismissed before dispatching, so it closes whether the entity
                // reports success or error.
                getActivity().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) t;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // requestCode is the long code handed to this callback, passed on
                        // unchanged so the view can match it.
                        getView().resultFollow(requestCode, type, true);
                    }

                    @Override
                    public void onError() {
                        getView().resultFollow(requestCode, type, false);
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(long requestCode, HttpExceptionHandler.ResponseThrowable e) {
                getActivity().dismissLoadingDialog();
                getView().resultFollow(requestCode, type, false);
                ToastUtil.show(getView(),e.message);
            }

            @Override
            public void onComplete(long requestCode) {

            }
        }, uid, type);
    }


    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == loadCode) {
            if (isDestroy) {
                return;
            }
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().onLoadDataList((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().onLoadDataList(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == loadCode) {
            if (isDestroy) {
                return;
            }
            getView().onLoadDataList(null, false);
            ToastUtil.show(getView(), e.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Casts the fragment's host activity, which must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
