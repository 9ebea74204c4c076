/*
 * Turns the public list of browse listings into rows showing the poster's avatar, the listing
 * type, price, title and remaining count. A row whose isWatch value is 1 is drawn in a selected
 * state with an extra marker image. Tapping the avatar opens the poster's home page, and tapping
 * the row hands the listing to ProfitType.toProfitActivity. Besides the paging methods, readNotify
 * and deleteDate change single rows found by browse id, and addData inserts a row at the top.
 */
package com.solraro.ys.ran.ui.profit.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.solraro.ys.ran.em.ProfitType;
import com.solraro.ys.ran.model.profit.ProfitBrowseModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfitWealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyAdapterData<ProfitBrowseModel> {

    /**
     * Captured from the first parent in onCreateViewHolder, then used for image loading and the
     * click handlers.
     */
    private Context context;
    private List<ProfitBrowseModel> dataList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_profit_weal_item, parent, false);
        return new ViewRewardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ViewRewardHolder, so this check always passes here.
        if (holder instanceof ViewRewardHolder) {
            final ProfitBrowseModel data = dataList.get(position);
            final ViewRewardHolder rewardHolder = (ViewRewardHolder) holder;
            // Watched rows (isWatch 1) get the selected state on the row and the title and show
            // the marker. Both branches set all three because holders are recycled.
            if(data.getIsWatch() == 1){
                holder.itemView.setSelected(true);
                rewardHolder.ivTitle.setSelected(true);
                rewardHolder.ivZhang.setVisibility(View.VISIBLE);
            }else{
                holder.itemView.setSelected(false);
                rewardHolder.ivTitle.setSelected(false);
                rewardHolder.ivZhang.setVisibility(View.GONE);
            }
            // AppConfig.getImagePath turns the stored portrait value into a loadable path before
            // loading.
            ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                    .setImageView(rewardHolder.ivAvatar)
                    .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                    .builder());
            final ProfitType profitType = ProfitType.getProfitType(data.getType());
            rewardHolder.ivType.setText(profitType.getName());
            rewardHolder.ivPrice.setText(NumberUtil.formatMoney(data.getPrice()) + "元");
            rewardHolder.ivTitle.setText(data.getBrowseTitle());
            ActivityUtil.setViewClicks(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toUserHome(context, data.getUid());
                }
            }, new View[]{rewardHolder.ivAvatar});
            rewardHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // An empty pointId falls back to pointValue as the target, which is passed
                    // along with the browse id.
                    ProfitType.toProfitActivity(profitType, TextUtils.isEmpty(data.getPointId()) ? data.getPointValue() : data.getPointId(),
                            data.getBrowseId(), context);
                }
            });
            // Shows the remaining count; for example, a remainder of 7 appears as 剩余7条.
            rewardHolder.ivSurplus.setText("剩余" + data.getRemainder() + "条");
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the rows. Old ones are cleared and reported removed, new ones are added unless null
     * or empty, and then the whole list is reported changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh(List<ProfitBrowseModel> objects) {
        int startPos = dataList.size();
        if (startPos > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, startPos);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page; a null or empty page is ignored. For example, with 20 rows and 10 new ones,
     * positions 20 to 29 are inserted.
     */
    @Override
    public void onLoad(List<ProfitBrowseModel> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        int startPos = dataList.size();
        int itemCount = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(startPos, itemCount);
        notifyItemRangeChanged(startPos, itemCount);
    }

    /**
     * Marks the first row with this browse id as watched and rebinds it so its selected look
     * appears; an unknown id is ignored.
     */
    public void readNotify(String browseId) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getBrowseId().equals(browseId)) {
                dataList.get(i).setIsWatch(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the first row whose browse id matches and rebinds the rows from its position; no
     * match changes nothing.
     */
    public void deleteDate(String ID) {
        int dataCount = dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getBrowseId().equals(ID)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, dataCount);
                break;
            }
        }
    }

    /**
     * Puts a new listing first, using a full change notice because every position shifts by one. A
     * null model is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(ProfitBrowseModel data) {
        if (data == null) {
            return;
        }
        dataList.add(0, data);
        notifyDataSetChanged();
    }

    class ViewRewardHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivType, ivPrice, ivTitle, ivSurplus;
        ImageView ivZhang;

        public ViewRewardHolder(@NonNull View itemView) {
            super(itemView);
            // The background is set once per holder; the setSelected calls in onBindViewHolder
            // change the row's state on top of it.
            itemView.setBackgroundResource(R.drawable.select_gray_transparent);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivType = itemView.findViewById(R.id.dp_type);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivSurplus = itemView.findViewById(R.id.dp_surplus);
            ivZhang = itemView.findViewById(R.id.dp_zhang);
        }
    }
}
