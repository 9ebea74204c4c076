/*
 * Shows reward groups, each as a row with an icon, a title and a container of task views rebuilt
 * on every bind from the group's welfare list. Each task view shows its name, its description, an
 * optional progress bar and percentage text, and a button whose label, background level and action
 * depend on the received and available flags. Tapping the button either opens the task's jump URL
 * or asks the owning activity to claim the reward by id. The list stays null until the first
 * onRefresh, and getItemCount reports 0 until then.
 */
package com.solraro.ys.ran.ui.spread.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.WelfareInfoResultEntity;
import com.solraro.ys.ran.model.WelfareModel;
import com.solraro.ys.ran.ui.spread.SpreadAwardActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class SpreadAwardContentAdapter extends RecyclerView.Adapter<SpreadAwardContentAdapter.ViewHolder> implements MyAdapterData<WelfareInfoResultEntity> {


    /**
     * Null until onRefresh runs for the first time; getItemCount guards against that.
     */
    List<WelfareInfoResultEntity> dataList;
    /**
     * Held as the concrete activity type because claim buttons call its receiveWelfare method; it
     * also serves as the context for image loading and inflation.
     */
    private SpreadAwardActivity context;

    public SpreadAwardContentAdapter(SpreadAwardActivity context) {
        this.context = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_spread_award_xin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WelfareInfoResultEntity model = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(model.getWelfareUrl()))
                .setImageView(holder.ivIcon)
                .builder());


        holder.ivTitle.setText(model.getWelfareName());

        List<WelfareModel> welfareList = model.getWelfareList();

        // Holders are recycled, so the old task views must be removed first; otherwise each bind
        // would append to the tasks of whatever group the row showed before.
        holder.ivContainer.removeAllViews();

        // A group with no list keeps its icon and title but shows an empty container.
        if (welfareList == null) {
            return;
        }

        for (int i = 0; i < welfareList.size(); i++) {
            final WelfareModel model1 = welfareList.get(i);

            // Inflating against the container while passing false gives the child the container's
            // layout params; addView then attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_spread_award_item1, holder.ivContainer, false);
            holder.ivContainer.addView(view);

            TextView ivName = view.findViewById(R.id.iv_name);
            TextView ivDesc = view.findViewById(R.id.iv_desc);
            ProgressBar ivProgress = view.findViewById(R.id.iv_progress);
            TextView ivPercent = view.findViewById(R.id.iv_percent);
            TextView ivButton = view.findViewById(R.id.iv_button);
            LinearLayout ivProgressFa = view.findViewById(R.id.iv_progress_fa);

            ivName.setText(model1.getWelfareTitle());
            ivDesc.setText(model1.getWelfareDesc());

            // A threshold of zero or less hides the whole progress group. Otherwise the bar's
            // maximum is the threshold and its progress is the current value, each cast to int, so
            // a threshold of 10 and a value of 4 fills the bar to 4 of 10.
            if (model1.getThreshold() <= 0) {
                ivProgressFa.setVisibility(View.GONE);
            }else {
                ivProgress.setVisibility(View.VISIBLE);

                ivProgress.setMax((int) model1.getThreshold());
                ivProgress.setProgress((int) model1.getCurrentValue());
            }

            ivPercent.setText(model1.getProportion());


            // With isReceive 0 and isAvailable 0, the button gets background level 1 and opens the
            // jump URL. With isReceive 0 and any other isAvailable value, it gets level 3 and
            // claims by id. With any non-zero isReceive, only the label changes.
            if (model1.getIsReceive()== 0) {
                if (model1.getIsAvailable()==0) {
                    ivButton.setText("去完成");
                    ivButton.getBackground().setLevel(1);

                    ivButton.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The jump URL is parsed as given and handed to PageUtils together
                            // with the activity.
                            PageUtils.toPage(Uri.parse(model1.getJumpUrl()),context);
                        }
                    });
                } else {
                    ivButton.setText("领取");
                    ivButton.getBackground().setLevel(3);

                    ivButton.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // model1 is final and captured per task, so each button claims its own
                            // reward id.
                            context.receiveWelfare(model1.getId());
                        }
                    });
                }

            } else {
                ivButton.setText("已完成");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }

        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;
        ImageView ivIcon;
        LinearLayout ivContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivContainer = itemView.findViewById(R.id.iv_container);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public void onRefresh(List<WelfareInfoResultEntity> objects) {
        // Created lazily here so that the first refresh gives the adapter its own list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        dataList.clear();
        // A null argument clears the rows instead of keeping the previous groups.
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();

    }

    @Override
    public void onLoad(List<WelfareInfoResultEntity> objects) {

    }
}
