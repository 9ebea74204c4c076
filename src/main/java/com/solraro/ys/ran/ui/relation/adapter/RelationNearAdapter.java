/*
 * Lists nearby users from RelationNearModel records: avatar, VIP badge, nickname, signature,
 * distance and a rough time since last activity. Tapping a row opens that user's home page. Data
 * comes through MyAdapterData: onRefresh swaps the whole list, and onLoad appends a page with
 * range notifications.
 */
package com.solraro.ys.ran.ui.relation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.solraro.ys.ran.model.relation.RelationNearModel;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationNearAdapter extends RecyclerView.Adapter<RelationNearAdapter.ViewHolder> implements MyAdapterData<RelationNearModel> {
    /**
     * The context is cached from the first created holder's parent. Binding then uses it for image
     * loading and navigation.
     */
    Context context;

    private List<RelationNearModel> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_relation_near, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final RelationNearModel data = dataList.get(i);
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .setImageView(viewHolder.ivAvatar)
                .builder());
        // VIP levels below 2 set the badge drawable to level 0 and leave the nickname unselected.
        // Level 2 and above are passed straight to the drawable and select the nickname.
        Drawable drawable = viewHolder.ivVip.getDrawable();
        if (data.getVipLevel() < 2) {
            drawable.setLevel(0);
            viewHolder.ivNickname.setSelected(false);
        } else {
            drawable.setLevel(data.getVipLevel());
            viewHolder.ivNickname.setSelected(true);
        }
        viewHolder.ivNickname.setText(data.getNickName());

        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });
        // A null or empty signature shows placeholder text instead.
        if (TextUtils.isEmpty(data.getPersonalSignature())) {
            viewHolder.ivDesc.setText("TA还没有个性签名");
        } else {
            viewHolder.ivDesc.setText(data.getPersonalSignature());
        }
        viewHolder.ivDistance.setText(data.getDistance());
        // Milliseconds since last activity, so getLastTime must be on the same clock as
        // currentTimeMillis. For example, 90,000 ms falls in the second branch and shows 1 minute;
        // 5,400,000 ms falls in the third and shows 1 hour.
        long time = System.currentTimeMillis() - data.getLastTime();
        if (time < 60 * 1000) {
            long value = time / 1000;
            viewHolder.ivTime.setText(String.format("%s秒前", value));
        } else if (time < 60 * 60 * 1000) {
            long value = time / (60 * 1000);
            viewHolder.ivTime.setText(String.format("%s分钟前", value));
        } else if (time < 24 * 60 * 60 * 1000) {
            long value = time / (60 * 60 * 1000);
            viewHolder.ivTime.setText(String.format("%s小时前", value));
        } else if (time >= 24 * 60 * 60 * 1000 && time < 48 * 60 * 60 * 1000) {
            viewHolder.ivTime.setText("1天前");
        } else if (time >= 48 * 60 * 60 * 1000 && time < 72 * 60 * 60 * 1000) {
            viewHolder.ivTime.setText("2天前");
        } else {
            viewHolder.ivTime.setText("3天前");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<RelationNearModel> list) {
        // Old rows are first announced as removed, then the new list is added and a full redraw
        // follows. A null or empty list leaves the adapter empty.
        int itemCount = dataList.size();
        if (itemCount > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RelationNearModel> list) {
        // An empty or null page changes nothing and sends no notification.
        if (list == null || list.size() == 0) {
            return;
        }
        int positionStart = dataList.size();
        int itemCount = list.size();
        dataList.addAll(list);
        // Notifies only the new range, starting at the old size. For example, 20 rows plus a page
        // of 10 announces positions 20 to 29.
        notifyItemRangeInserted(positionStart, itemCount);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        ImageView ivVip;
        TextView ivNickname, ivDesc, ivDistance, ivTime;

        public ViewHolder(View itemView) {
            super(itemView);

            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivVip = itemView.findViewById(R.id.dp_vip);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivDesc = itemView.findViewById(R.id.dp_desc);
            ivDistance = itemView.findViewById(R.id.dp_distance);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }
}
