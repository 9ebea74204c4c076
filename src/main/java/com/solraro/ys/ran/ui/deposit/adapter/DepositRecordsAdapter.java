/*
 * Adapter for the deposit records list, built on BaseAdapter's custom hooks.
 * customCreateViewHolder inflates a single item layout, customItemCount reports a fixed 10 rows,
 * and isOpenFooter turns the footer on. Binding leaves each row as it was inflated.
 */
package com.solraro.ys.ran.ui.deposit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;

//保证金充值记录
public class DepositRecordsAdapter extends BaseAdapter<DepositRecordsAdapter.ViewHolder> {
    private Context context;


    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent and reused for every later inflation.
        if (context == null) {
            context = parent.getContext();
        }
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_deposit_records_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int customItemCount() {
        return 10;
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
