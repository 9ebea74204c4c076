/*
 * A RecyclerView adapter that lists monthly sign-in records. Each row shows the date, a success or
 * failure label, and an earned amount. The amount is visible only for successful rows. onRefresh
 * copies the given list into the adapter's own list and redraws. Each ViewHolder finds its three
 * text views once, when its row is inflated.
 */
package com.solraro.ys.ran.ui.award.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.SignInMonthModel;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class AwardClockRecordAdapter extends RecyclerView.Adapter<AwardClockRecordAdapter.ViewHolder> {
    List<SignInMonthModel> dataList;

    @Override
    public AwardClockRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_award_clock_record, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(AwardClockRecordAdapter.ViewHolder holder, int position) {
        SignInMonthModel model = dataList.get(position);
        holder.ivTime.setText(model.getSignInDate());
        // Only status exactly 1 counts as success here. The record activity adds to its total for
        // any positive status, so a status above 1 counts toward the total but shows as a failure
        // in the row. The selected state lets the label's drawable or colour selector tell the two
        // apart.
        holder.ivHint.setText(model.getSignInStatus() == 1?"打卡成功":"打卡失败");
        holder.ivHint.setSelected(model.getSignInStatus() == 1);
        // For other statuses the amount is hidden but its text is still set, so a recycled row is
        // always current when it becomes visible.
        holder.ivPrice.setVisibility(model.getSignInStatus() != 1?View.GONE:View.VISIBLE);
        holder.ivPrice.setText("+"+NumberUtil.formatMoney(model.getAvailableAmount()));
    }

    @Override
    public int getItemCount() {
        if(dataList == null) return 0;
        return dataList.size();
    }


    public void onRefresh(List<SignInMonthModel> dataList) {
        // Null or empty input returns without a change, so the list keeps its old rows. Otherwise
        // the elements are copied into the adapter's own list, so changes to the caller's list do
        // not reach the rows until the next refresh.
        if(dataList == null || dataList.size() == 0) return;
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTime;
        TextView ivHint;
        TextView ivPrice;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivTime = (TextView) rootView.findViewById(R.id.at_time);
            this.ivHint = (TextView) rootView.findViewById(R.id.at_hint);
            this.ivPrice = (TextView) rootView.findViewById(R.id.at_price);

        }
    }
}
