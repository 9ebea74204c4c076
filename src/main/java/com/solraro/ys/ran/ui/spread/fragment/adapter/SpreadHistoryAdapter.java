/*
 * Adapts reward entries to rows that show the title, the date and a formatted reward amount, on
 * top of BaseAdapter with its footer turned on. onRefresh replaces the rows, and onLoad appends
 * them and reports the insert range through customInserted.
 */
package com.solraro.ys.ran.ui.spread.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.InvitationRewardEntity;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SpreadHistoryAdapter extends BaseAdapter<SpreadHistoryAdapter.ViewHolder> implements MyAdapterData<InvitationRewardEntity> {

    /**
     * Stays null until the first onRefresh or onLoad; customItemCount treats null as zero rows.
     */
    List<InvitationRewardEntity> dataList;

    @Override
    public int customItemCount() {
        if(dataList==null)return 0;
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder viewHolder, int i) {
        InvitationRewardEntity entity=dataList.get(i);
        viewHolder.ivTitle.setText(entity.getRewardTitle());
        viewHolder.ivTime.setText(entity.getRewardDate());

        String df= NumberUtil.formatMoney(entity.getRewardNum());
        // The amount is formatted by NumberUtil.formatMoney and wrapped in the prefix and currency
        // suffix.
        viewHolder.ivPrice.setText("奖励"+df +"元");
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_spread_history_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    @Override
    public void onRefresh(List<InvitationRewardEntity> objects) {
        // The list object is reused, and a null page leaves it empty, so the row count drops to
        // zero.
        if(dataList==null){
            dataList=new ArrayList<>();
        }else{
            dataList.clear();
        }
        if(objects!=null){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<InvitationRewardEntity> objects) {
        // A null page is ignored here and no insert is reported.
        if(objects==null)return;
        if(dataList==null){
            dataList=new ArrayList<>();
        }
        // Example: with 20 rows held and 7 new ones, customInserted(20, 7) reports positions 20 to
        // 26.
        int startPosition=dataList.size();
        int itemCount=objects.size();
        dataList.addAll(objects);
        customInserted(startPosition,itemCount);
    }

    /**
     * Looks up the three text views once per row view, so binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView ivTitle;
        TextView ivTime;
        TextView ivPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle=itemView.findViewById(R.id.iv_title);
            ivTime=itemView.findViewById(R.id.iv_time);
            ivPrice=itemView.findViewById(R.id.iv_price);
        }
    }
}
