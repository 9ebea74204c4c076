/*
 * RecyclerView adapter for a ranking list where each row shows an avatar, a VIP badge, a nickname,
 * the UID and a weight with the unit 斤. The list is passed in the constructor and only its
 * reference is stored; no method here changes it, so any change made by the caller needs the
 * caller's own notify calls.
 */
package com.solraro.ys.ran.ui.game.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.game.GameRanksModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.List;

public class GameAllRanksAdapter extends RecyclerView.Adapter<GameAllRanksAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount returns 0.
     */
    List<GameRanksModel> dataList;

    /**
     * Taken from the first parent that is inflated and reused for every later inflation and image
     * load.
     */
    private Context context;

    public GameAllRanksAdapter(List<GameRanksModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_game_all_ranks_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameRanksModel model = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(model.getPortraitUrl()))
                .setImageView(holder.ivAvatar)
                .builder());

        // Levels below 2 set the badge drawable to level 0 and unselect the nickname, while higher
        // levels pass through unchanged and select it; for example, VIP 1 shows level 0 and VIP 3
        // shows level 3.
        Drawable drawable = holder.ivVip.getDrawable();
        if (model.getVipLevel() < 2) {
            drawable.setLevel(0);
            holder.ivNickname.setSelected(false);
        } else {
            drawable.setLevel(model.getVipLevel());
            holder.ivNickname.setSelected(true);
        }

        holder.ivNickname.setText(model.getNickName());

        holder.ivDesc.setText("UID：" + model.getUserId());

        // The weight is formatted by NumberUtil.formatMoney with the argument 4, and the suffix 斤
        // is appended.
        holder.ivWeight.setText(NumberUtil.formatMoney(model.getCatPeyWeight(), 4) + "斤");

        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Looks up each row's views once by their dp_ IDs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        ImageView ivVip;
        TextView ivNickname;
        TextView ivDesc;
        TextView ivWeight;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivVip = itemView.findViewById(R.id.dp_vip);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivDesc = itemView.findViewById(R.id.dp_desc);
            ivWeight = itemView.findViewById(R.id.dp_weight);
        }
    }

}
