package com.solraro.ys.ran.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.database.RewardTable;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.task.fragment.TaskFb0neFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskFbFiveFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskFbFourFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskFbThreeFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskFbTwoFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskSave;
import com.solraro.ys.ran.ui.task.model.TaskFbModel;
import com.solraro.ys.ran.ui.task.presenter.TaskFbPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

/**
 * Host of the reward publishing flow: category, texts, steps, price and the final result page.
 * The pages share the activity-scoped TaskFbModel and switch when its step changes.
 * Extras: "REWARD_ID" edits a reward, "REWARD_ID_AGAIN" publishes a copy of one, "fb_table_id"
 * continues a saved draft.
 */
public class TaskFbActivity extends BaseActivity<TaskFbPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private TaskFbModel model;
    private long rewardId;
    private boolean isAgain;
    private long tableId;
    /**
     * -1 means no page has been shown yet; showStep compares against it, and back then just
     * closes.
     */
    private int step = -1;
    private Fragment current;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        model = new ViewModelProvider(this).get(TaskFbModel.class);
        if (intent != null) {
            rewardId = intent.getLongExtra("REWARD_ID", 0L);
            long againId = intent.getLongExtra("REWARD_ID_AGAIN", 0L);
            // "REWARD_ID_AGAIN" wins over "REWARD_ID" when both are present.
            if (againId > 0) {
                rewardId = againId;
                isAgain = true;
            }
            tableId = intent.getLongExtra("fb_table_id", 0L);
        }
        // "修改悬赏" only for a real edit. A copy or new reward reads "发布悬赏".
        ivBar.setIvTitle(rewardId > 0 && !isAgain ? "修改悬赏" : "发布悬赏");
        if (rewardId > 0) {
            ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ivLoading.onLoading();
                    presenter.getReward(rewardId, isAgain);
                }
            });
            // The pages start only from resultBody, once the reward has arrived, so nothing is
            // shown before then.
            presenter.getReward(rewardId, isAgain);
            return;
        }
        if (tableId > 0) {
            // A missing or unreadable draft leaves the model empty, as for a new reward.
            RewardReleaseBody body = RewardTable.getReward(RewardTable.getById(tableId));
            if (body != null) model.setRewardBody(body);
        }
        // New rewards and drafts load nothing, so the loading view is finished at once.
        resultState(true);
        startSteps();
    }

    /**
     * The body of the reward to edit or copy. A copy is published as a new reward, so no reward id
     * is kept for it.
     */
    public void resultBody(RewardReleaseBody body) {
        if (body == null) {
            resultState(false);
            return;
        }
        model.setRewardBody(body);
        // Id 0 makes the copy publish as a new reward; back then offers to save it as a draft.
        model.setRewardId(isAgain ? 0 : rewardId);
        resultState(true);
        startSteps();
    }

    public void resultState(boolean isOk) {
        ivLoading.finishAll(isOk);
    }

    private void startSteps() {
        model.getStep().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                if (s == null) return;
                showStep(s);
            }
        });
        // A fresh model has no step yet; the flow starts at the first page.
        if (model.getStep().getValue() == null) model.setStep(0);
    }

    private void showStep(int s) {
        // Repeating the current step does nothing, so the page is neither rebuilt nor saved twice.
        if (s == step) return;
        // The page being left writes its input into the body first, so nothing is lost when it
        // comes back or the draft is saved.
        if (current instanceof TaskSave) {
            ((TaskSave) current).save();
        }
        Fragment fragment;
        // Steps 0 to 3 are input pages; any value from 4 up shows the result page.
        switch (s) {
            case 0:
                fragment = new TaskFb0neFragment();
                break;
            case 1:
                fragment = new TaskFbTwoFragment();
                break;
            case 2:
                fragment = new TaskFbThreeFragment();
                break;
            case 3:
                fragment = new TaskFbFourFragment();
                break;
            default:
                fragment = new TaskFbFiveFragment();
                break;
        }
        step = s;
        current = fragment;
        // commitNow attaches the page at once, so the next switch or draft save calls save() on a
        // page that is in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.iv_container, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // Nothing to keep before the pages are shown, after publishing, or when editing a reward
        // that is already on the server.
        if (step < 0 || step >= 4 || model.getRewardId() > 0) {
            finish();
            return;
        }
        QuestionDialog dialog = new QuestionDialog(this);
        dialog.setTitle("提示").setContent("是否保存为草稿？")
                .setOkTitle("保存").setCancelTitle("不保存")
                .setOkListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.cancelDialog();
                        saveDraft();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancelDialog();
                        finish();
                    }
                }).show();
    }

    /**
     * The open page writes its input first. A draft opened from a row updates that row; otherwise,
     * or if the row is gone, a new row is used.
     */
    private void saveDraft() {
        if (current instanceof TaskSave) {
            ((TaskSave) current).save();
        }
        RewardTable table = tableId > 0 ? RewardTable.getById(tableId) : null;
        if (table == null) table = new RewardTable();
        table.setDataMy(model.getRewardBody());
        ToastUtil.show(this, "已保存到草稿箱");
        // The drafts list reloads the opened draft on OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public TaskFbPresenter newPresenter() {
        return new TaskFbPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_task_fb;
    }
}
