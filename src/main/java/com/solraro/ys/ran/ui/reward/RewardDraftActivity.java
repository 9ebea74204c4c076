/*
 * Lists reward drafts read from the local database through RewardTable and lets them be opened,
 * selected and deleted. Without a signed-in user it opens login first, then loads the list or
 * closes depending on the result. getPage rebuilds the adapter from the stored rows each time and
 * shows the empty hint when there are none. setChecked switches the adapter and bottom bar between
 * browsing and selection, always clearing select-all. Deletion goes through a confirmation dialog,
 * after which the list either falls to its empty state or returns to browsing.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.database.RewardTable;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardDraftAdapter;
import com.solraro.ys.ran.ui.reward.presenter.RewardDraftPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.util.List;

/**
 * The signed-in user's locally saved reward drafts. A tap opens the draft in the publish flow;
 * "编辑" switches to selection mode, where drafts can be ticked and deleted together.
 */
public class RewardDraftActivity extends BaseActivity<RewardDraftPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    @BindView(R.id.iv_edit)
    TextView ivEdit;
    @BindView(R.id.iv_bottom)
    LinearLayout ivBottom;
    @BindView(R.id.iv_all)
    TextView ivAll;
    @BindView(R.id.iv_delete)
    TextView ivDelete;

    private RewardDraftAdapter adapter;
    private List<RewardTable> dataList;
    private boolean isAll;
    /**
     * Kept different from openCode so onActivityResult can tell a login result from a returning
     * draft.
     */
    private int loginCode = 2;
    /**
     * Request code the adapter uses when it opens a draft.
     */
    private int openCode = 1;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loginCode);
        } else {
            getPage();
        }
    }

    private void getPage() {
        // Read again on every call, so the list reflects the database after deletes, a finished
        // login or an emptied list.
        dataList = RewardTable.getRewardList();
        if (dataList == null || dataList.size() == 0) {
            ivHint.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.GONE);
            ivBottom.setVisibility(View.GONE);
            // With the adapter dropped and nulled, onClick ignores edit, select-all and delete
            // while the hint is shown.
            ivRecycler.setAdapter(null);
            adapter = null;
            return;
        }
        ivHint.setVisibility(View.GONE);
        ivEdit.setVisibility(View.VISIBLE);
        adapter = new RewardDraftAdapter(dataList);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        // A freshly loaded list always starts outside selection mode.
        setChecked(false);
    }

    private void setChecked(boolean isCheck) {
        adapter.setChecked(isCheck);
        // Select-all resets on every mode switch, so the next tap on it selects everything.
        isAll = false;
        ivAll.setText("全选");
        ivEdit.setText(isCheck ? "完成" : "编辑");
        ivBottom.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivEdit, ivAll, ivDelete);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a non-empty list is shown.
        if (adapter == null) return;
        if (v == ivEdit) {
            setChecked(!adapter.isChecked());
        }
        if (v == ivAll) {
            // The first tap ticks every draft and the second clears them, with the label following
            // the state.
            isAll = !isAll;
            ivAll.setText(isAll ? "取消全选" : "全选");
            adapter.changeAll(isAll);
        }
        if (v == ivDelete) {
            QuestionDialog dialog = new QuestionDialog(this);
            dialog.setTitle("删除草稿").setContent("确定删除选中的草稿吗?")
                    .setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            // The dialog is closed before deleting, so it never stays over a list
                            // that is rebuilt below.
                            dialog.cancelDialog();
                            adapter.deleteList();
                            // The adapter removes rows from the same list it was given.
                            if (dataList.size() == 0) {
                                // An emptied list goes through getPage so the hint replaces it.
                                // Otherwise the remaining drafts leave selection mode.
                                getPage();
                            } else {
                                setChecked(false);
                            }
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginCode) {
            // A login that does not return OK closes the screen, while a successful one loads the
            // drafts.
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                getPage();
            }
        }
        // The publish flow returns OK after saving or sending the draft; the opened row is
        // reloaded from the database.
        if (requestCode == openCode && resultCode == RESULT_OK && adapter != null) {
            adapter.updateReward();
        }
    }

    @Override
    public RewardDraftPresenter newPresenter() {
        return new RewardDraftPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_draft;
    }
}
