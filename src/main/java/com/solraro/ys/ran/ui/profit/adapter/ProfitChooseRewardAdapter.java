/*
 * Shows a fixed list of ten reward rows and marks one of them selected through its check view's
 * selected state. The selected index lives in a single field that no code here changes.
 */
package com.solraro.ys.ran.ui.profit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;

public class ProfitChooseRewardAdapter extends RecyclerView.Adapter<ProfitChooseRewardAdapter.ViewHolder> {

    private Context context;

    /**
     * Index of the row drawn as selected. With 5, only the sixth row's check view is selected.
     */
    private int selectPos = 5;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_profit_choose_reward, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // This runs on every bind, not only for the selected row, so a recycled holder that was
        // last the selected row gets cleared again.
        holder.ivCheck.setSelected(selectPos == position);
    }


    @Override
    public int getItemCount() {
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.dp_check);
        }
    }

}
