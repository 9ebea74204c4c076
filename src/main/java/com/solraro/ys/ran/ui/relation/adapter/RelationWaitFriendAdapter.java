/*
 * Fills the footer-enabled list of pending friend requests for RelationWaitFriendActivity, with a
 * fixed ten rows and no bound data. Each row's look button opens a RelationLookDialog on the
 * activity, with agree and refuse callbacks registered on it. A fresh dialog is built on every
 * tap.
 */
package com.solraro.ys.ran.ui.relation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.ui.relation.RelationWaitFriendActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.relation.RelationLookDialog;

public class RelationWaitFriendAdapter extends BaseAdapter<RelationWaitFriendAdapter.ViewHolder> {

    RelationWaitFriendActivity activity;

    public RelationWaitFriendAdapter(RelationWaitFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        // The listener is reattached on every bind, replacing any left on a recycled holder.
        // Position is not used, so all rows behave alike.
        holder.ivLook.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RelationLookDialog dialog = new RelationLookDialog(activity);
                // The agree and refuse choices come back through these callbacks and must be
                // registered before show.
                dialog.setOnLookListener(new RelationLookDialog.OnLookListener() {
                    @Override
                    public void onAgree() {
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
                dialog.show();
            }
        });
    }


    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the activity as context rather than the parent's context.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_relation_wait_friend, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int customItemCount() {
        // Always ten rows, regardless of data.
        return 10;
    }

    @Override
    public boolean isOpenFooter() {
        // Returning true turns on BaseAdapter's footer, which the activity's load and retry
        // listeners work with.
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RounTextView ivLook;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLook = itemView.findViewById(R.id.dp_look);
        }
    }
}
