/*
 * Binds the current user's own browse listings into cards and turns each card's buttons into calls
 * on the owning ProfitMangerFragment. A listing with browse status 0 is live and offers add-count,
 * pause or resume, end and edit. Any other status counts as finished and offers only delete. Every
 * card opens the detail screen when tapped. resultSurplus, resultCancel, resultNum and deleteDate
 * apply the outcome of those actions to the row with the matching browse id and notify only that
 * position. onRefresh and onLoad replace or append the whole list for paging.
 */
package com.solraro.ys.ran.ui.profit.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.em.ProfitType;
import com.solraro.ys.ran.model.profit.ProfitMangerModel;
import com.solraro.ys.ran.ui.profit.ProfitAddNumActivity;
import com.solraro.ys.ran.ui.profit.ProfitDetailActivity;
import com.solraro.ys.ran.ui.profit.ProfitReleaseActivity;
import com.solraro.ys.ran.ui.profit.fragment.ProfitMangerFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.List;

public class ProfitMangerAdapter extends RecyclerView.Adapter<ProfitMangerAdapter.ViewHolder> implements MyAdapterData<ProfitMangerModel> {

    /**
     * Rows in display order; the positions passed to notify calls are indexes into this list.
     */
    private List<ProfitMangerModel> dataList = new ArrayList<>();
    /**
     * Taken from the first parent in onCreateViewHolder and used for colours and to start the
     * detail screen. It is null until a holder has been created.
     */
    private Context context;
    /**
     * Target for the confirmation dialogs and activity launches, and for the pause, end and delete
     * actions.
     */
    private ProfitMangerFragment fragment;

