/*
 * Renders the steps of a task, each paired with the user's answer if there is one. A step can show
 * a text answer, copyable text with a copy button, an example image grid, a QR image, or an
 * example screenshot beside the uploaded one. Rows come from stepAans, which
 * StepChangeModel.getSteps builds from the steps and the changeType flag. setChangeType flips that
 * flag, rebuilds the rows and redraws. infoStep, filled once in the constructor, maps an answer
 * index to a step index and supplies the step number shown while changeType is on; answers are
 * fetched from infos by each row's key.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.task.StepChangeModel;
import com.solraro.ys.ran.model.task.TaskStepModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.RewardImgView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardTaskAdapter extends RecyclerView.Adapter<RewardTaskAdapter.ViewHolder> {

    /**
     * infos的index对应步骤列表step的index
     */
    private Map<Integer, Integer> infoStep = new HashMap<>();
    private List<String> infos;
    private List<TaskStepModel> steps;

    /**
     * steps must be non-null because it is iterated here. infos may be null, which leaves every
     * answer empty at bind time. The rows are built first with changeType false. Then each step of
     * type 0 or 1 takes the next answer index: for step types [2, 0, 3, 1], infoStep becomes {0 to
     * 1, 1 to 3}.
     */
    public RewardTaskAdapter(List<TaskStepModel> steps, List<String> infos) {
        this.steps = steps;
        this.infos = infos;
        setStepAans();
        for (int i = 0, k = 0; i < steps.size(); i++) {
            TaskStepModel stepModel = steps.get(i);
            switch (stepModel.getStepType()) {
                case 0:
                case 1:
                    infoStep.put(k, i);
                    k++;
                    break;
            }
        }
    }


    /**
     * The rows currently shown. setStepAans keeps this one list instance and clears and refills
     * it.
     */
    private List<StepChangeModel> stepAans;

    /**
     * Switches to the other row set from getSteps and rebuilds it before notifying, so the item
     * count and the bound rows both come from the new list.
     */
    public void setChangeType() {
        changeType = !changeType;
        setStepAans();
        notifyDataSetChanged();
    }

    /**
     * Starts false, so the constructor builds the rows for the unset mode.
     */
    private boolean changeType;

    private void setStepAans() {
        List<StepChangeModel> stepModels = StepChangeModel.getSteps(steps, changeType);
        if (stepAans == null) {
            stepAans = new ArrayList<>();
        } else {
            stepAans.clear();
        }
        stepAans.addAll(stepModels);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivStepNum;
        TextView ivTitle;
        GridView ivGard;
        TextView ivSj;
        LinearLayout ivGive;
        ImageView ivGiveImg;
        ImageView ivGiveUp;
        LinearLayout ivFz;
        RounTextView ivFzText;
        TextView ivFzButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ivStepNum = itemView.findViewById(R.id.iv_step_num);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivGard = itemView.findViewById(R.id.iv_gard);
            ivSj = itemView.findViewById(R.id.iv_sj);
            ivGive = itemView.findViewById(R.id.iv_give);
            ivGiveImg = itemView.findViewById(R.id.iv_give_img);
            ivGiveUp = itemView.findViewById(R.id.iv_give_up);
            ivFz = itemView.findViewById(R.id.iv_fz);
            ivFzText = itemView.findViewById(R.id.iv_fz_text);
            ivFzButton = itemView.findViewById(R.id.iv_fz_button);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_task, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Only the first parent's Context is kept. It creates image views, loads images, opens
        // previews and, cast to Activity, shows the copy toast.
        if (context == null) {
            context = parent.getContext();
        }
        return vh;
    }

    private Context context;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StepChangeModel stepChangeModel = stepAans.get(position);
        final TaskStepModel data = stepChangeModel.getTaskStepModel();
        final Integer k = stepChangeModel.getKey();
        String input = null;
        // The key is the row's answer index. input stays null when there is no key, no answer
        // list, or the key is past the end; for example, key 2 with two answers.
        if (k != null && infos != null && !infos.isEmpty() && k < infos.size()) {
            input = infos.get(k);
        }

        int pos = position + 1;
        // In changeType mode the row position is used as an answer index, and the label shows that
        // answer's step index plus one. With infoStep {0 to 1, 1 to 3}, row 1 is labelled as the
        // fourth step. The position must be a key of infoStep, since its value is unboxed.
        if (changeType) {
            pos = infoStep.get(position) + 1;
        }
        holder.ivStepNum.setText("步骤" + NumberUtil.numberToChinese(pos));
        holder.ivTitle.setText(data.getExText());

        // Everything is reset before the switch because holders are recycled; removeAllViews keeps
        // earlier images from accumulating in the grid.
        holder.ivGard.setVisibility(View.GONE);
        holder.ivGard.removeAllViews();
        holder.ivSj.setVisibility(View.GONE);
        holder.ivGive.setVisibility(View.GONE);
        holder.ivFz.setVisibility(View.GONE);
        switch (data.getStepType()) {
            case 0:
                holder.ivSj.setVisibility(View.VISIBLE);
                // Shows the user's answer. The TextView displays the step's inText as a hint only
                // while that answer is empty or null.
                holder.ivSj.setText(input);
                holder.ivSj.setHint(data.getInText());
                break;
            case 2:
            case 5:
                holder.ivFz.setVisibility(View.VISIBLE);
                holder.ivFzText.setText(data.getInText());
                // Copies the same inText that is displayed and confirms with a toast. context must
                // be an Activity for the cast to succeed.
                holder.ivFzButton.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        MyUtil.copy(data.getInText());
                        ToastUtil.show(((Activity) context), "复制成功");
                    }
                });
                break;
            case 3:
                holder.ivGard.setVisibility(View.VISIBLE);
                final List<View> list = new ArrayList<>();
                final List<String> imgs = data.getImageUrls();
                // Returning here ends the bind with the grid visible but empty. All the resets
                // above have already run, so no stale content remains.
                if (imgs == null) {
                    return;
                }
                for (int i = 0; i < imgs.size(); i++) {
                    final String url = imgs.get(i);
                    final RewardImgView view = new RewardImgView(context);
                    view.setImgUrl(url);
                    view.setLabel("说明示例");
                    list.add(view);
                    final int imPos = i;
                    view.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            showImages(imPos, imgs);
                        }
                    });
                }
                holder.ivGard.addChildQQView(list.toArray(new View[list.size()]));
                break;
            case 4:
                holder.ivGard.setVisibility(View.VISIBLE);
                final RewardImgView view2 = new RewardImgView(context);
                holder.ivGard.addChildQQView(view2);
                view2.setImgUrl(data.getImgUrl());
                view2.setLabel("扫二维码");
                // The single QR image is wrapped as a one-element list and previewed at index 0.
                view2.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        List<String> dataList = Arrays.asList(data.getImgUrl());
                        showImages(0, dataList);
                    }
                });
                break;
            case 1:
                holder.ivGive.setVisibility(View.VISIBLE);
                // Loads the example screenshot from its resolved path; tapping it previews that
                // single image.
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivGiveImg)
                        .setUrl(AppConfig.getImagePath(data.getImgUrl()))
                        .builder());
                holder.ivGiveImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        PreviewImages.newInstance().showImage(context, PictureOptions.newInstance()
                                .setImages(AppConfig.getImagePath(data.getImgUrl()))
                                .setPos(0));
                    }
                });
                // ivGiveUp is set visible or gone in both branches because the reset above does
                // not touch it. Otherwise a recycled row could keep showing a previous row's
                // uploaded image.
                if (!TextUtils.isEmpty(input)) {
                    holder.ivGiveUp.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                            .setImageView(holder.ivGiveUp)
                            .setUrl(AppConfig.getImagePath(input))
                            .builder());
                    // input is assigned more than once, so it is copied into a final local that
                    // the click listener can capture.
                    final String imgUrl = input;
                    holder.ivGiveUp.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            PreviewImages.newInstance().showImage(context, PictureOptions.newInstance()
                                    .setImages(AppConfig.getImagePath(imgUrl))
                                    .setPos(0));
                        }
                    });
                } else {
                    holder.ivGiveUp.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Resolves every image reference through AppConfig.getImagePath and opens the preview at
     * imPos. A null or empty list shows nothing.
     */
    private void showImages(int imPos, List<String> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            dataList.add(AppConfig.getImagePath(imgs.get(i)));
        }
        PreviewImages.newInstance().showImage(context
                , PictureOptions.newInstance()
                        .setImages(dataList)
                        .setPos(imPos)
        );
    }

    @Override
    public int getItemCount() {
        return stepAans == null ? 0 : stepAans.size();
    }
}
