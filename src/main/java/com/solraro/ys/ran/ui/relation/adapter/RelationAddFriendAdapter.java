/*
 * Fills a footer-enabled list of add-friend rows on the project's BaseAdapter. Each row's add
 * button opens a RelationAddDialog built on the owning activity. No data is held: the item count
 * is fixed, and binding only attaches the click handler, so rows keep the content of their
 * inflated layout.
 */
package com.solraro.ys.ran.ui.relation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.ui.relation.RelationAddFriendActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.relation.RelationAddDialog;

public class RelationAddFriendAdapter extends BaseAdapter<RelationAddFriendAdapter.ViewHolder> {

    private Context context;
    private RelationAddFriendActivity activity;
    public RelationAddFriendAdapter(RelationAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        // The listener is set again on every bind, which replaces the one left on a recycled
        // holder. Position is not used, so every row opens the same kind of dialog.
        holder.ivAdd.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A new dialog is built on each tap, tied to the activity rather than the row's
                // view context.
                RelationAddDialog dialog = new RelationAddDialog(activity);
                dialog.show();
            }
        });
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is cached from the first parent and reused for every later inflation.
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_relation_add_friend_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int customItemCount() {
        // Ten rows are always reported, whatever data exists.
        return 10;
    }

    @Override
    public boolean isOpenFooter() {
        // Returning true turns on BaseAdapter's footer, where load state is shown.
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RounTextView ivAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.dp_add);
        }
    }
}
