/*
 * Lists watch-history entries. Each row loads an avatar from a path that AppConfig resolves, then
 * shows the nickname, the watch description and the formatted log time. Tapping the avatar or
 * nickname opens that user's home page. Rows only ever grow: onLoad appends a page to dataList and
 * reports the inserted range to BaseAdapter through customInserted.
 */
package com.solraro.ys.ran.ui.profit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.profit.ProfitHistoryData;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfitLookHistoryAdapter extends BaseAdapter<ProfitLookHistoryAdapter.ViewHolder> {

    private Context context;

    /**
     * Backing rows in display order. customItemCount reads its size; it starts empty, never null.
     */
    private List<ProfitHistoryData> dataList = new ArrayList<>();

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        final ProfitHistoryData data = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .setImageView(holder.ivAva)
                .builder());

        holder.ivNickname.setText(data.getNickName());

        // Each bind attaches a fresh listener that captures this row's data, so a tap opens the
        // home page of the uid bound at that moment.
        ActivityUtil.setViewClicks(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        }, holder.ivNickname, holder.ivAva);

        holder.ivHint.setText(data.getWatchDesc());

        holder.ivTime.setText(DateUtil.timeToDate(data.getLogTime(), null, ""));

    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent and reused for inflation, image loading and
        // navigation.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_profit_look_history, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAva;

        TextView ivNickname;

        TextView ivHint;

        TextView ivTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAva = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivHint = itemView.findViewById(R.id.dp_hint);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }

    public void onLoad(List<ProfitHistoryData> data) {
        // Null or empty pages are ignored, so an empty insert is never reported.
        if (data == null || data.size() == 0) {
            return;
        }

        // The start index is read before addAll. With 20 rows held and 10 arriving, customInserted
        // gets start 20 and count 10.
        int posStart = dataList.size();
        int size = data.size();
        dataList.addAll(data);

        customInserted(posStart, size);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
