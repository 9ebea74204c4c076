/*
 * Shows a ranking list in two row styles: positions 0 to 2 use the podium layout, bound by
 * setShang, and later positions use the list layout, bound by setXia. A type flag chooses between
 * earnings and invitation counts in both styles. In each row, tapping the avatar or the nickname
 * opens that user's home by uid. The list stays null until the first onRefresh, and getItemCount
 * reports 0 until then.
 */
package com.solraro.ys.ran.ui.spread.adapter;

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
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.EarnedRankEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SpreadRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyAdapterData<EarnedRankEntity> {


    /**
     * Null until the first onRefresh; getItemCount checks for that.
     */
    List<EarnedRankEntity> dataList;
    /**
     * Taken from the first parent in onCreateViewHolder and used for image loading and navigation.
     */
    private Context context;
    /**
     * Defaults to 0, which shows earnings; any other value shows invitation counts.
     */
    private int type;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }

        // View type 1 comes from getItemViewType for the top three positions; any other value gets
        // the list layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_spread_rank_a, parent, false);
            return new ViewHolder1(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_spread_rank_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 2 returns 1 for the podium layout and position 3 returns 2 for the
        // list layout.
        if (position < 3) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The two holder classes are unrelated, so exactly one of these checks matches a holder
        // from onCreateViewHolder.
        if (holder instanceof ViewHolder) {
            setXia((ViewHolder) holder, position);
        }
        if (holder instanceof ViewHolder1) {
            setShang((ViewHolder1) holder, position);
        }
    }

    /**
     * Binds a podium row; the rank label is 1-based, so position 0 reads "第1名".
     */
    private void setShang(ViewHolder1 holder, int position) {
        final EarnedRankEntity data = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .setImageView(holder.ivAvatar)
                .builder());

        holder.ivNickname.setText(data.getNickName());

        // Listeners are set again on every bind, so a recycled holder navigates to the user it
        // currently shows.
        holder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

        holder.ivNickname.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

        holder.ivPai.setText("第" + (position + 1) + "名");
        // The prefix and suffix change with the type, so the flag decides both the figure and its
        // wording.
        if (type == 0) {
            String str = NumberUtil.formatMoney(data.getRecentlyEarned());
            holder.ivNum.setText("已赚:" + str + "元");
        } else {
            holder.ivNum.setText("已推:" + data.getInvitationNum() + "人");
        }
    }

    /**
     * Binds a list row with its avatar, nickname, user ID, figure and 1-based index.
     */
    private void setXia(ViewHolder holder, int position) {
        final EarnedRankEntity data = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .setImageView(holder.ivAvatar)
                .builder());

        holder.ivNickname.setText(data.getNickName());

        holder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

        holder.ivNickname.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

        // Displays getUserId, while the click listeners navigate with getUid.
        holder.ivNum.setText("UID:" + data.getUserId());

        if (type == 0) {
            String str = NumberUtil.formatMoney(data.getRecentlyEarned());
            holder.ivPrice.setText("赚取" + str + "元");
        } else {
            holder.ivPrice.setText(data.getInvitationNum() + "人");
        }
        // Numbering continues from the podium, so position 3 shows 4.
        holder.ivXuhao.setText(String.valueOf(position + 1));

    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }

        return dataList.size();
    }


    /**
     * Does not redraw; rows already bound keep their old figure until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onRefresh(List<EarnedRankEntity> objects) {
        // Created lazily so the adapter owns its copy of the entries.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        dataList.clear();
        // A null argument empties the ranking instead of keeping the previous entries.
        if (objects != null) {
            dataList.addAll(objects);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<EarnedRankEntity> objects) {

    }

    /**
     * Holder for positions 3 and beyond, using the list layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        RounTextView ivXuhao;
        TextView ivNickname;
        TextView ivNum;
        TextView ivPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivXuhao = itemView.findViewById(R.id.iv_xuhao);
            ivNickname = itemView.findViewById(R.id.iv_nickname);
            ivNum = itemView.findViewById(R.id.iv_num);
            ivPrice = itemView.findViewById(R.id.iv_price);
        }
    }

    /**
     * Holder for the three podium positions.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        RounTextView ivPai;
        TextView ivNickname;
        TextView ivNum;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivPai = itemView.findViewById(R.id.iv_pai);
            ivNickname = itemView.findViewById(R.id.iv_nickname);
            ivNum = itemView.findViewById(R.id.iv_num);
        }
    }

}
