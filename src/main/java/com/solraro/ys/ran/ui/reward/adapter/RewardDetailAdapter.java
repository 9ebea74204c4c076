/*
 * Shows a task's steps as numbered rows in a RecyclerView. Each row fills exactly one of three
 * panels, chosen by the step type: an image grid, an input hint, or a text value. onRefresh
 * replaces the whole step list. The Context saved in onCreateViewHolder is used later to build
 * image views and to open the full-screen preview. The QR code address comes from setQrUrl rather
 * than from the step, so it is read each time a QR row is bound or tapped.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.task.StepModel;
import com.solraro.ys.ran.model.task.TaskStepModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.RewardImgView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plain RecyclerView adapter over TaskStepModel items; rows use the adapter_reward_detail layout.
 */
public class RewardDetailAdapter extends RecyclerView.Adapter<RewardDetailAdapter.ViewHolder> implements MyAdapterData<TaskStepModel> {
    /**
     * Backing list; it starts empty and is only replaced as a whole by onRefresh, so getItemCount
     * is 0 until data arrives.
     */
    List<TaskStepModel> dataList = new ArrayList<>();
    /**
     * Holds the parent's Context from the latest onCreateViewHolder call; RewardImgView
     * construction and showImages both depend on it, so it is null until a holder has been
     * created.
     */
    private Context context;
    private String qrUrl;

    /**
     * 设置二维码地址
     */
    public void setQrUrl(String qrUrl) {
        // Read lazily: a QR row shows whatever value is stored when it is bound, and the click
        // reads it again when tapped.
        this.qrUrl = qrUrl;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten on every holder creation, so it always refers to the most recent parent.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskStepModel data = dataList.get(position);
        holder.ivXuHao.setText(String.valueOf(position + 1));
        holder.ivTitle.setText(data.getExText());//说明

        // Holders are recycled, so every bind first hides all three panels and clears the grid,
        // then re-enables only the one the step needs.
        holder.ivGard.setVisibility(View.GONE);
        holder.ivSj.setVisibility(View.GONE);
        holder.ivFz.setVisibility(View.GONE);

        holder.ivGard.removeAllViews();
        // Records which panel the step type selected; it stays -1 for a step type outside 0–5,
        // leaving all panels hidden.
        int panel = -1; // 0 ivgard    1 ivSj    2 ivFz
        switch (data.getStepType()) {
            case 0://输入
                panel = 1;
                holder.ivSjText.setHint(data.getInText());
                break;
            case 1://截图
                panel = 0;
                RewardImgView imgView = new RewardImgView(context);
                holder.ivGard.addChildQQView(imgView);
                imgView.setImgUrl(data.getImgUrl());
                imgView.setLabel("截图示例");
                imgView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // A single screenshot is wrapped as a one-element list so the preview
                        // opens at index 0.
                        showImages(0, Arrays.asList(data.getImgUrl()));
                    }
                });
                break;
            case 2:
                panel = 2;
                holder.ivShuJu.setText(data.getInText());
                break;
            case 3://说明图片
                panel = 0;
                List<String> imageUrls = data.getImageUrls();//所有图片的地址
                List<View> viewList = new ArrayList<>();
                if (imageUrls != null) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        String imgUrl = imageUrls.get(i);
                        // Copies the loop counter so each thumbnail's click opens the preview at
                        // its own position; for example, tapping the third image passes 2.
                        final int index = i;
                        RewardImgView imgView1 = new RewardImgView(context);
                        imgView1.setImgUrl(imgUrl);
                        imgView1.setLabel("说明示例");
                        viewList.add(imgView1);
                        imgView1.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                showImages(index, imageUrls);
                            }
                        });
                    }
                    // All thumbnails are handed to the grid in one call; when getImageUrls() is
                    // null, nothing is added and the grid panel is shown empty.
                    holder.ivGard.addChildQQView(viewList.toArray(new View[viewList.size()]));
                }
                break;
            case 4://二维码
                panel = 0;
                RewardImgView rewardImgView = new RewardImgView(context);
                holder.ivGard.addChildQQView(rewardImgView);
                rewardImgView.setImgUrl(qrUrl);
                rewardImgView.setLabel("二维码");
                //点击查看二维码
                rewardImgView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Uses the qrUrl stored when tapped, which may differ from the value bound
                        // if setQrUrl ran in between.
                        showImages(0,Arrays.asList(qrUrl));
                    }
                });
                break;
            case 5:
                panel = 2;
                holder.ivShuJu.setText(data.getInText());
                break;
        }

        // Because all three panels were set GONE above, isShown() is false here, so the branch
        // matching panel always runs and makes exactly that panel visible.
        if (panel == 0 && !holder.ivGard.isShown()) {
            holder.ivGard.setVisibility(View.VISIBLE);
            holder.ivSj.setVisibility(View.GONE);
            holder.ivFz.setVisibility(View.GONE);
        }
        if (panel == 1 && !holder.ivSj.isShown()) {
            holder.ivGard.setVisibility(View.GONE);
            holder.ivSj.setVisibility(View.VISIBLE);
            holder.ivFz.setVisibility(View.GONE);
        }
        if (panel == 2 && !holder.ivFz.isShown()) {
            holder.ivGard.setVisibility(View.GONE);
            holder.ivSj.setVisibility(View.GONE);
            holder.ivFz.setVisibility(View.VISIBLE);
        }

        // The step heading is looked up from StepModel's title collection using the raw step type.
        holder.ivStepName.setText(StepModel.getTitles().get(data.getStepType()));
    }

    /**
     * 查看大图
     *
     * @param imPos 选中的位置
     * @param urls  所有图片的地址
     */
    private void showImages(int imPos, List<String> urls) {
        // Null or empty input opens no preview.
        if (urls == null || urls.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Each stored address is passed through AppConfig.getImagePath before previewing;
            // imPos indexes into this converted list.
            String s = AppConfig.getImagePath(urls.get(i));
            list.add(s);
        }
        PreviewImages.newInstance().showImage(context, PictureOptions.newInstance().setImages(list).setPos(imPos));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(List<TaskStepModel> objects) {
        // Clears first so a null argument leaves the list empty, then redraws every row.
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoad(List<TaskStepModel> objects) {
    }

    /**
     * Caches the row's child views once, so binding avoids repeated findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        GridView ivGard;
        LinearLayout ivFz;
        LinearLayout ivSj;
        RounTextView ivXuHao;
        TextView ivSjText;
        TextView ivTitle;
        RounTextView ivShuJu;
        TextView ivStepName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGard = itemView.findViewById(R.id.iv_gard);
            ivFz = itemView.findViewById(R.id.iv_fz);
            ivSj = itemView.findViewById(R.id.iv_sj);
            ivXuHao = itemView.findViewById(R.id.iv_xuhao);
            ivSjText = itemView.findViewById(R.id.iv_sj_text);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivShuJu = itemView.findViewById(R.id.iv_shuju);
            ivStepName = itemView.findViewById(R.id.iv_step_name);
        }
    }
}
