/*
 * Backs a paged list of rewards: onRefresh replaces the data, onLoad appends a page, and clearData
 * empties the list. Row binding is handed to RewardHolder.bindData, and the adapter itself only
 * connects the label view to OnSearchListener. Counts and insertions go through BaseAdapter's
 * custom hooks rather than the plain RecyclerView ones.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.RewardHolder;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends BaseAdapter<RewardHolder> implements MyAdapterData<RewardAllEntity> {
    private Context context;
    private RecyclerView mRv;
    private OnSearchListener searchListener;
    private List<RewardAllEntity> dataList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds the adapter; clearData posts its work through
     * it.
     */
    private Handler handler;

    public RewardListAdapter(RecyclerView recyclerView) {
        mRv = recyclerView;
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public int customItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void customBindViewHolder(RewardHolder holder, int position) {
        RewardAllEntity entity = dataList.get(position);
        // Tapping the label passes it to the listener with type 2; nothing happens if no listener
        // is set.
        holder.ivYin.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (searchListener != null) {
                    searchListener.onSearch(entity.getRewardLabel(), 2);
                }
            }
        });
        RewardHolder.bindData(holder, entity,context);
    }

    @Override
    public RewardHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent and reused for every later bind.
        if (context == null) {
            context = parent.getContext();
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_reward_item, parent, false);
        return new RewardHolder(inflate);
    }

    public void clearData() {
        if (dataList == null) return;
        // The clear runs later on the handler's thread rather than immediately, so the list still
        // holds its rows when this method returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dataList.clear();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(List<RewardAllEntity> objs) {
        // Reports removal of the old rows before adding the new ones and refreshing everything; a
        // null list leaves the data empty.
        if (dataList != null) {
            int itemBefore = dataList.size();
            dataList.clear();
            notifyItemRangeRemoved(0, itemBefore);
        }
        if (objs != null) dataList.addAll(objs);
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RewardAllEntity> objs) {
        // Appends the page and reports only the new range: with 20 existing rows and 10 loaded, 10
        // rows are inserted starting at position 20.
        if (objs == null) return;
        int itemBefore = dataList.size();
        int loadItem = objs.size();
        dataList.addAll(objs);
        customInserted(itemBefore, loadItem);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }


    /**
     * Receives a label search request; label taps in this adapter send type 2.
     */
    public interface OnSearchListener {
        void onSearch(String rewardLabel, int type);
    }


}
