/*
 * Displays task steps as numbered rows in a vlayout DelegateAdapter section with 10dp side
 * margins. Each step type fills one of three panels: an image grid, an input hint, or a text
 * value. Image rows open a full-screen preview through showImages, using the Context saved in
 * onCreateViewHolder. The QR image address comes from setQrUrl, not from the step data, and
 * onRefresh replaces the whole list.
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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.text.HackyTextView;
import com.solraro.ys.ran.model.task.StepModel;
import com.solraro.ys.ran.model.task.TaskStepModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.RewardImgView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds rows the same way RewardDetailAdapter does, but adds a LayoutHelper and uses HackyTextView
 * for two of the text fields.
 */
public class RewardDetailStepAdapter extends DelegateAdapter.Adapter<RewardDetailStepAdapter.ViewHolder> implements MyAdapterData<TaskStepModel> {
    /**
     * Starts empty and is replaced only through onRefresh.
     */
    List<TaskStepModel> dataList = new ArrayList<>();
    /**
     * Latest parent Context from onCreateViewHolder; it is null until a holder exists, and both
     * RewardImgView and the preview need it.
     */
    private Context context;
    private String qrUrl;

    /**
     * 设置二维码地址
     */
    public void setQrUrl(String qrUrl) {
        // Read when a QR row is bound, so it must be set before those rows bind or they show the
        // old value.
        this.qrUrl = qrUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Creates a new linear helper with 10dp left and right margins.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginLeft(SizeUtil.dp2px(10));
        layoutHelper.setMarginRight(SizeUtil.dp2px(10));
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaced each time a holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskStepModel data = dataList.get(position);
        holder.ivXuHao.setText(String.valueOf(position + 1));
        holder.ivTitle.setText(data.getExText());//说明

        // Clears leftover state from a recycled holder before applying the current step.
        holder.ivGard.setVisibility(View.GONE);
        holder.ivSj.setVisibility(View.GONE);
        holder.ivFz.setVisibility(View.GONE);

        holder.ivGard.removeAllViews();
        // Which panel the step selected; it stays -1 for unknown step types, so every panel
        // remains hidden.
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
                        // Wraps the single screenshot address so the preview opens at position 0.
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
                        // Captured per thumbnail so its click passes its own index; the first
                        // image passes 0.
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
                    // Adds every thumbnail at once; if the address list is null, the grid stays
                    // empty but is still made visible.
                    holder.ivGard.addChildQQView(viewList.toArray(new View[viewList.size()]));
                }
                break;
            case 4://二维码
                panel = 0;
                // Unlike the other image cases, the QR thumbnail gets no click listener, so
                // tapping it opens no preview.
                RewardImgView rewardImgView = new RewardImgView(context);
                holder.ivGard.addChildQQView(rewardImgView);
                rewardImgView.setImgUrl(qrUrl);
                rewardImgView.setLabel("二维码");
                break;
            case 5:
                panel = 2;
                holder.ivShuJu.setText(data.getInText());
                break;
        }

        // All panels were just hidden, so isShown() returns false and the branch for the chosen
        // panel always applies.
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

        // Gets the heading from StepModel's titles, indexed by step type.
        holder.ivStepName.setText(StepModel.getTitles().get(data.getStepType()));
    }

    /**
     * 查看大图
     *
     * @param imPos 选中的位置
     * @param urls  所有图片的地址
     */
    private void showImages(int imPos, List<String> urls) {
        // Returns without opening a preview when there are no addresses.
        if (urls == null || urls.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Converts each address with AppConfig.getImagePath; the preview starts at imPos
            // within this converted list.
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
        // Clears before adding, so passing null results in an empty section.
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
     * Holds the row's views, found once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        GridView ivGard;
        LinearLayout ivFz;
        LinearLayout ivSj;
        RounTextView ivXuHao;
        HackyTextView ivSjText;
        HackyTextView ivTitle;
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
