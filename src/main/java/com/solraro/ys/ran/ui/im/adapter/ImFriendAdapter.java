/*
 * Inflates friend rows from adapter_im_friend_item and holds their avatar, vip, nickname,
 * description and weight views in each holder. getItemCount returns a fixed 10, and
 * onBindViewHolder sets none of those views, so every row shows the layout as inflated.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;

public class ImFriendAdapter extends RecyclerView.Adapter<ImFriendAdapter.ViewHolder> {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_im_friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so a bind step can reach each view without calling
         * findViewById again.
         */
        RoundedImageView ivAvatar;
        ImageView ivVip;
        TextView ivNickname, ivDesc, ivWeight;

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
