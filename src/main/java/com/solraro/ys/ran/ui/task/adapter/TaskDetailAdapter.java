/*
 * Shows each step of a task as one recycled row and collects the worker's answers. The constructor
 * maps every input step to an answer slot in ups and seeds the text answers. onBindViewHolder
 * resets the recycled row and opens the panel for the step's type. In edit mode it attaches a
 * watcher or image listener that writes into that step's slot. getStepUps hands out a copy of the
 * slots for submission. getEditPos reports the row whose text field last took focus, which a focus
 * listener records.
 */
package com.solraro.ys.ran.ui.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.solraro.ys.ran.custom.view.image.ImageDanChooseView;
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

/**
 * Steps of an accepted task, as the worker does them. Steps of type 0 take a text answer and steps
 * of type 1 a screenshot; the others only show the merchant's text to copy, sample images or QR
 * code. Answers are kept one per input step, in step order, which is the order submitData expects.
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<TaskDetailAdapter.ViewHolder> {
    /**
     * This list is never null after the constructor, so getItemCount and binding need no null
     * checks.
     */
    private List<TaskStepModel> steps;
    /**
     * step index -> index of its answer in ups, for the input steps only.
     */
    private Map<Integer, Integer> stepInfo = new HashMap<>();
    /**
     * Text for type 0, local image path for type 1; null while a step is unanswered.
     */
    private String[] ups;
    /**
     * Answers sent earlier, shown when the task is no longer editable.
     */
    private List<String> infos;
    private boolean isEdit;
    /**
     * Written by the focus listener set in onBindViewHolder; it stays 0 until a field gains focus.
     */
    private int editPos;
    /**
     * Taken from the first parent in onCreateViewHolder; image loading, the toast and showImages
     * all use it.
     */
    private Context context;

    public TaskDetailAdapter(List<TaskStepModel> steps, List<String> infos, boolean isEdit) {
        this.steps = steps == null ? new ArrayList<>() : steps;
        this.infos = infos;
        this.isEdit = isEdit;
        // k counts input steps only. For example, step types [2, 0, 3, 1] give stepInfo {1→0, 3→1}
        // and an ups array of length 2.
        int k = 0;
        for (int i = 0; i < this.steps.size(); i++) {
            int type = this.steps.get(i).getStepType();
            if (type == 0 || type == 1) {
                stepInfo.put(i, k);
                k++;
            }
        }
        ups = new String[k];
        // Text answers given earlier are kept as the starting values; screenshots must be picked
        // again, because submitData uploads the values as local files.
        for (Map.Entry<Integer, Integer> entry : stepInfo.entrySet()) {
            int index = entry.getValue();
            // The size check covers an earlier answer list that is shorter than the number of
            // input steps; those slots stay null.
            if (this.steps.get(entry.getKey()).getStepType() == 0 && infos != null && index < infos.size()) {
                ups[index] = infos.get(index);
            }
        }
    }

    /**
     * 所有需要提交的步骤数据
     */
    public List<String> getStepUps() {
        // The caller gets a copy, so changing the returned list does not alter ups; unanswered
        // steps appear as null.
        return new ArrayList<>(Arrays.asList(ups));
    }

    /**
     * Position of the step whose input field last took the focus.
     */
    public int getEditPos() {
        return editPos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_task_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TaskStepModel data = steps.get(position);
        // k is null for display-only steps, but types 0 and 1 always have an entry from the
        // constructor, so ups[k] below never unboxes null.
        final Integer k = stepInfo.get(position);
        String info = null;
        // Earlier answers are matched by the same answer index as ups, not by row position.
        if (k != null && infos != null && k < infos.size()) {
            info = infos.get(k);
        }
        // Steps are numbered from 1 in Chinese numerals, so position 0 shows step one.
        holder.ivStepNum.setText("步骤" + NumberUtil.numberToChinese(position + 1));
        holder.ivTitle.setText(data.getExText());

        // Recycled rows keep their last panel, watcher and images, so everything is reset first.
        holder.ivGard.setVisibility(View.GONE);
        // Recycled rows must lose the grid children of their earlier step; otherwise sample images
        // or a QR code would pile up.
        holder.ivGard.removeAllViews();
        holder.ivSj.setVisibility(View.GONE);
        holder.ivGive.setVisibility(View.GONE);
        holder.ivFz.setVisibility(View.GONE);
        // Without this removal the watcher of the row's previous step would stay attached, and
        // setting this step's text would overwrite the previous step's answer.
        if (holder.watcher != null) {
            holder.ivSj.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        switch (data.getStepType()) {
            case 0:
                holder.ivSj.setVisibility(View.VISIBLE);
                holder.ivSj.setHint(data.getInText());
                holder.ivSj.setEnabled(isEdit);
                // Edit mode shows the answer typed so far; view mode shows the answer sent
                // earlier. The text is set while no watcher is attached, so filling the field
                // writes nothing into ups.
                holder.ivSj.setText(isEdit ? ups[k] : info);
                if (isEdit) {
                    holder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // k is fixed for this bind, so each watcher writes only into its own
                            // step's slot.
                            ups[k] = s.toString();
                        }
                    };
                    holder.ivSj.addTextChangedListener(holder.watcher);
                    // The focus listener is replaced on every bind; getAdapterPosition gives the
                    // row's current position when focus arrives, not the position at bind time.
                    holder.ivSj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) editPos = holder.getAdapterPosition();
                        }
                    });
                }
                break;
            case 1:
                holder.ivGive.setVisibility(View.VISIBLE);
                // The merchant's sample image is loaded from its full server path.
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivGiveImg)
                        .setUrl(AppConfig.getImagePath(data.getImgUrl()))
                        .builder());
                holder.ivGiveImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(0, Arrays.asList(data.getImgUrl()));
                    }
                });
                holder.ivGiveUp.setChooseEnable(isEdit);
                ImageDanChooseView.ImageType imageType = null;
                // Edit mode shows the locally picked path with type 1. View mode shows the earlier
                // answer as a server path with type 0. Otherwise null is passed.
                if (isEdit && !TextUtils.isEmpty(ups[k])) {
                    imageType = new ImageDanChooseView.ImageType();
                    imageType.setType(1);
                    imageType.setUrl(ups[k]);
                } else if (!isEdit && !TextUtils.isEmpty(info)) {
                    imageType = new ImageDanChooseView.ImageType();
                    imageType.setType(0);
                    imageType.setUrl(AppConfig.getImagePath(info));
                }
                holder.ivGiveUp.setImageType(imageType);
                // The listener keeps ups[k] in step with the picker: a chosen file stores its
                // path, and deleting it sets the slot back to null, which marks the step
                // unanswered.
                holder.ivGiveUp.setListener(new ImageDanChooseView.ImageListener() {
                    @Override
                    public void onChoose(String path) {
                        ups[k] = path;
                    }

                    @Override
                    public void onDelete() {
                        ups[k] = null;
                    }
                });
                break;
            // Types 2 and 5 share the copy panel, which shows the merchant's text and a button
            // that copies it.
            case 2:
            case 5:
                holder.ivFz.setVisibility(View.VISIBLE);
                holder.ivFzText.setText(data.getInText());
                holder.ivFzButton.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        MyUtil.copy(data.getInText());
                        // The cast relies on the context taken from the parent view being an
                        // Activity.
                        ToastUtil.show((Activity) context, "复制成功");
                    }
                });
                break;
            case 3:
                holder.ivGard.setVisibility(View.VISIBLE);
                final List<String> imgs = data.getImageUrls();
                // A null image list leaves the grid visible but empty.
                if (imgs == null) break;
                List<View> views = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    RewardImgView imgView = new RewardImgView(context);
                    imgView.setImgUrl(imgs.get(i));
                    imgView.setLabel("说明示例");
                    // The loop index is copied so that each click opens the preview at its own
                    // image.
                    final int imPos = i;
                    imgView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            showImages(imPos, imgs);
                        }
                    });
                    views.add(imgView);
                }
                holder.ivGard.addChildQQView(views.toArray(new View[views.size()]));
                break;
            case 4:
                holder.ivGard.setVisibility(View.VISIBLE);
                // A single QR image goes into the grid; its click opens the preview on that one
                // image.
                RewardImgView qrView = new RewardImgView(context);
                holder.ivGard.addChildQQView(qrView);
                qrView.setImgUrl(data.getImgUrl());
                qrView.setLabel("扫二维码");
                qrView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(0, Arrays.asList(data.getImgUrl()));
                    }
                });
                break;
        }
    }

    /**
     * Turns each stored path into a full image path with AppConfig.getImagePath and opens the
     * preview at imPos; a null or empty list does nothing.
     */
    private void showImages(int imPos, List<String> imgs) {
        if (imgs == null || imgs.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            list.add(AppConfig.getImagePath(imgs.get(i)));
        }
        PreviewImages.newInstance().showImage(context, PictureOptions.newInstance().setImages(list).setPos(imPos));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * Holds the row's views plus the watcher currently attached to ivSj, so the next bind can
     * detach it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivStepNum;
        TextView ivTitle;
        GridView ivGard;
        EditText ivSj;
        LinearLayout ivGive;
        ImageView ivGiveImg;
        ImageDanChooseView ivGiveUp;
        LinearLayout ivFz;
        RounTextView ivFzText;
        TextView ivFzButton;
        TextWatcher watcher;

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
}
