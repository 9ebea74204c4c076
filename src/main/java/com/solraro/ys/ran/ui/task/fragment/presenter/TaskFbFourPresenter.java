/*
 * Handles the reward publish screen's network work: it sends release, edit and VIP rate requests
 * through HttpApi and routes each reply back to the fragment. Every request passes this presenter
 * as its ResponseCallback together with an integer code. onSuccess and onFail branch on that code,
 * so the three codes must stay distinct. Release and edit open a loading dialog on the host
 * activity before sending. Server-level errors arrive through ResponseEntity.onResult and are
 * toasted with the server message, while transport failures come to onFail.
 */
package com.solraro.ys.ran.ui.task.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.reward.RewardChangeBody;
import com.solraro.ys.ran.model.reward.RewardRateVipModel;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.task.fragment.TaskFbFourFragment;

public class TaskFbFourPresenter extends BasePresenter<TaskFbFourFragment> implements ResponseCallback {
    /**
     * Request codes that tag each call so the shared callbacks can tell replies apart: release is
     * 1, edit 2 and rate 3.
     */
    private int releaseCode = 1;
    private int changeCode = 2;

    private int rateCode = 3;

    /**
     * Casts the fragment's host to BaseActivity for its loading-dialog methods, and yields null
     * once no view is attached.
     */
    private BaseActivity getActivity() {
        if (getView() == null) {
            return null;
        }
        return (BaseActivity) getView().getActivity();
    }
    /**
     * @description 发布悬赏
     */
    public void releaseReward(RewardReleaseBody rewardReleaseBody) {
        getActivity().showLoadingDialog("发布中");
        HttpApi.releaseReward(this, releaseCode, rewardReleaseBody,this);

    }
    /**
     * @description 获取商家悬赏分类以及抽成
     */
    public void getMerchantDeductionRate() {
        // No loading dialog is shown for this call, and the fragment learns the outcome only
        // through resultRate.
        HttpApi.getVipDeductionRate(this, rateCode, this);
    }
    /**
     * @description 修改悬赏信息
     * rewardId 悬赏ID entity 悬赏信息
     */
    public void changeReward(long rewardId, RewardReleaseBody entity) {
        getActivity().showLoadingDialog("修改中");
        // Wraps the edited fields together with the reward ID so the request names which reward to
        // update.
        RewardChangeBody rewardChangeBody = new RewardChangeBody();
        rewardChangeBody.setData(entity);
        rewardChangeBody.setRewardId(rewardId);
        HttpApi.changeReward(this, changeCode, rewardChangeBody, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Runs for every reply code, including the rate request, which opened no dialog.
        getActivity().dismissLoadingDialog();
        if (releaseCode == requestCode) {
            // A successful release carries the new reward's ID as a Long, which is handed to
            // releaseSuccess.
            ResponseEntity<Long> entity = (ResponseEntity<Long>)data;
            entity.onResult(new HttpEventHandle<TaskFbFourFragment>(getView()) {
                @Override
                public void onSuccess() {
                    getView().releaseSuccess(entity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
        if (changeCode == requestCode) {
            ResponseEntity entity = (ResponseEntity)data;
            entity.onResult(new HttpEventHandle<TaskFbFourFragment>(getView()) {
                @Override
                public void onSuccess() {
                    getView().changeSuccess();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }

        if (requestCode == rateCode) {
            ResponseEntity<RewardRateVipModel> entity = (ResponseEntity<RewardRateVipModel>) data;
            entity.onResult(new HttpEventHandle<TaskFbFourFragment>(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultRate(entity.getData());
                }

                @Override
                public void onError() {
                    // Passing null tells the fragment that no rate data is available, the same
                    // signal onFail sends for a transport failure.
                    getView().resultRate(null);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only release and edit opened a dialog, so only they call finishLoadingDialog here, while
        // the rate request reports null to the fragment instead. The error message is toasted for
        // all three codes.
        if (requestCode == releaseCode || requestCode == changeCode) {
            getActivity().finishLoadingDialog();
        }
        if (requestCode == rateCode) {
            getView().resultRate(null);
        }
        ToastUtil.show(getActivity(), error.message);

    }
}
