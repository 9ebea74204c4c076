/*
 * Presenter for a fragment about video rewards. getPage fetches a reward count through HttpApi2
 * with an inline callback. getMediaReward requests a reward through HttpApi and is answered by
 * this class's own onSuccess and onFail. Because the two paths never share a handler, the
 * class-level callbacks treat every response as a reward answer and do not check the request code.
 * Only the reward request shows a loading dialog on the host BaseActivity, and both of its
 * outcomes close it.
 */
package com.solraro.ys.ran.ui.profit.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.MediaBrowseEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.game.GameMediaRewardNum;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.fragment.ProfitVideoFragment;

public class ProfitVideoPresenter extends BasePresenter<ProfitVideoFragment> implements ResponseCallback {

    /**
     * Request code sent with getMediaReward. The shared handlers below never compare against it.
     */
    private int videoCode = 1;


    /**
     * No loading dialog is shown here. On rejection or failure the view gets null instead of a
     * GameMediaRewardNum, and a toast gives the reason.
     */
    public void getPage() {
        HttpApi2.getMediaRewardNum(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((GameMediaRewardNum) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    //获取赚视频赏金
    public void getMediaReward(int type) {
        getActivity().showLoadingDialog("请稍等");
        // type is forwarded unchanged. The answer lands in this presenter's onSuccess or onFail.
        HttpApi.getMediaReward(this, videoCode, this, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // The dialog is closed first, so it goes away for both accepted and rejected responses.
        getActivity().dismissLoadingDialog();
        final ResponseEntity entity = (ResponseEntity) data;
        entity.onResult(new HttpEventHandle(getView()) {
            @Override
            public void onSuccess() {
                getView().resultVideo((MediaBrowseEntity) entity.getData());
            }

            @Override
            public void onError() {
                // A rejection only shows a toast, with the activity as context. resultVideo is not
                // called.
                ToastUtil.show(getActivity(), entity.getMsg());
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getActivity().dismissLoadingDialog();
        ToastUtil.show(getActivity(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Same cast as in the list presenter: a host that is not a BaseActivity throws
     * ClassCastException.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }
}
