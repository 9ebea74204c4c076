/*
 * Shows seven day toggles and converts them to and from an int bitmask, with bit i standing for
 * position i. setDataInt fills the toggles from a mask, taps flip single entries, and getWeekNum
 * packs the current toggles back into a mask.
 */
package com.solraro.ys.ran.ui.meal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.ui.meal.MealChiAddActivity;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class MealChiAddAdapter extends RecyclerView.Adapter<MealChiAddAdapter.ViewHolder> {

    private MealChiAddActivity activity;
    /**
     * Holds one flag per day. It is empty until setDataInt runs.
     */
    private List<Boolean> dataList = new ArrayList<>();

    public MealChiAddAdapter(MealChiAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Only bits 0 to 6 are read; higher bits are dropped. For mon = 5, binary 101, positions 0 and
     * 2 are checked.
     */
    public void setDataInt(int mon) {
        dataList.clear();
        for (int i = 0; i < 7; i++) {
            int bit = 1 << i;
            Boolean check = false;
            if ((mon & bit) == bit) {
                check = true;
            }
            dataList.add(check);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 before setDataInt has run. With positions 0 and 2 checked the result is 1 | 4 = 5,
     * the inverse of setDataInt.
     */
    public int getWeekNum() {
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        int ret = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i)) {
                int bit = 1 << i;
                ret = ret | bit;
            }
        }
        return ret;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_meal_chi_add_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The last position has its own label; the others build one from position + 1.
        if (position == 6) {
            holder.ivText.setText("星期天");
        } else {
            holder.ivText.setText("周" + NumberUtil.numberToChinese(position + 1));
        }
        holder.ivText.setSelected(dataList.get(position));
        holder.ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the stored flag and rebinding the row keeps the selected look in step
                // with the flag that getWeekNum reads.
                Boolean check = dataList.get(position);
                dataList.set(position, !check);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivText = (TextView) itemView.findViewById(R.id.dp_text);
        }
    }
}
