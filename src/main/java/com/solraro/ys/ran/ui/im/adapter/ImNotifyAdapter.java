/*
 * Shows system notification rows in a list built on the project's BaseAdapter, filling title,
 * content, an optional image, an optional link and the send time from each PushSystemModel.
 * onRefresh puts new items at the top of dataList and redraws everything, while onLoad appends a
 * page at the end and passes only the inserted range to customInserted. The Context is taken from
 * the first parent seen in customCreateViewHolder and reused during binding, so image loading and
 * link navigation rely on a holder having been created first.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.push.PushSystemModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class ImNotifyAdapter extends BaseAdapter<ImNotifyAdapter.ViewHolder> {

    /**
     * Rows in display order; batches from onRefresh sit at the front, pages from onLoad at the
     * end.
     */
    private List<PushSystemModel> dataList = new ArrayList<>();

    private Context context;

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(final ViewHolder holder, int position) {
        final PushSystemModel data = dataList.get(position);
        holder.ivTitle.setText(data.getTitle());
        holder.ivContent.setText(data.getContent());
        // Holders are recycled, so visibility is set in both branches; an empty or null url hides
        // the image rather than leaving the previous row's picture showing.
        if (TextUtils.isEmpty(data.getUrl())){
            holder.ivImg.setVisibility(View.GONE);
        }else {
            holder.ivImg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, GlideOptions
                    .Builder
                    .newInstance()
                    .setImageView(holder.ivImg)
                    .setUrl(AppConfig.getImagePath(data.getUrl()))
                    .builder());
        }
        // Same recycling rule for the link area: it is shown and given a click listener only when
        // href is non-empty.
        if (TextUtils.isEmpty(data.getHref())){
            holder.ivHref.setVisibility(View.GONE);
        }else {
            holder.ivHref.setVisibility(View.VISIBLE);
            holder.ivHref.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The cast assumes the RecyclerView lives inside an Activity; the href is
                    // parsed as a Uri and handed to PageUtils.toPage.
                    PageUtils.toPage(Uri.parse(data.getHref()), (Activity) context);
                }
            });
        }
        // The send time is passed through Long.valueOf before DateUtil formats it.
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getSendTime()), null, ""));
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_im_notify, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;
        TextView ivContent;
        ImageView ivImg;
        FrameLayout ivHref;
        TextView ivTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivHref = itemView.findViewById(R.id.dp_href);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }

    public void onRefresh(List<PushSystemModel> objects) {
        // Null or empty input leaves both the list and the view untouched.
        if (objects == null || objects.size() == 0){
            return;
        }
        // addAll at index 0 keeps the batch's own order ahead of existing rows: with rows [C, D]
        // and input [A, B] the list becomes [A, B, C, D], so every old position shifts and the
        // whole set is redrawn.
        dataList.addAll(0, objects);
        notifyDataSetChanged();
    }


    public void onLoad(List<PushSystemModel> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The old size is the first inserted position: 20 rows plus 10 new ones reports an
        // insertion starting at 20 with a count of 10.
        int strCount = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        customInserted(strCount, count);
    }


    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
