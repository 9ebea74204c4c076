/*
 * Holds an in-memory list of users that the MyAdapterData callbacks fill: onRefresh replaces the
 * whole list and onLoad appends a page to its end. Each row loads the avatar through ImageLoader
 * from the path AppConfig builds, shows the nickname, and opens the user's home by uid when
 * tapped.
 */
package com.solraro.ys.ran.ui.search.fragment.adapter;

import android.content.Context;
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
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Result list of the user search page: avatar and nickname per user; a tap opens the user's home.
 */
public class SearchPersonFgAdapter extends RecyclerView.Adapter<SearchPersonFgAdapter.ViewHolder> implements MyAdapterData<UserEntity> {
    private List<UserEntity> dataList = new ArrayList<>();
    /**
     * Taken from the first parent in onCreateViewHolder and reused for image loading and
     * navigation; binding relies on a holder having been created first.
     */
    private Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserEntity data = dataList.get(position);
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAvatar)
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .builder());
        holder.ivNickname.setText(data.getNickName());
        // The listener captures the entity bound at this position, so a tap opens the user shown
        // in that row.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<UserEntity> objects) {
        dataList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (objects != null) dataList.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<UserEntity> objects) {
        // Null or empty pages change nothing and send no notification.
        if (objects == null || objects.size() == 0) return;
        // Example: with 20 rows, a 10-item page is inserted at positions 20 to 29, so only the new
        // rows are bound.
        int start = dataList.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(start, objects.size());
    }

    /**
     * Looks up both views once per holder so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivNickname = itemView.findViewById(R.id.iv_nickname);
        }
    }
}
