/*
 * Renders a question's chat thread, where each WorkChatModel row shows avatar, nickname, time,
 * text and a grid of attached images that opens a full-screen preview when tapped. It extends the
 * plain RecyclerView.Adapter, so onLoad issues its own change notifications. A page value of 0
 * replaces the whole list and any other page appends to it. The Context cached in
 * onCreateViewHolder is used for binding, for the image views created in code and for the preview.
 */
package com.solraro.ys.ran.ui.im.adapter;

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
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.model.work.WorkChatModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class ImQuestionDetailAdapter extends RecyclerView.Adapter<ImQuestionDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Package-visible list in display order; it starts empty and onLoad never sets it to null.
     */
    List<WorkChatModel> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_im_question_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkChatModel model = dataList.get(position);
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(model.getPortraitUrl()))
                        .setImageView(holder.ivAvatar)
                        .builder());
        holder.ivNickname.setText(model.getNickName());
        holder.ivTime.setText(DateUtil.timeToDate(model.getChatTime(), null, ""));
        holder.ivDesc.setText(model.getContent());
        List<String> images = model.getImages();
        if (images != null && images.size() != 0) {
            // Recycled holders still carry the previous row's image views, so the grid is emptied
            // before new ones are added; otherwise images from several messages would pile up in
            // one row.
            holder.ivGar.removeAllViews();
            holder.ivGar.setVisibility(View.VISIBLE);
            List<ImageView> list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ImageView im = new ImageView(context);
                // Each image is capped at 250 dp high and keeps its aspect ratio through
                // adjustViewBounds.
                im.setMaxHeight(SizeUtil.dp2px(250));
                im.setAdjustViewBounds(true);
                im.setScaleType(ImageView.ScaleType.CENTER_CROP);
                list.add(im);
                // The loop index is copied into a final local so each click opens the preview at
                // the tapped image; for example, the third thumbnail passes 2.
                final int ai = i;
                im.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showImages(ai, images);
                    }
                });
            }
            // Views are attached to the grid first and loaded afterwards; list and images have the
            // same length, so index i pairs each image view with its own path.
            holder.ivGar.addChildQQView(list.toArray(new View[list.size()]));
            for (int i = 0; i < list.size(); i++) {
                String im = images.get(i);
                ImageLoader.getInstance().loadImage(context,
                        GlideOptions.Builder.newInstance()
                                .setUrl(AppConfig.getImagePath(im))
                                .setImageView(list.get(i))
                                .builder());
            }
        } else {
            // With no images the grid is hidden, so a recycled row does not show another message's
            // pictures.
            holder.ivGar.setVisibility(View.GONE);
        }
    }

    /**
     * Converts every stored path with AppConfig.getImagePath and opens the preview at imPos; a
     * null or empty list does nothing.
     */
    private void showImages(int imPos, List<String> urls){
        if (urls == null || urls.size() == 0){
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            list.add(AppConfig.getImagePath(urls.get(i)));
        }
        PreviewImages.newInstance().showImage(context,PictureOptions.newInstance()
                .setImages(list)
                .setPos(imPos));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        TextView ivDesc;
        GridView ivGar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivDesc = itemView.findViewById(R.id.dp_desc);
            ivGar = itemView.findViewById(R.id.dp_grid);
        }
    }

    public void onLoad(List<WorkChatModel> objects, int page) {
        // Size before any change, used as the removed count on page 0 and as the insertion start
        // on later pages.
        int strCount = dataList.size();
        // Page 0 is a reload: with 12 rows and 8 new ones, 12 removals are reported, the list
        // becomes the 8 new rows and everything is redrawn; null or empty input just leaves the
        // list cleared.
        if (page == 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, strCount);
            if (objects != null && objects.size() > 0) {
                dataList.addAll(objects);
            }
            notifyDataSetChanged();
        } else {
            // Later pages with no rows leave the list alone; otherwise 8 rows added after 12
            // report an insertion and a change starting at 12 with a count of 8.
            if (objects == null || objects.size() == 0) {
                return;
            }
            int count = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(strCount, count);
            notifyItemRangeChanged(strCount, count);
        }
    }
}
