/*
 * RecyclerView adapter for CoinGiveModel records. Each row shows an avatar, a description, a
 * formatted time and a tagged hint. No constructor sets the context, so it is taken from the first
 * parent seen in onCreateViewHolder and later used for image loading and navigation. onRefresh
 * replaces the whole list and onLoad appends a page. Tapping the avatar opens the sender's home.
 * Tapping the hint opens a reward detail or a user home, depending on admireObject.
 */
package com.solraro.ys.ran.ui.coin.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.coin.CoinGiveModel;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinGiveUpAdapter extends RecyclerView.Adapter<CoinGiveUpAdapter.ViewHolder> implements MyAdapterData<CoinGiveModel> {

    /**
     * Holds the rows shown. onRefresh replaces the contents and onLoad appends to them.
     */
    List<CoinGiveModel> dataList = new ArrayList<>();
    /**
     * Null until the first onCreateViewHolder call. onBindViewHolder relies on it being set by
     * then.
     */
    Context context;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (context == null) {
            context = viewGroup.getContext();
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_coin_give_up_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Declared final so the click listeners below capture this row's record. The listeners are
        // rebuilt on every bind, so a recycled holder never acts on a previous record.
        final CoinGiveModel data = dataList.get(i);
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(viewHolder.ivAvatar)
                        .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                        .builder());
        viewHolder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });
        viewHolder.ivTitle.setText(data.getAdmireDesc());
        viewHolder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getRecordTime()), null, ""));

        // Every admireObject except 2 gets the reward tag. For example, admireObject 0 with
        // pointName "A" shows "[悬赏]A", while admireObject 2 shows "[用户]A".
        String hint = "[悬赏]" + data.getPointName();
        if (data.getAdmireObject() == 2) {
            hint = "[用户]" + data.getPointName();
        }
        viewHolder.ivHint.setText(hint);
        viewHolder.ivHint.setOnClickListener(new ActivityUtil.OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                // For admireObject 0, pointId is read as a reward id and passed as a long under
                // REWARD_DETAIL_ID.
                if (data.getAdmireObject() == 0) {
                    long pointId = 0;
                    // A parse failure leaves pointId at 0. Zero is treated as "no target", so the
                    // tap does nothing.
                    try {
                        pointId = Long.parseLong(data.getPointId());
                    } catch (Exception ignored) {
                    }
                    if (pointId == 0) {
                        return;
                    }
                    Intent intent = new Intent(context, RewardDetailActivity.class);
                    intent.putExtra("REWARD_DETAIL_ID", pointId);
                    context.startActivity(intent);
                }
                // For admireObject 2, pointId is read as a user id. Any other admireObject value
                // makes the hint tap do nothing.
                if (data.getAdmireObject() == 2) {
                    long pointId = 0;
                    try {
                        pointId = Long.parseLong(data.getPointId());
                    } catch (Exception ignored) {
                    }
                    if (pointId == 0) {
                        return;
                    }
                    ActivityUtil.toUserHome(context, pointId);
                }
            }
        });

    }

    @Override
    public void onRefresh(List<CoinGiveModel> objects) {
        // Old rows are announced as removed before the new list is added, then a full refresh
        // follows. For example, 5 old rows and 3 new ones remove range 0–4 and then show 3 rows. A
        // null or empty list leaves the adapter empty.
        int oldSize = dataList.size();
        if (oldSize > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinGiveModel> objects) {
        // Appends after the current rows and ignores null or empty pages. For example, 10 rows
        // plus 5 new ones inserts at position 10 with a count of 5.
        if (objects != null && objects.size() != 0) {
            int size = dataList.size();
            int newSize = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(size, newSize);
            notifyItemRangeChanged(size, newSize);
        }
    }

    /**
     * Caches the item views from adapter_coin_give_up_item so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivTitle;
        TextView ivTime;
        TextView ivHint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivHint = itemView.findViewById(R.id.dp_hint);

        }
    }

}
