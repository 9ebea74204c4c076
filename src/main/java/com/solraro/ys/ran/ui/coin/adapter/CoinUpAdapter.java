/*
 * Shows a list of coin items with a title, hint and button text. Tapping a row passes the item's
 * href to PageUtils.toPage. The list is replaced all at once through onRefresh.
 */
package com.solraro.ys.ran.ui.coin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.coin.CoinCatCurrency;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinUpAdapter extends RecyclerView.Adapter<CoinUpAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView ivButton;
        TextView ivTitle;
        TextView ivHint;
        public ViewHolder(View itemView) {
            super(itemView);
            ivButton = itemView.findViewById(R.id.dp_button);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivHint = itemView.findViewById(R.id.dp_hint);
        }
    }

    /**
     * Taken from the first parent in onCreateViewHolder and reused afterwards; it is also the
     * context used in the click handler.
     */
    private Context context;
    private List<CoinCatCurrency> dataList = new ArrayList<>();
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        if(context == null){
            context = viewGroup.getContext();
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_coin_up_item
                ,viewGroup,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CoinCatCurrency data = dataList.get(i);
        viewHolder.ivTitle.setText(data.getTitle());
        viewHolder.ivHint.setText(data.getDescValue());
        viewHolder.ivButton.setText(data.getButton());
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The cast requires the RecyclerView's context to be an Activity; any other
                // context throws ClassCastException on click.
                Activity activity = (Activity) context;
                PageUtils.toPage(data.getHref(),activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null or empty input returns early, so the previous items stay on screen; otherwise the
     * list is swapped and fully rebound.
     */
    public void onRefresh(List<CoinCatCurrency> objects){
        if(objects == null||objects.size() == 0)return;
        dataList.clear();
        dataList.addAll(objects);
        notifyDataSetChanged();
    }
}
