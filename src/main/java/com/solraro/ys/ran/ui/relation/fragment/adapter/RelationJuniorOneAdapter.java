/*
 * Holds the rows for the searchable GameSubModel list and binds each one to an avatar, nickname,
 * time and weight view. Rows enter through onRefresh, which replaces them, or through onLoad,
 * which appends them and reports only the inserted range. clearDataList empties them. BaseAdapter
 * calls the custom count, create and bind methods, and isOpenFooter returns true for the footer
 * row.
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
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.game.GameSubModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationJuniorOneAdapter extends BaseAdapter<RelationJuniorOneAdapter.ViewHolder> implements MyAdapterData<GameSubModel> {
    private List<GameSubModel> dataList = new ArrayList<>();
    /**
     * Taken from the first parent that creates a view holder, then used for image loading and
     * navigation while binding.
     */
    private Context context;

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        GameSubModel data = dataList.get(position);
        // The portrait URL goes through AppConfig.getImagePath before it is loaded into the
        // avatar.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setImageView(holder.ivAvatar).setUrl(AppConfig.getImagePath(data.getPortraitUrl())).builder());
        holder.ivNickname.setText(data.getNickName());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getOperationDate()), null, ""));
        // Weight is shown with the 斤 unit appended.
        holder.ivWeight.setText(NumberUtil.formatMoney(data.getCatPeyWeight(), 4) + "斤");
        // A new listener is set on each bind, so a recycled row opens the home page of the user it
        // currently shows.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context,data.getUid());
            }
        });
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_relation_junior_one, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<GameSubModel> objects) {
        // Clears, then copies the given rows, and a null list leaves the adapter empty. The whole
        // list is redrawn.
        if (dataList.size() > 0) {
            dataList.clear();
        }
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<GameSubModel> objects) {
        if (objects == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Only the new range is announced: with 20 rows shown and 7 arriving, positionStart is 20
        // and itemCount is 7.
        int positionStart = dataList.size();
        int itemCount = objects.size();
        dataList.addAll(objects);
        customInserted(positionStart, itemCount);

    }
    public void clearDataList(){
        // An already empty list skips the full redraw.
        if (dataList==null||dataList.size()==0){
            return;
        }
        dataList.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        TextView ivWeight;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivWeight = itemView.findViewById(R.id.dp_weight);
        }
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
