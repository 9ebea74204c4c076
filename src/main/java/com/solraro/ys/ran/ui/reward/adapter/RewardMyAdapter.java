/*
 * Shows a read-only list of task steps, one row per TaskStepModel. Each row gets a 1-based number,
 * the step's text, a step-type title and at most one of three content areas: an image grid, a
 * fill-in hint or a text-to-copy box. onRefresh replaces the whole list and redraws it, while
 * onLoad leaves the list untouched. The Context saved in onCreateViewHolder is later used to build
 * image views and to open the full-screen preview from showImages, so binding relies on a holder
 * having been created first.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class RewardMyAdapter extends RecyclerView.Adapter<RewardMyAdapter.ViewHolder> implements MyAdapterData<TaskStepModel> {
    /**
     * Looks up the row's child views once per inflated row. ivGard holds example images, ivSj the
     * fill-in hint and ivFz the text to copy.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RounTextView ivXuHao;
        TextView ivSjText;
        TextView ivTitle;
        GridView ivGard;
        LinearLayout ivSj;
        LinearLayout ivFz;
        RounTextView ivFzText;
        TextView ivStepName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGard = (GridView) itemView.findViewById(R.id.iv_gard);
            ivFz = (LinearLayout) itemView.findViewById(R.id.iv_fz);
            ivSj = (LinearLayout) itemView.findViewById(R.id.iv_sj);
            ivXuHao = (RounTextView) itemView.findViewById(R.id.iv_xuhao);
            ivSjText = (TextView) itemView.findViewById(R.id.iv_sj_text);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivFzText = itemView.findViewById(R.id.iv_fz_text);
            ivStepName = itemView.findViewById(R.id.iv_step_name);
        }
    }

    /**
     * Backing rows for getItemCount and onBindViewHolder. Only onRefresh changes it, by clearing
     * and refilling this same list instance.
     */
    List<TaskStepModel> dataList = new ArrayList<>();

    public RewardMyAdapter() {
    }

    /**
     * Overwritten from the parent on every onCreateViewHolder call. It is used to construct
     * RewardImgView children and to open the preview in showImages.
     */
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_reward_my
                        , parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskStepModel info = dataList.get(position);
        holder.ivXuHao.setText(String.valueOf(position + 1));// 序号
        holder.ivTitle.setText(info.getExText());// 标题

        // 0: 图片区, 1: 填写区, 2: 复制区
        int type = -1;

        // Recycled holders keep the previous row's state, so all three areas are hidden and old
        // grid children are removed before this step's content is added. Without removeAllViews,
        // images from earlier rows would pile up in a reused grid.
        holder.ivGard.setVisibility(View.GONE);
        holder.ivSj.setVisibility(View.GONE);
        holder.ivFz.setVisibility(View.GONE);
        holder.ivGard.removeAllViews();

        int stepType = info.getStepType();
        // The step type doubles as the index into the title list, so stepType 3 shows the fourth
        // title.
        holder.ivStepName.setText(StepModel.getTitles().get(stepType));
        // Step types map to areas as follows: 0 to the fill-in area, 2 and 5 to the copy area, and
        // 1, 3 and 4 to the image grid. Any other value leaves type at -1, so all three areas stay
        // hidden.
        switch (stepType) {
            case 0:
                type = 1;
                holder.ivSjText.setHint(info.getInText());
                break;
            case 2:
                type = 2;
                holder.ivFzText.setText(info.getInText());
                break;
            case 3:
                type = 0;
                final List<View> list = new ArrayList<>();
                final List<String> imgs = info.getImageUrls();
                // With no URL list the grid is still chosen, because type is already 0, but it
                // gets no children, so an empty grid is shown.
                if (imgs == null) {
                    break;
                }
                for (int i = 0; i < imgs.size(); i++) {
                    final String url = imgs.get(i);
                    final RewardImgView view = new RewardImgView(context);
                    view.setImgUrl(url);
                    view.setLabel("说明示例");
                    list.add(view);
                    // Each listener captures its own index, so a tap opens the preview on that
                    // image within the full list. For example, tapping the second of three images
                    // calls showImages(1, imgs).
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
            case 1:
                type = 0;
                final RewardImgView view = new RewardImgView(context);
                holder.ivGard.addChildQQView(view);
                view.setImgUrl(info.getImgUrl());
                view.setLabel("截图示例");
                view.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Wraps the single URL in a one-element list so the shared preview path
                        // opens it at index 0. This local list shadows the adapter's field of the
                        // same name.
                        List<String> dataList = Arrays.asList(info.getImgUrl());
                        showImages(0, dataList);
                    }
                });
                break;
            case 4:
                type = 0;
                final RewardImgView view2 = new RewardImgView(context);
                holder.ivGard.addChildQQView(view2);
                view2.setImgUrl(info.getImgUrl());
                view2.setLabel("扫二维码");
                view2.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Same one-element wrapping as the screenshot case, so the QR image
                        // previews alone at index 0.
                        List<String> dataList = Arrays.asList(info.getImgUrl());
                        showImages(0, dataList);
                    }
                });
                break;
            case 5:
                type = 2;
                holder.ivFzText.setText(info.getInText());
                break;
        }
        // Every area was set GONE above, so isShown() is false here and the chosen area is always
        // made visible. The two other setVisibility calls repeat the hidden state that is already
        // set.
        if (type == 0 && !holder.ivGard.isShown()) {
            holder.ivGard.setVisibility(View.VISIBLE);
            holder.ivSj.setVisibility(View.GONE);
            holder.ivFz.setVisibility(View.GONE);
        }
        if (type == 1 && !holder.ivSj.isShown()) {
            holder.ivGard.setVisibility(View.GONE);
            holder.ivSj.setVisibility(View.VISIBLE);
            holder.ivFz.setVisibility(View.GONE);
        }
        if (type == 2 && !holder.ivFz.isShown()) {
            holder.ivGard.setVisibility(View.GONE);
            holder.ivSj.setVisibility(View.GONE);
            holder.ivFz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts each stored image reference to a displayable path with AppConfig.getImagePath and
     * opens the preview at imPos. A null or empty list opens nothing. It needs context, so it can
     * only run after onCreateViewHolder has set it.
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
                ,PictureOptions.newInstance()
                        .setImages(dataList)
                        .setPos(imPos)
        );
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<TaskStepModel> infos) {
        // A null argument empties the list rather than being ignored, and the full redraw covers
        // both cases.
        dataList.clear();
        if (infos != null) {
            dataList.addAll(infos);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Incremental loading has no effect here; rows change only through onRefresh.
     */
    @Override
    public void onLoad(List<TaskStepModel> infos) {

    }
}
