/*
 * Provides a fixed ten rows inflated from adapter_help_question_detail to the custom BaseAdapter,
 * binding no data to them and setting no click listeners.
 */
package com.solraro.ys.ran.ui.help.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;

public class HelpQuestionDetailAdapter extends BaseAdapter<HelpQuestionDetailAdapter.ViewHolder> {
    /**
     * Cached from the first parent on view creation and used for every later inflation.
     */
    private Context context;

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        if (null == context) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_help_question_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing is bound, so each row shows only what its layout defines.
     */
    @Override
    public void customBindViewHolder(ViewHolder viewHolder, int i) {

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
