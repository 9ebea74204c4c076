/*
 * Shows the packages for one type as a single-choice list and tells MealPayActivity when the
 * choice changes. selectPos is the only selection state. The activity reads it through
 * getSelectPos at submit time and gets price updates through onSelect.
 */
package com.solraro.ys.ran.ui.meal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.MealPackageEntity;
import com.solraro.ys.ran.ui.meal.MealPayActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.List;

public class MealPayAdapter extends RecyclerView.Adapter<MealPayAdapter.ViewHolder> {

    Context context;
    List<MealPackageEntity> dataList;
    int type;

    /**
     * Starts at 0, so the first package is chosen without a tap.
     */
    private int selectPos = 0;
    private MealPayActivity activity;

    public MealPayAdapter(List<MealPackageEntity> data, int type, MealPayActivity activity) {
        this.dataList = data;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_meal_pay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MealPackageEntity entity = dataList.get(position);
        holder.ivCheck.setChecked(position == selectPos);
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the chosen row again does nothing, so the activity is not told of a
                // non-change.
                if (selectPos == position) {
                    return;
                }
                int oldPos = selectPos;
                selectPos = position;
                // Both the old and new rows are rebound so only one check box is set. For a move
                // from 0 to 2, rows 0 and 2 redraw.
                notifyItemChanged(oldPos);
                notifyItemChanged(selectPos);
                activity.onSelect(position);
            }
        });
        String text = "小时";
        // Types 3 and 11 use one suffix for the amount and every other type the default one,
        // matching MealPayActivity's balance text.
        if (type == 3 || type == 11) {
            text = "次";
        }
        holder.ivNum.setText("" + entity.getEffectiveNum() + text);
        holder.ivPrice.setText(NumberUtil.formatMoney(entity.getPackagePrice()));
        // The validity figure is shown as a count of months.
        holder.ivTime.setText("有效期" + entity.getEffectiveTime() + "月");
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox ivCheck;
        TextView ivNum;
        TextView ivTime;
        TextView ivPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCheck = (CheckBox) itemView.findViewById(R.id.iv_check);
            ivNum = (TextView) itemView.findViewById(R.id.iv_num);
            ivPrice = (TextView) itemView.findViewById(R.id.iv_price);
            ivTime = (TextView) itemView.findViewById(R.id.iv_time);
        }
    }
}
