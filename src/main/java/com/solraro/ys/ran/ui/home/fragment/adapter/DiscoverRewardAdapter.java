/*
 * Shows the latest reward entries, capped at 20 visible rows, each with the task owner's picture,
 * name and HH:mm time, a reward image, a description and a formatted amount. The first non-empty
 * onRefresh fills the empty list in one go. After that, each onRefresh takes only the first
 * element of its input and pushes it to the top through addData, which trims the list back to 20.
 * onLoad does nothing, so only refreshes change the rows. Tapping the avatar opens the task user's
 * home, and tapping the row opens RewardDetailActivity for that reward.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.solraro.ys.ran.model.push.PushDiscoverReward;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRewardAdapter extends RecyclerView.Adapter<DiscoverRewardAdapter.ViewHolder>
                                   implements MyAdapterData<PushDiscoverReward> {

    private Context context;
    /**
     * Newest entries sit at index 0. addData keeps at most 20 elements, but the initial fill in
     * onRefresh adds its whole input, so the list itself can be longer than what getItemCount
     * exposes.
     */
    private List<PushDiscoverReward> dataList = new ArrayList<>();

    @Override
    public DiscoverRewardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Only the first parent's context is stored and reused by later binds and click handlers.
         if (context == null){
             context = parent.getContext();
         }
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discover_reward, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscoverRewardAdapter.ViewHolder holder, int position) {
        PushDiscoverReward data = dataList.get(position);
        // The top image comes from taskUrl (the task owner), while the second image view,
        // ivAvatar1, shows the picture from rewardUrl.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getTaskUrl()))
                .setImageView(holder.ivAvatar).builder());
        holder.ivNickname.setText(data.getTaskNickName());
        holder.ivTime.setText(DateUtil.timeToDate(data.getTime(),"HH:mm",""));
        ImageLoader.getInstance().loadImage(context,GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getRewardUrl()))
                .setImageView(holder.ivAvatar1)
                .builder());
        holder.ivDesc.setText(data.getFindDesc());
        holder.ivPrice.setText(NumberUtil.formatMoney(data.getAmount()));

        // Only the avatar, not the nickname, leads to the task user's home page.
        holder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context,data.getTaskUid());
            }
        });

        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardDetailActivity.class);
                // The reward id reaches the detail screen under the key "REWARD_DETAIL_ID".
                intent.putExtra("REWARD_DETAIL_ID",data.getRewardId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caps the visible rows at 20 even when dataList is longer. For example, after an initial fill
     * of 35 entries, only the first 20 are shown.
     */
    @Override
    public int getItemCount() {
        if (dataList.size() == 0){
            return 0;
        }
        if (dataList.size() > 20){
            return 20;
        }
        return dataList.size();
    }

    /**
     * Left empty, so pages passed here are ignored.
     */
    @Override
    public void onLoad(List<PushDiscoverReward> objects) {

    }

    /**
     * With an empty list, all incoming entries are added at once. Otherwise only objects.get(0) is
     * used, so a later batch of 3 entries adds just its first one at the top. Null or empty input
     * changes nothing.
     */
    @Override
    public void onRefresh(List<PushDiscoverReward> objects) {
        if (objects == null || objects.size() == 0){
            return;
        }
        if (dataList.size() == 0){
            dataList.addAll(objects);
            notifyDataSetChanged();
        }else {
            addData(objects.get(0));
        }
    }

    /**
     * Inserts one entry at the top. If that raises the size to 21, the last element is dropped so
     * the list is back to 20, and the final range change rebinds every remaining row. A null entry
     * is ignored.
     */
    public void addData(PushDiscoverReward object){
        if (object == null){
            return;
        }
        if (dataList == null){
            dataList = new ArrayList<>();
        }
        dataList.add(0,object);
        notifyItemInserted(0);
        if (dataList.size()>20){
            dataList.remove(dataList.size()-1);
            notifyItemRemoved(dataList.size()-1);
        }
        notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Caches the six views of adapter_discover_reward per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        RoundedImageView ivAvatar1;
        TextView ivDesc;
        TextView ivPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivNickname = itemView.findViewById(R.id.iv_nickname);
            ivTime = itemView.findViewById(R.id.iv_time);
            ivAvatar1 =itemView.findViewById(R.id.iv_avatar_1);
            ivDesc = itemView.findViewById(R.id.iv_desc);
            ivPrice = itemView.findViewById(R.id.iv_price);
        }
    }

}
