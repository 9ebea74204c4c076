/*
 * Scaffold list adapter that always reports ten rows of the adapter_im_user_home_item layout,
 * binds no data into them and enables the base footer.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;

public class ImUserHomeAdapter extends BaseAdapter<ImUserHomeAdapter.ViewHolder> {

    private Context context;

    /**
     * Looks up the title, content, image, link frame and time views of one item layout by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;
        TextView ivContent;
        ImageView ivImg;
        FrameLayout ivHref;
        TextView ivTime;

        public ViewHolder(View view) {
            super(view);
            ivTitle = view.findViewById(R.id.dp_title);
            ivContent = view.findViewById(R.id.dp_content);
            ivImg = view.findViewById(R.id.dp_img);
            ivHref = view.findViewById(R.id.dp_href);
            ivTime = view.findViewById(R.id.dp_time);
        }
    }

    @Override
    public int customItemCount() {
        // The row count is fixed at ten and does not depend on any data.
        return 10;
    }

    /**
     * Rows keep whatever the inflated layout shows, since nothing is set here.
     */
    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        if (context == null) context = viewGroup.getContext();
        View newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_im_user_home_item, viewGroup, false);
        return new ViewHolder(newView);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
