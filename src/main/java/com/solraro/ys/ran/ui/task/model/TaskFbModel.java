/*
 * Holds the state that the publishing pages share through an activity-scoped ViewModel. Each page
 * reads the same release body and rewardId when it is created and writes its input back into that
 * body. Pages move the flow forward or back by setting step, and the host activity observes that
 * value to switch pages.
 */
package com.solraro.ys.ran.ui.task.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solraro.ys.ran.model.reward.RewardReleaseBody;

/**
 * 发布悬赏各步骤页共享的状态. step 是当前完成到的步骤, 宿主 activity 观察它翻页.
 * rewardId 是正在修改的悬赏, rewardOid 是发布成功后的悬赏.
 */
public class TaskFbModel extends ViewModel {

    /**
     * A body always exists, so pages can read it without a null check; setRewardBody replaces it
     * for pages that read it afterwards.
     */
    private RewardReleaseBody rewardBody = new RewardReleaseBody();
    /**
     * The reward being edited; 0 when a new reward is being published.
     */
    private long rewardId;
    private long rewardOid;
    /**
     * LiveData, so the host only sees the latest step while it is active.
     */
    private final MutableLiveData<Integer> step = new MutableLiveData<>();

    public RewardReleaseBody getRewardBody() {
        return rewardBody;
    }

    public void setRewardBody(RewardReleaseBody rewardBody) {
        this.rewardBody = rewardBody;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public long getRewardOid() {
        return rewardOid;
    }

    public void setRewardOid(long rewardOid) {
        this.rewardOid = rewardOid;
    }

    public MutableLiveData<Integer> getStep() {
        return step;
    }

    public void setStep(int step) {
        // setValue must be called on the main thread, as LiveData requires; observers are notified
        // right away.
        this.step.setValue(step);
    }
}
