package com.solraro.ys.ran.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.task.model.TaskStepInParcelable;
import com.solraro.ys.ran.ui.task.model.TaskStepResultParcelable;
import com.solraro.ys.ran.ui.task.presenter.TaskStepPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one step of a reward: the explanation, plus an input text or images depending on the step
 * type. It gets a TaskStepInParcelable and returns a TaskStepResultParcelable, both as the
 * "step_name" extra, with the same code so the caller knows which step it was.
 */
public class TaskFbStepActivity extends BaseActivity<TaskStepPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_ex_text)
    EditText ivExText;
    @BindView(R.id.iv_input_fa)
    LinearLayout ivInputFa;
    @BindView(R.id.iv_input_label)
    TextView ivInputLabel;
    @BindView(R.id.iv_input)
    EditText ivInput;
    @BindView(R.id.iv_img_fa)
    LinearLayout ivImgFa;
    @BindView(R.id.iv_img_label)
    TextView ivImgLabel;
    @BindView(R.id.iv_images)
    ImageRecyclerView ivImages;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    private TaskStepInParcelable stepIn;
    private boolean hasInput;
    private boolean hasImage;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Without a TaskStepInParcelable the screen closes at once; all later code assumes stepIn
        // is set.
        if (intent != null) stepIn = intent.getParcelableExtra("step_name");
        if (stepIn == null) {
            finish();
            return;
        }
        ivBar.setIvTitle(stepIn.getTitle());
        ivExText.setHint(stepIn.getExplainHint());
        ivExText.setText(stepIn.getExplainValue());
        // Text steps carry an input hint and image steps an image text; the label belongs to
        // whichever part is shown.
        hasInput = stepIn.getInputHint() != null;
        // A step may show the input part, the image part, both or neither. The same label goes on
        // each part shown.
        hasImage = stepIn.getImgText() != null;
        if (hasInput) {
            ivInputFa.setVisibility(View.VISIBLE);
            ivInputLabel.setText(stepIn.getLabel());
            ivInput.setHint(stepIn.getInputHint());
            ivInput.setText(stepIn.getInputValue());
        } else {
            ivInputFa.setVisibility(View.GONE);
        }
        if (hasImage) {
            ivImgFa.setVisibility(View.VISIBLE);
            ivImgLabel.setText(stepIn.getLabel());
            // Only explanation steps take several pictures; a screenshot sample or QR code is one.
            ivImages.setMaxNum(stepIn.getStepType() == 3 ? 9 : 1);
            ivImages.setImgText(stepIn.getImgText());
            ivImages.setUrlData(stepIn.getImgs());
        } else {
            ivImgFa.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit);
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit) {
            // The explanation is always required; its hint doubles as the error text.
            if (TextUtils.isEmpty(ivExText.getText().toString().trim())) {
                ivExText.setError(stepIn.getExplainHint());
                ivExText.requestFocus();
                return;
            }
            // The input text is required only when the input part is shown.
            if (hasInput && TextUtils.isEmpty(ivInput.getText().toString().trim())) {
                ivInput.setError(stepIn.getInputHint());
                ivInput.requestFocus();
                return;
            }
            if (hasImage) {
                List<ImageRecyclerView.ImageData> imgs = ivImages.getBitmaps();
                // No pictures picked: the image text is shown as a toast, and nothing is uploaded.
                if (imgs == null || imgs.size() == 0) {
                    ToastUtil.show(this, stepIn.getImgText());
                    return;
                }
                // Sample pictures get the "示例图" mark; a QR code is left clean so it still scans.
                presenter.upImgs(imgs, stepIn.getStepType() != 4);
                // The result is sent later, when putImgs runs after the uploads.
                return;
            }
            // Steps without pictures return their result straight away, with no image urls.
            putImgs(null);
        }
    }

    /**
     * Called once every picture has a server url, or straight away for a step without pictures.
     */
    public void putImgs(List<ImageRecyclerView.ImageData> imgs) {
        dismissLoadingDialog();
        TaskStepResultParcelable result = new TaskStepResultParcelable();
        // The step's code is echoed back so the caller can match the result to the step it opened.
        result.setCode(stepIn.getCode());
        result.setStepType(stepIn.getStepType());
        // Returned as typed; the trim above only decides whether a field counts as empty.
        result.setExText(ivExText.getText().toString());
        if (hasInput) result.setInputText(ivInput.getText().toString());
        // Image urls stay unset for steps without pictures. When present, they keep the picture
        // order.
        if (imgs != null) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                urls.add(imgs.get(i).getUrl());
            }
            result.setImgUrls(urls);
        }
        Intent intent = new Intent();
        intent.putExtra("step_name", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public TaskStepPresenter newPresenter() {
        return new TaskStepPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_task_fb_step;
    }
}
