/*
 * Fills the question list with a fixed ten rows inflated from adapter_help_question through the
 * custom BaseAdapter hooks, and makes each row open HelpQuestionDetailActivity when tapped.
 */
package com.solraro.ys.ran.ui.help.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.ui.help.HelpQuestionDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

public class HelpQuestionAdapter extends BaseAdapter<HelpQuestionAdapter.ViewHolder> {
    /**
     * Taken from the first parent passed to customCreateViewHolder and reused afterwards for
     * inflating rows and starting activities.
     */
    private Context context;

    @Override
    public void customBindViewHolder(ViewHolder viewHolder, int i) {
        // The listener is replaced on every bind and starts the detail screen with no extras, so
        // the row index i is not passed on.
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, HelpQuestionDetailActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        if (null == context) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_help_question, viewGroup, false);
        return new ViewHolder(view);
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
