/*
 * Third page of a task-publishing flow, where the user builds an ordered list of task steps. The
 * steps live in fbModels, which is handed to the adapter and written back to the shared reward
 * body on Next or save. Adding or editing a step opens TaskFbStepActivity with a
 * TaskStepInParcelable whose code is the step's position. The activity result is rebuilt into a
 * TaskStepModel and passed to the adapter at that position. Page changes go through setStep on the
 * activity-scoped TaskFbModel.
 */
package com.solraro.ys.ran.ui.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.dialog.botdialog.BottomListDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.model.task.StepModel;
import com.solraro.ys.ran.model.task.TaskStepModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.task.TaskFbStepActivity;
import com.solraro.ys.ran.ui.task.fragment.adapter.TaskFbThreeAdapter;
import com.solraro.ys.ran.ui.task.fragment.presenter.TaskFbThreePresenter;
import com.solraro.ys.ran.ui.task.model.TaskFbModel;
import com.solraro.ys.ran.ui.task.model.TaskStepInParcelable;
import com.solraro.ys.ran.ui.task.model.TaskStepResultParcelable;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskFbThreeFragment extends BaseFragment<TaskFbThreePresenter> implements View.OnClickListener, TaskSave {
    @BindView(R.id.iv_up)
    RounTextView ivUp;
    @BindView(R.id.iv_jia)
    FrameLayout ivJia;
    @BindView(R.id.iv_next)
    TextView ivNext;
    @BindView(R.id.iv_edit)
    TextView ivEdit;
    @BindView(R.id.iv_edit_hint)
    TextView ivEditHint;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    private TaskFbModel model;
    private BottomListDialog botDialog;
    /**
     * One request code serves both adding and editing a step; the code inside the parcelable, not
     * this value, tells the two apart.
     */
    private int stepActivityCode = 1;
    private List<StepModel> models;
    private RewardReleaseBody releaseBody;
    /**
     * Starts as an empty list and is replaced by the body's own list when that list has entries,
     * so in that case this field and the body refer to the same list object.
     */
    private List<TaskStepModel> fbModels = new ArrayList<>();
    private TaskFbThreeAdapter adapter;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivJia, ivNext, ivUp, ivEdit});
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        initModel();
        initDialog();
        initRecycler();
    }

    private void initModel() {
        // Scoped to the host activity, so every page of the flow sees the same TaskFbModel and
        // reward body.
        model = new ViewModelProvider(getActivity()).get(TaskFbModel.class);
        // Step templates: the dialog's position is used as an index into this list, so it must be
        // in the same order as StepModel.getShopTitles().
        models = StepModel.newModelList();
        releaseBody = model.getRewardBody();
    }

    private void initRecycler() {
        List<TaskStepModel> stepList = releaseBody.getStepList();
        if (stepList != null && stepList.size() > 0) {
            fbModels = stepList;
        }
        adapter = new TaskFbThreeAdapter(fbModels, this);
        ivRecycler.setAdapter(adapter);
        ivRecycler.addItemDecoration(new TaskFbThreeAdapter.ItemSpace());
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attaches the adapter's touch callback, so rows respond to drag or swipe gestures as that
        // callback allows.
        ItemTouchHelper helper = new ItemTouchHelper(adapter.getTouchCallBack());
        helper.attachToRecyclerView(ivRecycler);
    }

    private void initDialog() {
        botDialog = new BottomListDialog(getActivity());
        botDialog.setDataList(StepModel.getShopTitles()).setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int pos) {
                StepModel stepModel = models.get(pos);
                TaskStepInParcelable stepInParcelable = new TaskStepInParcelable();
                stepInParcelable.setTitle(stepModel.getTitle());
                stepInParcelable.setExplainHint(stepModel.getExHint());
                stepInParcelable.setLabel(stepModel.getLabel());
                stepInParcelable.setInputHint(stepModel.getInputHint());
                stepInParcelable.setImgText(stepModel.getImgText());
                stepInParcelable.setStepType(stepModel.getType());
                // A new step's code is the current count, one past the last index: with 3 steps it
                // is 3, and that value later comes back as the position given to updateModel.
                stepInParcelable.setCode(fbModels.size());
                Intent intent = new Intent(getContext(), TaskFbStepActivity.class);
                intent.putExtra("step_name", stepInParcelable);
                startActivityForResult(intent, stepActivityCode);
            }
        });
    }

    /**
     * Reopens an existing step for editing. The parcelable is filled from the matching template
     * plus the step's saved texts and images, then the same step activity is launched. A code at
     * or past the list size only refreshes the list.
     */
    public void syncStepModel(int code) {
        if (fbModels == null || code >= fbModels.size()) {
            adapter.notifyDataSetChanged();
            return;
        }
        TaskStepModel model = fbModels.get(code);
        StepModel stepModel = null;
        // Looks up the template whose type equals the stored step type, to supply the title,
        // hints, label and image text.
        for (int i = 0; i < models.size(); i++) {
            stepModel = models.get(i);
            if (stepModel.getType() == model.getStepType()) {
                break;
            }
        }
        if (stepModel == null) return;
        TaskStepInParcelable stepInParcelable = new TaskStepInParcelable();
        stepInParcelable.setTitle(stepModel.getTitle());
        stepInParcelable.setExplainHint(stepModel.getExHint());
        stepInParcelable.setExplainValue(model.getExText());
        stepInParcelable.setLabel(stepModel.getLabel());
        stepInParcelable.setInputHint(stepModel.getInputHint());
        stepInParcelable.setInputValue(model.getInText());
        stepInParcelable.setImgText(stepModel.getImgText());
        stepInParcelable.setStepType(stepModel.getType());
        stepInParcelable.setCode(code);
        List<String> imgs = null;
        // A single stored image URL takes precedence and is wrapped in a one-item list. Otherwise
        // the multi-image list is passed, and with neither, imgs stays null.
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            imgs = new ArrayList<>();
            imgs.add(model.getImgUrl());
        } else if (model.getImageUrls() != null) {
            imgs = model.getImageUrls();
        }
        stepInParcelable.setImgs(imgs);
        Intent intent = new Intent(getContext(), TaskFbStepActivity.class);
        intent.putExtra("step_name", stepInParcelable);
        startActivityForResult(intent, stepActivityCode);
    }

    @Override
    public TaskFbThreePresenter newPresenter() {
        return new TaskFbThreePresenter();
    }

    @Override
    public void onClick(View view) {
        // These checks are independent ifs; only the Next branch returns early.
        if (view == ivJia) {
            botDialog.show();
        }
        if (view == ivNext) {
            toNext();
            return;
        }
        if (view == ivUp) {
            // Moves the flow back to the previous page.
            model.setStep(1);
        }
        if (view == ivEdit) {
            // The button label and hint are chosen from the adapter's state as read before
            // editorChange() is called.
            if (adapter.getEditorOk()) {
                ivEdit.setText(getResources().getString(R.string.fb_bj));
                ivEditHint.setVisibility(View.GONE);
            } else {
                ivEdit.setText("编辑完成");
                ivEditHint.setVisibility(View.VISIBLE);
            }
            adapter.editorChange();
        }
    }

    private void toNext() {
        // Next requires at least one step, and at least one of them must be of type 0 or 1. For
        // example, a list holding only type 3 and type 4 steps is rejected.
        if (fbModels.size() == 0) {
            ToastUtil.show(getActivity(), "请添加步骤!");
            return;
        }
        boolean isOk = false;
        for (TaskStepModel model : fbModels) {
            int type = model.getStepType();
            if (type == 0 || type == 1) {
                isOk = true;
                break;
            }
        }
        if (!isOk) {
            ToastUtil.show(getActivity(), "须包含收集信息或收集截图步骤!");
            return;
        }
        // The list is stored in the body and the flow moved to step 3 only after both checks pass.
        releaseBody.setStepList(fbModels);
        model.setStep(3);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_fb_three;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add and edit results arrive here; anything else, including a cancelled activity, is
        // ignored.
        if (requestCode == stepActivityCode && resultCode == Activity.RESULT_OK) {
            TaskStepResultParcelable resultParcelable = data.getParcelableExtra("step_name");
            if (resultParcelable == null) return;
            int position = resultParcelable.getCode();
            TaskStepModel stepModel = new TaskStepModel();
            stepModel.setExText(resultParcelable.getExText());
            stepModel.setInText(resultParcelable.getInputText());
            int type = resultParcelable.getStepType();
            List<String> imgs = resultParcelable.getImgUrls();
            // Images are kept by type: types 1 and 4 store only the first URL, type 3 stores the
            // whole list, and every other type drops them.
            if (imgs != null && imgs.size() > 0) {
                switch (type) {
                    case 1:
                        stepModel.setImgUrl(imgs.get(0));
                        break;
                    case 3:
                        stepModel.setImageUrls(imgs);
                        break;
                    case 4:
                        stepModel.setImgUrl(imgs.get(0));
                        break;
                }
            }
            stepModel.setStepType(type);
            // position is the code that was sent out. An edit therefore targets its own row, and a
            // new step arrives with the old count as its position.
            adapter.updateModel(stepModel, position);
        }
    }

    @Override
    public void save() {
        // Unlike Next, save() skips validation and leaves the body untouched when there are no
        // steps.
        if (fbModels.size() == 0) return;
        releaseBody.setStepList(fbModels);
    }
}
