/*
 * Shows one row per owned package with its type title and remaining amount, and opens
 * MealPayActivity for that type when a row is tapped. The list is fixed at construction;
 * MealMyActivity builds a new adapter for each successful load.
 */
package com.solraro.ys.ran.ui.meal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.MyPackageDataEntity;
import com.solraro.ys.ran.ui.meal.MealPayActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class MealMyAdapter extends RecyclerView.Adapter<MealMyAdapter.ViewHolder> {

    List<MyPackageDataEntity> dataList;
    /**
     * Taken from the first parent in onCreateViewHolder, which runs before any bind, so click
     * handlers can use it.
     */
    Context context;

    public MealMyAdapter(List<MyPackageDataEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_meal_my, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyPackageDataEntity data = dataList.get(position);
        final int type = data.getPackageType();
        // Types 1 and 2 show the amount with one suffix and type 3 with another. Other types set
        // no text here.
        if (type == 1) {
            holder.ivTitle.setText("推荐包");
            holder.ivNum.setText(data.getPackageTime() + "小时");
        }
        if (type == 2) {
            holder.ivTitle.setText("头条包");
            holder.ivNum.setText(data.getPackageTime() + "小时");
        }
        if (type == 3) {
            holder.ivTitle.setText("刷新包");
            holder.ivNum.setText(data.getPackageTime() + "次");
        }

        // Passes the row's type and amount as MEAL_TYPE and MEAL_BALANCE, the two extras
        // MealPayActivity.initView reads for its title and balance line.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, MealPayActivity.class);
                intent.putExtra("MEAL_TYPE", type);
                intent.putExtra("MEAL_BALANCE", data.getPackageTime());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;
        TextView ivNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = (TextView) itemView.findViewById(R.id.iv_title);
            ivNum = (TextView) itemView.findViewById(R.id.iv_num);
        }
    }
}
