/*
 * Runs the first step of a reward release form, where the user picks a group from two linked lists
 * and must tick the rules box before the next button calls setStep(1) on the shared TaskFbModel.
 * initView fetches that activity-scoped model and wires both lists. The next button's handler
 * reads the model field that initView sets. A left-list tap chooses what the right list shows, and
 * a right-list tap writes the chosen id into the RewardReleaseBody, which the next button then
 * checks.
 */
package com.solraro.ys.ran.ui.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.task.fragment.adapter.TaskFbOneLeftAdapter;
import com.solraro.ys.ran.ui.task.fragment.adapter.TaskFbOneRightAdapter;
import com.solraro.ys.ran.ui.task.fragment.presenter.TaskFbOnePresenter;
import com.solraro.ys.ran.ui.task.model.TaskFbModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.TextViewUtil;

public class TaskFb0neFragment extends BaseFragment<TaskFbOnePresenter> implements TaskSave {

    @BindView(R.id.iv_deal)
    TextView ivDeal;
    @BindView(R.id.iv_left_list)
    ListView ivLeftList;
    @BindView(R.id.iv_right_list)
    ListView ivRightList;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_next)
    TextView ivNex;

    /**
     * The int returned by adapter1.setPos is passed to adapter2.setPos, so the left list drives
     * the right one.
     */
    TaskFbOneLeftAdapter adapter1;
    TaskFbOneRightAdapter adapter2;

    /**
     * Taken from the shared model in initModel; the right-list handler writes the chosen group
     * into it.
     */
    private RewardReleaseBody releaseBody;
    private long rewardId;
    private TaskFbModel model;

    @Override
    public TaskFbOnePresenter newPresenter() {
        return new TaskFbOnePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_fb_one;
    }

    @Override
    public void setEventListener() {
        ivNex.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A group id below 1, including 0 when unset, blocks advancing with a toast asking
                // the user to choose a category.
                if (model.getRewardBody().getRewardGroup() < 1) {
                    ToastUtil.show(getActivity(), "请选择分类!");
                    return;
                }
                if (!ivCheck.isChecked()) {
                    ToastUtil.show(getActivity(), "请勾选我已阅读《悬赏发布规则》");
                    return;
                }
                model.setStep(1);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        String str = "《悬赏发布规则》";
        // Colors only the bracketed rules title inside the label's existing text and makes it
        // clickable; a tap calls toDeal with POST_REWARD, and updateDrawState removes the
        // underline.
        TextViewUtil.setTextViewFormatString(ivDeal, ivDeal.getText().toString(),
                new String[]{str}, new int[]{getResources().getColor(R.color.colorDefaultTheme, null)},
                null, new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(getActivity(), DealType.POST_REWARD);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }});
        initModel();
        initListView();
    }

    private void initModel() {
        // Scoping the provider to the activity gives this step and the other steps the same
        // TaskFbModel instance.
        model = new ViewModelProvider(getActivity()).get(TaskFbModel.class);
        releaseBody = model.getRewardBody();
        // A nonzero rewardId makes the right-list handler refuse any group change.
        rewardId = model.getRewardId();
    }

    private void initListView() {
        adapter1 = new TaskFbOneLeftAdapter();
        ivLeftList.setAdapter(adapter1);
        adapter2 = new TaskFbOneRightAdapter();
        ivRightList.setAdapter(adapter2);
        ivLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A result of -1 leaves the right list untouched.
                int group_v = adapter1.setPos(position);
                if (group_v == -1) return;
                adapter2.setPos(group_v);
            }
        });
        ivRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rewardId != 0) {
                    ToastUtil.show(getActivity(), "不能修改分类");
                    return;
                }
                // The row id is narrowed to int and becomes both the adapter's selected id and the
                // body's group, so a tap on a row with id 7 sets group 7.
                adapter2.setId((int) adapter2.getItemId(position));
                releaseBody.setRewardGroup(adapter2.getId());
            }
        });
        // Reselects an earlier choice: with group 3 already in the body, adapter2 shows 3 as
        // selected, while 0 means nothing is chosen.
        if (releaseBody.getRewardGroup() != 0) {
            adapter2.setId(releaseBody.getRewardGroup());
        }
    }

    /**
     * Left empty because the group is written to the body as soon as it is tapped.
     */
    @Override
    public void save() {

    }
}
