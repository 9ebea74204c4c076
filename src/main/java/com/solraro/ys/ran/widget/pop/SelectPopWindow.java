/*
 * A popup as wide as the screen that lists strings and marks one of them as selected. Its content
 * holds a shade view, which dismisses the popup when clicked, and a list backed by PopListAdapter.
 * Tapping a row stores the position, passes it to the adapter and then notifies the PopListener.
 * When shown as a drop-down, the popup is sized to fill the space below the anchor.
 */
package com.solraro.ys.ran.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

public class SelectPopWindow extends PopupWindow {

    List<String> dataList;
    PopListView listView;
    PopListAdapter adapter;
    int height;
    /**
     * Last position chosen by a tap or by setSelect, and returned by getSelectPos.
     */
    int position;
    PopListener listener;

    public SelectPopWindow(Context context, List<String> dataList, PopListener listener) {
        super(context);
        this.dataList = dataList;
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_content,null,false);
        setContentView(view);
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // Clicking the shade area closes the popup; the isShowing check makes a second click
        // harmless.
        view.findViewById(R.id.pop_zhe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SelectPopWindow.this.isShowing()) SelectPopWindow.this.dismiss();
            }
        });
        listView = view.findViewById(R.id.pop_list);
        listView.setDivider(null);
        adapter = new PopListAdapter(context,R.layout.pop_select_item,dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before the listener runs, so getSelectPos already
                // returns the new position inside onSelectItem.
                setSelect(position);
                if(listener!=null) listener.onSelectItem(position);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int height = anchor.getResources().getDisplayMetrics().heightPixels;
        // With a 1920 px screen, the anchor's top at 200, an anchor 100 high and a 60 px status
        // bar, the height is 1920 - 200 - 100 + 60 = 1680.
        this.height = height - location[1] - anchor.getHeight() + SizeUtil.getStatusBarHeight();
        setHeight(this.height);
        // The list gets the same value as its maximum height, matching the popup height set just
        // above.
        listView.setMaxHeight(this.height);

        super.showAsDropDown(anchor);
    }

    public void setSelect(int i) {
        // The position is kept even when no adapter exists yet.
        position = i;
        if(adapter!=null) adapter.setSelect(i);
    }

    public int getSelectPos() {
        return position;
    }

    public void setChecked(boolean b) {
        if(adapter!=null) adapter.setChecked(b);
    }

    public interface PopListener{
        void onSelectItem(int position);
    }

}
