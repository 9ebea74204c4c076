/*
 * Shows coin dispute history records as RecyclerView rows, each with an avatar, a status line, a
 * formatted send time, text and an optional grid of attached images. onRefresh replaces the whole
 * list and onLoad appends a page, and the row hooks read from the shared dataList. The Context
 * comes from the first parent seen in customCreateViewHolder and is reused for image loading and
 * the preview, so a row must be created before any binding or tap uses it. Tapping a thumbnail
 * opens a preview of all the row's images, starting at the tapped one.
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
import com.solraro.ys.ran.model.coin.CoinDisputeHistoryModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class DisputeCoinHistoryAdapter extends BaseAdapter<DisputeCoinHistoryAdapter.ViewHolder> implements MyAdapterData<CoinDisputeHistoryModel> {
    /**
     * Created empty up front, so customItemCount and onRefresh need no null check; entries are
     * only ever copied into this list, never replaced by a caller's list.
     */
    private List<CoinDisputeHistoryModel> dataList = new ArrayList<>();
    private Context context;

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoinDisputeHistoryModel entity = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(entity.getUrl()))
                .setImageView(holder.ivAva)
                .builder());

        holder.ivTitle.setText(entity.getStatus());
        holder.ivTime.setText(DateUtil.timeToDate(entity.getSendDate(), null, ""));
        holder.ivContent.setText(entity.getValue());
        List<String> images = entity.getImgs();
        // The grid is shown only for rows with at least one image; a null or empty list hides it.
        if (images != null && images.size() != 0) {
            // Holders are reused across rows, so the grid is emptied first; otherwise thumbnails
            // from a previously bound row would stay and the new ones would be added beside them.
            holder.ivGar.removeAllViews();
            holder.ivGar.setVisibility(View.VISIBLE);
            List<ImageView> imageViews = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setMaxHeight(SizeUtil.dp2px(250));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
                // The listener captures a per-iteration copy of i, so each thumbnail opens the
                // preview at its own index; with three images, tapping the second passes 1.
                int imPos = i;
                imageView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(imPos, images);
                    }
                });
            }
            holder.ivGar.addChildQQView((imageViews.toArray(new ImageView[imageViews.size()])));
            // Each view is paired with images.get(i) by index, which holds because imageViews was
            // built from images in the same order and with the same length.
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
     * Builds full URLs for every image in the row, not just the tapped one, so the preview can
     * move through them all, with imPos as the starting page; a null or empty list shows nothing.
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
        // Kept from the first parent and reused by every later row, binding and preview.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dispute_task_consult, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<CoinDisputeHistoryModel> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinDisputeHistoryModel> dataList) {
        // A null page is ignored and leaves the rows unchanged.
        if (dataList == null) {
            return;
        }

        // New rows start where the old list ends: with 10 rows and a page of 5, startPos is 10 and
        // count is 5, so only positions 10 to 14 are reported as inserted.
        int startPos = this.dataList.size();
        int count = dataList.size();

        this.dataList.addAll(dataList);
        customInserted(startPos, count);
    }


    /**
     * Looks up the row's five views once per inflated row, so each binding only sets their
     * content.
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
