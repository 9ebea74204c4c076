/*
 * Holds the rows for the GameEarnModel list and binds each one to an avatar, nickname,
 * description, time and price view. Rows only enter through onLoad, which appends them, and
 * nothing here clears or replaces them. Taps on the avatar or the nickname both go through
 * toUserHome with the row's uid. isOpenFooter returns true for the footer row.
 */
package com.solraro.ys.ran.ui.relation.fragment.adapter;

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
import com.solraro.ys.ran.model.game.GameEarnModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationJuniorTwoAdapter extends BaseAdapter<RelationJuniorTwoAdapter.ViewHolder> {
    private List<GameEarnModel> dataList = new ArrayList<>();
    /**
     * Taken from the first parent that creates a view holder; toUserHome and image loading use it.
     */
    private Context context;

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        GameEarnModel data = dataList.get(position);
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setImageView(holder.ivAvatar).setUrl(AppConfig.getImagePath(data.getPortraitUrl())).builder());
        holder.ivNickname.setText(data.getNickName());
        // Only the nickname and avatar open the user's home page, not the whole row. Listeners are
        // reset on each bind, so a recycled row uses its current uid.
        holder.ivNickname.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toUserHome(data.getUid());
            }
        });
        holder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toUserHome(data.getUid());
            }
        });
        holder.ivDesc.setText(data.getRecordDesc());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getEarnTime()), null, ""));
        // Price is shown with a leading plus sign and a JF suffix.
        holder.ivPrice.setText("+" + NumberUtil.formatMoney(data.getPrice())+"JF");
    }
    private void toUserHome(long uid ){
        ActivityUtil.toUserHome(context,uid);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_relation_junior_two, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Appends the rows and redraws the whole list rather than announcing just the inserted range.
     * A null list is ignored.
     */
    public void onLoad(List<GameEarnModel> objects) {
        if (objects == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(objects);
        notifyDataSetChanged();

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        TextView ivDesc;
        TextView ivPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivDesc = itemView.findViewById(R.id.dp_desc);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivPrice = itemView.findViewById(R.id.dp_price);
        }
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
