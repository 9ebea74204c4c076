/*
 * Shows complaint entries as RecyclerView rows with an avatar, a status line, the send time, text
 * and a grid of attached images; this adapter extends RecyclerView.Adapter directly. dataList
 * stays null until the first onRefresh or onLoad creates it, and getItemCount reports 0 until
 * then, so onBindViewHolder is only reached once the list exists. onCreateViewHolder captures the
 * parent's Context, which later bindings and the image preview reuse. A refresh replaces all rows
 * and notifies a full change, while a load appends rows and notifies only the inserted range.
 */
package com.solraro.ys.ran.ui.dispute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.model.ComplaintListEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class DisputeTaskConsultAdapter extends RecyclerView.Adapter<DisputeTaskConsultAdapter.ViewHolder> implements MyAdapterData<ComplaintListEntity> {

    /**
     * Null until first filled; both onRefresh and onLoad create it when needed.
     */
    List<ComplaintListEntity> dataList;
    Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the first parent only and reused for all later rows, image loads and the
        // preview.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dispute_task_consult, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ComplaintListEntity entity = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(entity.getUrl()))
                .setImageView(holder.ivAva)
                .builder());

        holder.ivTitle.setText(entity.getStatus());
        holder.ivTime.setText(DateUtil.timeToDate(entity.getSendDate(), null, "2000/00/00 00:00"));
        holder.ivContent.setText(entity.getValue());
        List<String> images = entity.getImgs();
        // A row with images gets a visible, rebuilt grid; a null or empty list only hides the
        // grid.
        if (images != null && images.size() != 0) {
            // Clearing is needed because a recycled holder still carries the thumbnails of the row
            // it showed before.
            holder.ivGar.removeAllViews();
            holder.ivGar.setVisibility(View.VISIBLE);
            List<ImageView> imageViews = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setMaxHeight(SizeUtil.dp2px(250));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
                // Each listener captures its own index copy, so tapping the third of four
                // thumbnails opens the preview at 2.
                int imPos = i;
                imageView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(imPos, images);
                    }
                });
            }
            holder.ivGar.addChildQQView(imageViews.toArray(new ImageView[imageViews.size()]));

            // Loading runs after every view is handed to the grid, and index i matches each view
            // to its URL because both lists share the same order.
            for (int i = 0; i < imageViews.size(); i++) {
                String url = images.get(i);
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(url))
                        .setImageView(imageViews.get(i))
                        .builder());
            }
        }else{
            holder.ivGar.setVisibility(View.GONE);

        }
    }

    /**
     * Converts every path in the row to a full URL so the preview holds the whole set and can open
     * at imPos; a null or empty list shows nothing.
     */
    private void showImages(int imPos, List<String> images) {
        if(images == null || images.size() == 0){
            return;
        }
        List<String> allImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            allImages.add(AppConfig.getImagePath(images.get(i)));
        }
        PreviewImages.newInstance()
                .showImage(context, PictureOptions.newInstance()
                        .setImages(allImages)
                        .setPos(imPos));
    }

    @Override
    public int getItemCount() {
        // Guards the period before the first refresh or load, when no list exists yet.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public void onRefresh(List<ComplaintListEntity> dataList) {
        // Reuses the existing list when there is one, clearing it, so a refresh always ends with
        // exactly the new entries; a null argument leaves zero rows.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList.clear();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<ComplaintListEntity> dataList) {
        // A null page is ignored, and no list is created for it.
        if (dataList == null) {
            return;
        }
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        // startPos is the old size, so with 8 rows and a page of 4 the new rows occupy positions 8
        // to 11.
        int startPos = this.dataList.size();
        int count = dataList.size();

        this.dataList.addAll(dataList);
        notifyItemRangeInserted(startPos, count);
        notifyItemChanged(startPos, count);
    }


    /**
     * Caches the five views of a row layout once, so rebinding touches only their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAva;
        TextView ivTitle;
        TextView ivTime;
        TextView ivContent;
        GridView ivGar;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAva = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivTitle = (TextView) itemView.findViewById(R.id.iv_title);
            ivTime = (TextView) itemView.findViewById(R.id.iv_time);
            ivContent = (TextView) itemView.findViewById(R.id.iv_content);
            ivGar = (GridView) itemView.findViewById(R.id.iv_gard);
        }
    }

}
