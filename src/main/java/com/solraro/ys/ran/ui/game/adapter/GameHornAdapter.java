/*
 * ListView adapter that shows one line of text for each string in its list. onRefresh replaces the
 * list and getView reuses rows through a tagged holder. getItem returns the position and not the
 * string.
 */
package com.solraro.ys.ran.ui.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class GameHornAdapter extends BaseAdapter {

    /**
     * Null until the first onRefresh, and getCount returns 0 until then.
     */
    List<String> dataList;

    public GameHornAdapter() {

    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A position equal to the list size gets no view.
        if (i == dataList.size()) {
            return null;
        }
        ViewHolder holder;
        // A new row stores its holder in the view's tag, and a recycled row reads the holder back
        // from that tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_game_horn, viewGroup, false);
            view.setTag(holder);
            holder.ivTitle = view.findViewById(R.id.iv_title);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        view.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View listener) {

            }
        });

        holder.ivTitle.setText(dataList.get(i));
        return view;
    }

    /**
     * Creates the list on first use and otherwise clears it, then copies in a non-empty input; a
     * null or empty input leaves zero rows.
     */
    public void onRefresh(List<String> list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView ivTitle;
    }
}
