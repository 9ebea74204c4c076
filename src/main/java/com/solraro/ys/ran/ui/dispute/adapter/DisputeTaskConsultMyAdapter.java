/*
 * Shows complaint entries as rows on top of the project's BaseAdapter, which calls the
 * custom-prefixed hooks for count, creation and binding. dataList starts null and is created by
 * onRefresh or onLoad; customItemCount reports 0 until then. customCreateViewHolder captures the
 * Context that later bindings and the image preview use, so creation must precede them. Each row
 * shows an avatar, status, send time, text and an image grid whose thumbnails open a preview of
 * the row's images. onRefresh replaces every row, and onLoad appends a page and reports only the
 * inserted range through customInserted.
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
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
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

public class DisputeTaskConsultMyAdapter extends BaseAdapter<DisputeTaskConsultMyAdapter.ViewHolder> implements MyAdapterData<ComplaintListEntity> {

    /**
     * Null until the first refresh or load creates it, which is why the count hook checks it.
     */
    List<ComplaintListEntity> dataList;
    Context context;

    @Override
    public int customItemCount() {
        // Gives 0 rows before any data has arrived, keeping customBindViewHolder from being asked
        // for positions in a missing list.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(@NonNull ViewHolder holder, int position) {
        ComplaintListEntity entity = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(entity.getUrl()))
                .setImageView(holder.ivAva)
                .builder());

        holder.ivTitle.setText(entity.getStatus());
        holder.ivTime.setText(DateUtil.timeToDate(entity.getSendDate(), null, "2000/00/00 00:00"));
        holder.ivContent.setText(entity.getValue());
        List<String> images = entity.getImgs();
        // Rows with images show the grid; a null or empty image list only hides it.
        if (images != null && images.size() != 0) {
            // Holders are recycled between entries, so previous thumbnails must be removed before
            // adding this entry's.
            holder.ivGar.removeAllViews();
            holder.ivGar.setVisibility(View.VISIBLE);
            List<ImageView> imageViews = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setMaxHeight(SizeUtil.dp2px(250));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
                // Captured per iteration so each thumbnail opens the preview at its own position;
                // the first image passes 0, the second 1.
                int imPos = i;
                imageView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(imPos, images);
                    }
                });
            }
            holder.ivGar.addChildQQView(imageViews.toArray(new ImageView[imageViews.size()]));

            // URLs are matched to views by index, which works because imageViews was filled from
            // images in the same order and length.
            for (int i = 0; i < imageViews.size(); i++) {
                String url = images.get(i);
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(url))
                        .setImageView(imageViews.get(i))
                        .builder());
            }
        } else {
            holder.ivGar.setVisibility(View.GONE);
        }
    }

    /**
     * Expands every stored path with AppConfig.getImagePath so the preview gets the whole set and
     * starts on imPos; a null or empty list does nothing.
     */
    private void showImages(int imPos, List<String> images) {
        if (images == null || images.size() == 0) {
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

    @NonNull
    @Override
    public ViewHolder customCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set once from the first parent; every later binding, image load and preview depends on
        // it.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dispute_task_consult, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<ComplaintListEntity> dataList) {
        // Creates the list on the first refresh and clears it afterwards, so the rows always equal
        // the new entries; null input leaves zero rows.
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
        // A null page is ignored, leaving rows and list untouched.
        if (dataList == null) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        // Reports only the appended span: with 6 rows and a page of 3, customInserted gets 6 and
        // 3.
        int startPos = this.dataList.size();
        int count = dataList.size();

        this.dataList.addAll(dataList);
        customInserted(startPos, count);
    }


    /**
     * Holds the five views of one inflated row so binding avoids repeated lookups.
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

    /**
     * Always answers true to the base adapter's isOpenFooter query.
     */
    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
