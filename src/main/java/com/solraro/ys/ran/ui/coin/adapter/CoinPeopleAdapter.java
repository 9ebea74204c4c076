/*
 * Lists people who sent the user rewards. Each row shows an avatar, a "收到…的打赏" title built from
 * the sender's nickname, a formatted time and a "+" count. Tapping the avatar opens that sender's
 * home page through ActivityUtil.toUserHome with their uid. As in CoinHistoryAdapter, the Context
 * is taken from the first parent seen in onCreateViewHolder, and onRefresh and onLoad replace or
 * append the rows.
 */
package com.solraro.ys.ran.ui.coin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.coin.CoinPeopleModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏我的 用户
 */
public class CoinPeopleAdapter extends RecyclerView.Adapter<CoinPeopleAdapter.ViewHolder> implements MyAdapterData<CoinPeopleModel> {
    Context context;
    private List<CoinPeopleModel> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context stays null until the first holder is created. The same context is later used for
        // image loading and for the avatar click.
        if (context == null) context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_coin_people_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CoinPeopleModel data = dataList.get(position);
        // The avatar path goes through AppConfig.getImagePath before the shared ImageLoader loads
        // it into ivImg.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl())).setImageView(holder.ivImg).builder());
        // The title is the fixed Chinese text with the nickname placed in the middle.
        holder.ivTitle.setText("收到" + data.getNickName() + "的打赏");
        holder.ivTime.setText(DateUtil.timeToDate(data.getRecordTime(), null, ""));
        // "+" is always prepended, with no sign check; for example, a count of 3 shows "+3".
        holder.ivNum.setText("+" + data.getAdmireNum());
        // The listener is set again on each bind, so it opens the home page of the sender in the
        // row now bound.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<CoinPeopleModel> objects) {
        // Announces removal of the old rows, then fully rebinds. Null or empty input leaves no
        // rows.
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            this.notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinPeopleModel> objects) {
        // size is the page's count and size1 the old length; for example, 12 rows plus 6 new ones
        // are reported as inserted at 12 with a count of 6. Null or empty pages are ignored.
        if (objects != null && objects.size() != 0) {
            int size = objects.size();
            int size1 = dataList.size();
            dataList.addAll(objects);
            this.notifyItemRangeInserted(size1, size);
            this.notifyItemRangeChanged(size1, size);
        }
    }

    /**
     * Looks up the avatar, time, title and count views once per holder, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivImg;
        TextView ivTime;
        TextView ivTitle;
        TextView ivNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_avatar);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivNum = itemView.findViewById(R.id.dp_num);
        }
    }
}
