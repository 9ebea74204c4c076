/*
 * Binds package records for the history list, marking each as expired or active with its remaining
 * amount. It plugs into BaseAdapter through the custom* hooks with the footer turned on. Data
 * arrives through onRefresh, which replaces the list, and onLoad, which appends and reports only
 * the added range.
 */
package com.solraro.ys.ran.ui.meal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.PackageRecordEntity;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MealHistoryAdapter extends BaseAdapter<MealHistoryAdapter.ViewHolder> implements MyAdapterData<PackageRecordEntity> {

    List<PackageRecordEntity> dataList = new ArrayList<>();
    private Context context;

    /**
     * Chooses the remaining-amount label. It is 0 until setType is called, which gives the non-3
     * label.
     */
    private int type;
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(MealHistoryAdapter.ViewHolder holder, int position) {
        PackageRecordEntity entity = dataList.get(position);
        holder.ivName.setText(entity.getPackageName());
        holder.ivTime.setText("有效期" + DateUtil.timeToDate(entity.getDueTime(), null, "2000-00-00 00:00"));
        // A record counts as expired when its due time has passed, compared in epoch milliseconds
        // with the current clock, or when no amount remains. Either case hides the label and
        // unselects the background.
        if (entity.getDueTime() < System.currentTimeMillis() || entity.getPackageTime() == 0) {
            holder.ivLabel.setVisibility(View.GONE);
            holder.ivText.setText("已失效");
            holder.ivBack.setSelected(false);
        } else {
            holder.ivLabel.setVisibility(View.VISIBLE);
            // Type 3 uses a different label from every other type.
            if (type == 3) {
                holder.ivLabel.setText("剩余次数");
            } else {
                holder.ivLabel.setText("剩余小时");
            }
            holder.ivText.setText(String.valueOf(entity.getPackageTime()));
            holder.ivBack.setSelected(true);
        }
    }

    @Override
    public MealHistoryAdapter.ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent and reused for all later rows.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_meal_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isOpenFooter() {
        // Always true, so the base adapter shows its footer.
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ivBack;
        TextView ivName;
        TextView ivTime;
        TextView ivLabel;
        TextView ivText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivName = (TextView) itemView.findViewById(R.id.iv_name);
            ivTime = (TextView) itemView.findViewById(R.id.iv_time);
            ivLabel = (TextView) itemView.findViewById(R.id.iv_label);
            ivText = (TextView) itemView.findViewById(R.id.iv_text);
            ivBack = (LinearLayout) itemView.findViewById(R.id.iv_back);
        }
    }

    @Override
    public void onRefresh(List<PackageRecordEntity> objects) {
        // Existing rows are removed and announced first. A null list leaves the adapter empty.
        int old = dataList.size();
        if (old > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, old);
        }
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<PackageRecordEntity> objects) {
        // A null or empty page changes nothing.
        if (objects == null || objects.size() == 0) {
            return;
        }
        // The insert notice starts at the first appended row, which is the old size, with a count
        // equal to the number appended.
        int p = dataList.size();
        int c = objects.size();
        dataList.addAll(objects);
        customInserted(p, c);
    }
}
