/*
 * A popup menu of icon-and-title rows backed by a RecyclerView, shown near the screen's right edge
 * just under a target view. The adapter reads the same dataList instance that onRefresh and
 * insertData change, and each of those methods calls notifyDataSetChanged so the whole list is
 * rebound. Tapping a row dismisses the popup and passes the row's position to the OnItemClick
 * callback.
 */
package com.solraro.ys.ran.custom.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class PopMenu extends PopupWindow {

    private RecyclerView ivRecycler;
    private View childView;
    private Adapter adapter;
    private int popupHeight;
    private int popupWidth;

    public interface OnItemClick {
        void onClick(int position);
    }

    /**
     * Never reassigned; the adapter reads it directly.
     */
    private List<PopItemModel> dataList = new ArrayList<>();

    private OnItemClick onItemClick;

    public PopMenu(Context context) {
        super(context);
        init(context);
    }

    public PopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PopMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        childView = LayoutInflater.from(context).inflate(R.layout.layout_pop_menu, null, false);
        setContentView(childView);
        ivRecycler = childView.findViewById(R.id.pop_recycler);
        adapter = new Adapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(context));
        ivRecycler.setAdapter(adapter);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        //允许弹窗超出屏幕范围
        setClippingEnabled(false);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Replaces the contents. A null argument leaves the menu empty.
     */
    public void onRefresh(List<PopItemModel> itemModels) {
        if (dataList.size() > 0) {
            dataList.clear();
        }
        if (itemModels != null)
            dataList.addAll(itemModels);
        adapter.notifyDataSetChanged();
    }

    public void insertData(PopItemModel itemModels) {
        // Appends one item and rebinds every row, instead of notifying a single insertion.
        dataList.add(itemModels);
        adapter.notifyDataSetChanged();
    }


    class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pop_menu_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final PopItemModel itemModel = dataList.get(position);
            holder.ivImg.setImageResource(itemModel.resId);
            holder.ivTitle.setText(itemModel.title);
            // Only the last row drops the bottom_page background that the other rows share. The
            // else branch matters because recycled holders keep the background set by an earlier
            // bind.
            if (position == dataList.size() - 1) {
                holder.ivTitle.setBackground(null);
            } else {
                holder.ivTitle.setBackgroundResource(R.drawable.bottom_page);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // position is the one captured at bind time. It stays valid because every data
                    // change rebinds all rows.
                    if (onItemClick != null) onItemClick.onClick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImg;
        public TextView ivTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivTitle = itemView.findViewById(R.id.dp_text);
        }
    }

    private void measureView() {
        // A zero spec is UNSPECIFIED with size 0, so the RecyclerView content reports its natural
        // size.
        childView.measure(0, 0);
        popupHeight = childView.getMeasuredHeight();
        popupWidth = childView.getMeasuredWidth();
    }

    public void showMenu(View target) {
        measureView();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The screen y of the target's bottom edge, used as the popup's top.
        int targetHeight = location[1] + target.getMeasuredHeight();
        int padding = SizeUtil.dp2px(10f);
        // Right-aligns the popup 10dp from the screen edge. On a 1080px screen where 10dp is 30px,
        // a 400px popup gets an x of 650.
        int offX = SizeUtil.getScreenWidth() - padding - popupWidth;
        // With NO_GRAVITY, the offsets are screen coordinates from the top-left corner,
        // independent of where the target sits.
        showAtLocation(target, Gravity.NO_GRAVITY, offX, targetHeight);
    }

    /**
     * resId is the image resource passed to setImageResource, and title is the row text.
     */
    public static class PopItemModel {
        public int resId;
        public String title;
    }

}
