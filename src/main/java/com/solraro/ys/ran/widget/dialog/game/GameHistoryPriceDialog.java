/*
 * Shows a list of past price records in a dialog. After constructing it, callers chain
 * setDialogTitle and setDataList. setDataList refills the shared dataList that the inner Adapter
 * reads, refreshes the list, and switches between the RecyclerView and the empty-state view. The
 * OK view only dismisses.
 */
package com.solraro.ys.ran.widget.dialog.game;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.game.GameSellReModel;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryPriceDialog extends Dialog {

    RecyclerView ivRecycler;
    TextView ivTitle, ivNoMore;
    /**
     * This is the only backing store for Adapter. It is cleared and refilled in place, never
     * reassigned, so the adapter always reads the current contents.
     */
    List<GameSellReModel> dataList = new ArrayList<>();
    private Adapter adapter;

    public GameHistoryPriceDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_history_price,
                null);
        setContentView(view);

        // setContentView must run first, because the window gives the view the layout params that
        // are read here.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog is 85% of the screen width, truncated to whole pixels; for example, 1080 px
        // gives 918 px.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        view.setLayoutParams(layoutParams);

        TextView tv = view.findViewById(R.id.iv_ok);
        tv.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // The adapter is attached with an empty list, so the list shows nothing until setDataList
        // is called.
        ivRecycler = view.findViewById(R.id.dp_recycler);
        adapter = new Adapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);

        ivTitle = view.findViewById(R.id.dp_title);
        ivNoMore = view.findViewById(R.id.dp_nomore);
    }

    /**
     * This relies on init having found ivTitle, which the constructor guarantees. It returns this
     * so calls can be chained.
     */
    public GameHistoryPriceDialog setDialogTitle(String msg) {
        ivTitle.setText(msg);
        return this;
    }

    /**
     * The incoming list is copied rather than kept, so later changes to the caller's list do not
     * reach the adapter. A null argument gives an empty list. For example, null or an empty list
     * hides the recycler and shows ivNoMore, while three records show the recycler and hide
     * ivNoMore.
     */
    public GameHistoryPriceDialog setDataList(List<GameSellReModel> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (dataList == null || dataList.size() == 0) {
            ivRecycler.setVisibility(View.GONE);
            ivNoMore.setVisibility(View.VISIBLE);
        } else {
            ivRecycler.setVisibility(View.VISIBLE);
            ivNoMore.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Holds the two text views of one row, found once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle, ivTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTime = itemView.findViewById(R.id.dg_time);
            ivTitle = itemView.findViewById(R.id.dg_title);
        }
    }

    /**
     * Reads the outer dialog's dataList directly, so the row count and contents follow every
     * setDataList call.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_dialog_game_history_price,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes straight into dataList. The record value goes into the title view
            // and the record time into the time view.
            GameSellReModel gameSellReModel = dataList.get(position);
            holder.ivTitle.setText(gameSellReModel.getRecordValue());
            holder.ivTime.setText(gameSellReModel.getRecordTime());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

}
