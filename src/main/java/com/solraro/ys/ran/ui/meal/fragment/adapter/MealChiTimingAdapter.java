/*
 * Shows a reward's scheduled entries as rows with a time, a day-of-week summary, an on/off switch
 * and a delete button, backed by a private list the adapter mutates itself. Row actions go to
 * MealChiTimingPresenter through changeStatus and deleteItem, or open MealChiAddActivity through
 * the presenter's view. Outcomes come back through resultChange, resultDelete and onResultData,
 * which patch the list and notify the RecyclerView, while onRefresh replaces the whole list.
 * Status 0 means enabled throughout: the switch is checked for 0 and sends 0 when turned on.
 */
package com.solraro.ys.ran.ui.meal.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.meal.MealTimeDetailModel;
import com.solraro.ys.ran.model.meal.MealTimeListModel;
import com.solraro.ys.ran.ui.meal.MealChiAddActivity;
import com.solraro.ys.ran.ui.meal.fragment.MealChiTimingFragment;
import com.solraro.ys.ran.ui.meal.fragment.presenter.MealChiTimingPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MealChiTimingAdapter extends RecyclerView.Adapter<MealChiTimingAdapter.ViewHolder> {
    /**
     * Taken from the first parent in onCreateViewHolder; used for inflation, dialogs and intents.
     */
    private Context context;
    private List<MealTimeListModel> dataList = new ArrayList<>();
    private MealChiTimingPresenter presenter;


    public MealChiTimingAdapter(MealChiTimingPresenter presenter) {
        this.presenter = presenter;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_meal_chi_timing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MealTimeListModel data = dataList.get(position);
        holder.ivTime.setText(data.getHourNum() + ":" + data.getMinuteNum());
        StringBuilder builder = new StringBuilder();
        int weekDay = data.getWeekDay();
        // num0 ends as the first selected day and addTime as the last day of an unbroken run
        // starting at num0; any gap resets addTime to num0. Example Mon to Fri (bits 0 to 4): num0
        // 0, addTime 4. Example Mon, Tue, Thu: at Thu 3 - 1 > 1, so addTime returns to 0.
        int addTime = -1;
        int num0 = -1;
        // weekDay is a bit mask, bit 0 = Monday ... bit 6 = Sunday
        for (int i = 0; i < 7; i++) {
            int i1 = 1 << i;
            if ((weekDay & i1) == i1) {
                if (num0 == -1) {
                    num0 = i;
                }
                if (i - addTime > 1) {
                    addTime = num0;
                } else {
                    addTime = i;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                if (i == 6) {
                    builder.append("星期天");
                } else {
                    builder.append("周" + NumberUtil.numberToChinese(i + 1));
                }
            }
        }
        // A range label needs at least three consecutive days from the first selected one with no
        // later gap; Tue and Wed alone give a span of 1 and fall through to the comma list. An
        // empty mask leaves both at -1 and shows an empty list.
        if (addTime - num0 > 1) {
            String s = "周";
            // Bits 0 through 6 all set span Monday to Sunday and get the every-day label.
            if (num0 == 0 && addTime == 6) {
                holder.ivWeek.setText("每天");
            } else {
                String s1 = "星期天";
                if (addTime != 6) {
                    s1 = "周" + NumberUtil.numberToChinese(addTime + 1);
                }
                s += NumberUtil.numberToChinese(num0 + 1) + "至" + s1;
                holder.ivWeek.setText(s);
            }
        } else {
            holder.ivWeek.setText(builder);
        }
        // Clearing the listener before setChecked keeps a recycled holder's old listener from
        // firing and sending a status change for the previous row's item.
        holder.ivSwitch.setOnCheckedChangeListener(null);
        holder.ivSwitch.setChecked(data.getStatus() == 0);
        holder.ivSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter == null || presenter.isDestroy) {
                    return;
                }
                // The item's status field is left unchanged here; resultChange is where the list
                // updates it.
                presenter.changeStatus(data.getOrderId(), isChecked ? 0 : 1);
            }
        });

        holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                final NormalDialog normalDialog = new NormalDialog(context);
                normalDialog.setDialogTitle("提示")
                        .setDialogContent("确定删除吗?")
                        .setOkButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                normalDialog.dismiss();
                                // Checked again inside the dialog because the presenter may be
                                // destroyed while the dialog is open.
                                if (presenter == null || presenter.isDestroy) {
                                    return;
                                }
                                presenter.deleteItem(data.getOrderId());
                            }
                        })
                        .showWithCancel();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null || presenter.isDestroy) {
                    return;
                }
                Intent intent = new Intent(context, MealChiAddActivity.class);
                // Opens the edit screen for this entry, using the presenter's view for the reward
                // id and request code so the result is delivered to that view.
                intent.putExtra("REWARD_ID", presenter.getView().rewardId);
                intent.putExtra("ID", data.getOrderId());
                presenter.getView().startActivityForResult(intent, presenter.getView().chiCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The old rows are removed and the new list, if any, is copied in; a null or empty list leaves
     * the adapter empty.
     */
    public void onRefresh(List<MealTimeListModel> objects) {
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Orders by hour, then minute; for example 8:30 comes before 9:05, and 9:05 before 9:40.
     */
    class DataComparator implements Comparator<MealTimeListModel> {

        @Override
        public int compare(MealTimeListModel arg0, MealTimeListModel arg1) {
            int i = arg0.getHourNum() - arg1.getHourNum(), num = arg0.getMinuteNum() - arg1.getMinuteNum();
            if (i == 0) {
                return num;
            }
            return i;
        }
    }

    /**
     * Type 0 updates every row whose order id matches with the detail's time and days; any other
     * type appends a new row. Either way the row becomes enabled and the list is re-sorted by time
     * before a full redraw.
     */
    public void onResultData(int type, String id, MealTimeDetailModel detailModel) {
        if (type == 0) {
            for (int i = 0; i < dataList.size(); i++) {
                MealTimeListModel item = dataList.get(i);
                if (item.getOrderId().equals(id)) {
                    item.setHourNum(detailModel.getHourNum());
                    item.setMinuteNum(detailModel.getMinuteNum());
                    item.setWeekDay(detailModel.getWeekDay());
                    item.setStatus(0);
                }
            }
        } else {
            MealTimeListModel item = new MealTimeListModel();
            item.setOrderId(id);
            item.setStatus(0);
            item.setWeekDay(detailModel.getWeekDay());
            item.setMinuteNum(detailModel.getMinuteNum());
            item.setHourNum(detailModel.getHourNum());
            dataList.add(item);
        }
        if (dataList.size() > 0) {
            Collections.sort(dataList, new DataComparator());
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTime, ivWeek;
        Switch ivSwitch;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivWeek = itemView.findViewById(R.id.dp_week);
            ivSwitch = itemView.findViewById(R.id.dp_open);
            ivDelete = itemView.findViewById(R.id.dp_delete);

        }
    }

    /**
     * b tells whether the change succeeded, and only the first matching row is touched. On
     * failure, requesting 0 stores 0x01 & ~0 = 1 and requesting 1 stores 0; notifyItemChanged then
     * rebinds the row so the switch follows the stored status.
     */
    public void resultChange(String id, boolean b, int status) {
        for (int i = 0; i < dataList.size(); i++) {
            MealTimeListModel item = dataList.get(i);
            if (item.getOrderId().equals(id)) {
                if (b) {
                    item.setStatus(status);
                } else {
                    // request failed: restore the opposite of the requested status
                    item.setStatus(0x01 & ~status);
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void resultDelete(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            MealTimeListModel item = dataList.get(i);
            if (item.getOrderId().equals(id)) {
                // The size before removal gives the count of rows that moved up: removing index 1
                // from 5 rows refreshes the 3 rows at positions 1 to 3.
                int size = dataList.size();
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, size - i - 1);
                break;
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect what the adapter
     * shows.
     */
    public List<MealTimeListModel> getDataList() {
        return dataList;
    }
}
