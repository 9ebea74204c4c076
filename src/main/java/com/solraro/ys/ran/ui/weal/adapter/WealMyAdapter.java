/*
 * Shows a user's posts as a timeline, with year, day and month labels worked out from each row's
 * creation time compared to now and to the row above. Tapping a row opens WealDetailActivity. When
 * isMy is set, each row also gets buttons that confirm deletion and pass it to the WealMyActivity,
 * or open WealRefreshActivity or WealTopActivity with the post id, plus a pinned marker. onRefresh
 * and onLoad replace or extend the list, while insertModel, deleteWeal and dingNotify patch it.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.MyUserNewsModel;
import com.solraro.ys.ran.model.weal.WealFbResultModel;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.ui.weal.WealMyActivity;
import com.solraro.ys.ran.ui.weal.WealRefreshActivity;
import com.solraro.ys.ran.ui.weal.WealTopActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class WealMyAdapter extends BaseAdapter<WealMyAdapter.ViewHolder> implements MyAdapterData<MyUserNewsModel> {
    List<MyUserNewsModel> dataList = new ArrayList<>();
    private Context context;
    private boolean isMy;                   //是否是自己的朋友圈
    /**
     * Host screen that builds the delete dialog, receives toDelete calls and starts the refresh
     * and pin screens; context is used for the detail screen and image loading.
     */
    private WealMyActivity activity;

    public WealMyAdapter(boolean isMy, WealMyActivity activity) {
        this.isMy = isMy;
        this.activity = activity;
    }

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyUserNewsModel data = dataList.get(position);
        long time = System.currentTimeMillis();
        String year = DateUtil.timeToDate(data.getCreateTime(), "yyyy", "");
        String nowYear = DateUtil.timeToDate(time, "yyyy", "");
        //是否需要显示年
        boolean isVisibilityYear = false;
        // The first row shows its year only when it is not the current year, and each later row
        // shows it when it differs from the row above, so a header appears once per change of
        // year. For rows from this year, last year and last year, only the second row gets a
        // header.
        if (position == 0) {
            isVisibilityYear = !year.equals(nowYear);
        } else {
            // Other rows show their year when it differs from the previous row's year.
            String lastYear = DateUtil.timeToDate(dataList.get(position - 1).getCreateTime(), "yyyy", "");
            isVisibilityYear = !lastYear.equals(year);
        }
        if (isVisibilityYear) {
            // Visibility is set only when it differs, and both branches set it because holders are
            // reused.
            if (holder.ivYear.getVisibility() != View.VISIBLE) {
                holder.ivYear.setVisibility(View.VISIBLE);
            }
            holder.ivYear.setText(year + "年");
        } else {
            if (holder.ivYear.getVisibility() != View.GONE) {
                holder.ivYear.setVisibility(View.GONE);
            }
        }
        //月和天
        String day = DateUtil.timeToDate(time, "yyyy-MM-dd", "");
        String dataTime = DateUtil.timeToDate(data.getCreateTime(), "yyyy-MM-dd", "");
        // A post from today hides the month, and only position 0 shows "今天", so that label appears
        // at most once; other rows from today show no date. Older posts show the day of month as
        // two digits and the month number followed by 月.
        if (day.equals(dataTime)) {
            holder.ivYue.setVisibility(View.GONE);
            if (position == 0) {
                holder.ivRi.setVisibility(View.VISIBLE);
                holder.ivRi.setText("今天");
            } else {
                holder.ivRi.setVisibility(View.GONE);
            }
        } else {
            holder.ivRi.setVisibility(View.VISIBLE);
            holder.ivYue.setVisibility(View.VISIBLE);
            holder.ivRi.setText(DateUtil.timeToDate(data.getCreateTime(), "dd", ""));
            holder.ivYue.setText(DateUtil.timeToDate(data.getCreateTime(), "M", "") + "月");
        }
        //图片
        List<Illustration> illustrations1 = data.getIllustrations();
        // The first illustration is loaded, with a count label such as 共3张 for three images;
        // without images both views are hidden.
        if (illustrations1 != null && illustrations1.size() != 0) {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivNum.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                    .setUrl(AppConfig.getImagePath(illustrations1.get(0).getUrl()))
                    .setImageView(holder.ivImg).builder());
            holder.ivNum.setText("共" + illustrations1.size() + "张");
        } else {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivNum.setVisibility(View.GONE);
        }
        //内容
        holder.ivContent.setText(data.getDynamicDesc());
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //跳转详情
                Intent intent = new Intent(context, WealDetailActivity.class);
                intent.putExtra("ID", data.getDynamicId());
                context.startActivity(intent);
            }
        });
        // Owner controls are wired only when isMy is set; otherwise the button bar is hidden and
        // these listeners are not set on this bind.
        if (isMy) {
            holder.ivBtn.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Deletion runs only after the dialog's OK button; the row itself is removed
                    // separately through deleteWeal.
                    final NormalDialog normalDialog = new NormalDialog(activity);
                    normalDialog.setDialogTitle("提示").setDialogContent("确定删除吗?")
                            .setOkButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    normalDialog.dismiss();
                                    activity.toDelete(data.getDynamicId());
                                }
                            }).showWithCancel();
                }
            });
            holder.ivToRefresh.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(activity, WealRefreshActivity.class);
                    intent.putExtra("ID", data.getDynamicId());
                    activity.startActivity(intent);
                }
            });
            holder.ivToDing.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(activity, WealTopActivity.class);
                    intent.putExtra("ID", data.getDynamicId());
                    activity.startActivity(intent);
                }
            });
            // The pinned marker follows isTop, and is only updated here when isMy is set.
            if (data.getIsTop() == 1) {
                holder.ivDing.setVisibility(View.VISIBLE);
            } else {
                holder.ivDing.setVisibility(View.GONE);
            }
        } else {
            holder.ivBtn.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder customCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_my_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<MyUserNewsModel> list) {
        // Clears existing rows and reports them removed, then adds the new list unless it is null
        // or empty, and rebinds everything.
        final int changCount = dataList.size();
        if (changCount > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, changCount);
        }
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MyUserNewsModel> list) {
        // Null or empty pages are ignored; others are appended after the current last row through
        // the base adapter's customInserted.
        if (list == null || list.size() == 0) return;
        int itemCount = dataList.size();
        int changCount = list.size();
        dataList.addAll(list);
        customInserted(itemCount, changCount);
    }

    /*插入一条数据并置顶*/
    public void insertModel(WealFbResultModel model) {
        // Builds a row from a publish result: the type is 2 when it has images and 1 otherwise.
        // The notifyItemChanged call that follows is the (position, payload) overload, so only
        // position 0 is marked changed, with the list size as payload.
        MyUserNewsModel model1 = new MyUserNewsModel();
        model1.setDynamicId(model.getId());
        model1.setCreateTime(model.getTime());
        model1.setDynamicDesc(model.getContext());
        model1.setIllustrations(model.getImages());
        if (model.getImages() != null && model.getImages().size() != 0) {
            model1.setType(2);
        } else {
            model1.setType(1);
        }
        dataList.add(0, model1);
        notifyItemInserted(0);
        notifyItemChanged(0, dataList.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivYear;                //年
        TextView ivRi;                  //日
        TextView ivYue;
        ImageView ivImg;
        TextView ivNum;
        TextView ivContent;
        TextView ivDelete;              //删除
        TextView ivToDing;              //置顶
        LinearLayout ivBtn;             //底部按钮的布局
        RounTextView ivDing;            //置顶标识
        TextView ivToRefresh;           //刷新

        public ViewHolder(View itemView) {
            super(itemView);
            ivYear = itemView.findViewById(R.id.dp_year);
            ivRi = itemView.findViewById(R.id.dp_ri);
            ivYue = itemView.findViewById(R.id.dp_yue);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivDelete = itemView.findViewById(R.id.dp_delete);
            ivToDing = itemView.findViewById(R.id.dp_to_ding);
            ivBtn = itemView.findViewById(R.id.dp_btn);
            ivDing = itemView.findViewById(R.id.dp_ding);
            ivToRefresh = itemView.findViewById(R.id.dp_to_refresh);
        }
    }

    //删除朋友圈
    public void deleteWeal(String id) {
        // Removes the first row with a matching id and rebinds everything. This also refreshes the
        // year and today labels of the rows after it, since those labels depend on the row above.
        if (dataList == null || dataList.size() == 0) return;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            MyUserNewsModel model = dataList.get(i);
            if (model.getDynamicId().equals(id)) {
                dataList.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    //通知置顶
    public void dingNotify(String id) {
        // Marks the first row with a matching id as pinned and rebinds it. An already pinned row
        // or an unknown id leaves the list untouched, and nothing here clears the pinned flag.
        if (dataList == null || dataList.size() == 0) return;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            MyUserNewsModel model = dataList.get(i);
            if (model.getDynamicId().equals(id)) {
                if (model.getIsTop() == 1) return;
                model.setIsTop(1);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