    public ProfitMangerAdapter(ProfitMangerFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_profit_manger_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ProfitMangerModel data = dataList.get(position);
        holder.ivTitle.setText(data.getBrowseTitle());
        // browseStatus 0 means the listing is live. browseType doubles as the pause flag, with 1
        // for paused and 0 for running. surplus is final, so the click listeners below capture the
        // value seen at bind time; after resultSurplus flips it, notifyItemChanged rebinds and
        // installs listeners with the new value.
        int isState = data.getBrowseStatus();
        final int surplus = data.getBrowseType();
        // Both branches set the state of every view because holders are recycled between live and
        // finished rows.
        if (isState == 0) {
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivSurplus.setVisibility(View.VISIBLE);
            if (surplus == 1) {
                holder.ivState.setTextColor(context.getColor(R.color.page_lan));
                holder.ivState.setText("暂停中");
                holder.ivSurplus.setText("取消暂停");
            } else {
                holder.ivState.setTextColor(context.getColor(R.color.task_lv));
                holder.ivState.setText("进行中");
                holder.ivSurplus.setText("暂停");
            }
        } else {
            holder.ivState.setTextColor(context.getColor(R.color.text_gray_color));
            holder.ivState.setText("已结束");
            holder.ivSurplus.setVisibility(View.GONE);
            holder.ivCancel.setVisibility(View.GONE);
        }
        // Shows the remaining count against the total; for example, 3 left of 10 appears as 3/10.
        holder.ivNum.setText(data.getSurplus() + "/" + data.getBrowseTotal());
        holder.ivPrice.setText(NumberUtil.formatMoney(data.getPrice()));
        // The type code is mapped through ProfitType, and its name follows the browse prefix.
        ProfitType profitType = ProfitType.getProfitType(data.getType());
        holder.ivType.setText("浏览" + profitType.getName());
        if (isState == 0) {
            holder.ivAddNum.setVisibility(View.VISIBLE);
            // Launched for a result with the fragment's addCode, so the answer goes to the
            // fragment's result handling rather than to the adapter.
            holder.ivAddNum.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent context = new Intent(fragment.getContext(), ProfitAddNumActivity.class);
                    context.putExtra("ID", data.getBrowseId());
                    fragment.startActivityForResult(context, fragment.addCode);
                }
            });
            holder.ivSurplus.setVisibility(View.VISIBLE);
            // Repeats the text set above so this branch alone leaves the button correct: 1 shows
            // resume and 0 shows pause.
            holder.ivSurplus.setText(surplus == 1 ? "取消暂停" : "暂停");
            holder.ivSurplus.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Pausing (surplus 0) asks for confirmation first, because a paused listing no
                    // longer shows in the browse hall. Resuming (surplus 1) calls the fragment
                    // straight away. Both paths pass the current flag, not the desired one.
                    if (surplus == 0) {
                        final QuestionDialog questionDialog = new QuestionDialog(fragment.getActivity());
                        questionDialog.setTitle("暂停")
                                .setContent("暂停后将不再显示在浏览大厅，是否继续？")
                                .setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        questionDialog.cancelDialog();
                                        fragment.surplus(data.getBrowseId(), surplus);
                                    }
                                }).show();
                    } else {
                        fragment.surplus(data.getBrowseId(), surplus);
                    }
                }
            });
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Before ending the listing, the confirmation shows the remaining escrowed
                    // amount, formatted by NumberUtil, that goes back to the original payment
                    // account balance.
                    final QuestionDialog questionDialog = new QuestionDialog(fragment.getActivity());
                    questionDialog.setTitle("结束")
                            .setContent(String.format("剩余托管金额：%s元将退回原支付账户余额", NumberUtil.formatMoney(data.getRemainingAmount())))
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    questionDialog.cancelDialog();
                                    fragment.cancelLook(data.getBrowseId());
                                }
                            }).show();
                }
            });
            // Live rows hide delete and show edit, the reverse of the finished branch, so a
            // recycled holder shows the right buttons.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivModify.setVisibility(View.VISIBLE);
            holder.ivModify.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent context = new Intent(fragment.getContext(), ProfitReleaseActivity.class);
                    context.putExtra("ID", data.getBrowseId());
                    fragment.startActivity(context);
                }
            });
        } else {
            // Finished listings can only be deleted, and only after confirmation.
            holder.ivAddNum.setVisibility(View.GONE);
            holder.ivSurplus.setVisibility(View.GONE);
            holder.ivCancel.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    final QuestionDialog questionDialog = new QuestionDialog(fragment.getActivity());
                    questionDialog.setTitle("删除").setContent("确定删除吗？")
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    questionDialog.cancelDialog();
                                    fragment.removeLook(data.getBrowseId());
                                }
                            }).show();
                }
            });
            holder.ivModify.setVisibility(View.GONE);
        }
        // context is already set here because onCreateViewHolder runs before any bind.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, ProfitDetailActivity.class);
                intent.putExtra("ID", data.getBrowseId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Clears any old rows and reports them removed, adds the new rows, then reports the whole list
     * changed. A null or empty list leaves the adapter empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh(List<ProfitMangerModel> objects) {
        int startPos = dataList.size();
        if (startPos > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, startPos);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current last row; a null or empty page changes nothing. For
     * example, with 10 rows and 5 new ones, positions 10 to 14 are inserted.
     */
    @Override
    public void onLoad(List<ProfitMangerModel> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        int startPos = dataList.size();
        int itemCount = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(startPos, itemCount);
        notifyItemRangeChanged(startPos, itemCount);
    }

    /**
     * Only the first row whose browse id equals ID is changed; an unknown ID does nothing.
     */
    public void resultSurplus(String ID) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getBrowseId().equals(ID)) {
                // flips the lowest bit of the pause flag
                int surplus = ~dataList.get(i).getBrowseType() & 1;
                // Traced: browse type 0 gives ~0 = -1, and -1 & 1 = 1; type 1 gives ~1 & 1 = 0.
                // The stored flag is therefore always 0 or 1.
                dataList.get(i).setBrowseType(surplus);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Ending removes the row from this list rather than marking it finished. The rows from that
     * position on are then rebound so their positions match.
     */
    public void resultCancel(String ID) {
        int dataCount = dataList.size();
        for (int i = 0; i < dataCount; i++) {
            if (dataList.get(i).getBrowseId().equals(ID)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, dataCount - i);
                return;
            }
        }
    }

    /**
     * Adds num to both the remaining count and the total, and replaces the remaining amount with
     * price. For example, a row at 3/10 with num 5 becomes 8/15.
     */
    public void resultNum(String ID, int num, long price) {
        int dataCount = dataList.size();
        for (int i = 0; i < dataCount; i++) {
            ProfitMangerModel model = dataList.get(i);
            if (model.getBrowseId().equals(ID)) {
                model.setRemainingAmount(price);
                model.setSurplus(model.getSurplus() + num);
                model.setBrowseTotal(model.getBrowseTotal() + num);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Removes the first row whose browse id equals ID and rebinds the rows from that position. No
     * match leaves the list unchanged.
     */
    public void deleteDate(String ID) {
        int dataCount = dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getBrowseId().equals(ID)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, dataCount);
                break;
            }
        }
    }

    /**
     * Looks up all views once per holder, so binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivAddNum, ivSurplus, ivDelete, ivCancel, ivModify, ivTitle, ivState, ivNum, ivPrice, ivType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivState = itemView.findViewById(R.id.dp_state);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivType = itemView.findViewById(R.id.dp_type);
            ivAddNum = itemView.findViewById(R.id.dp_add_num);
            ivSurplus = itemView.findViewById(R.id.dp_surplus);
            ivCancel = itemView.findViewById(R.id.dp_cancel);
            ivDelete = itemView.findViewById(R.id.dp_delete);
            ivModify = itemView.findViewById(R.id.dp_modify);
        }
    }
}
