/*
 * Shows the user's own reward listings as RecyclerView rows and turns each row's state code into
 * the set of action buttons it offers. Binding reads a RewardListEntity, styles its status, and
 * wires click listeners that either open another screen directly or hand the request to the owning
 * fragment. For each action that waits on a server call or a screen result, the adapter first
 * stores the row index in that action's position field. The fragment later calls the matching
 * result or reset method, which patches or removes the row and sets the field back to -1. Suspend,
 * unpause, add, finish, delete and cancel clicks are ignored while their own field is above -1.
 */
package com.solraro.ys.ran.ui.reward.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.ProfitType;
import com.solraro.ys.ran.em.RewardState;
import com.solraro.ys.ran.model.NumPriceEntity;
import com.solraro.ys.ran.model.RewardListEntity;
import com.solraro.ys.ran.model.reward.RewardSelectModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.meal.MealChiActivity;
import com.solraro.ys.ran.ui.meal.MealHourActivity;
import com.solraro.ys.ran.ui.profit.ProfitReleaseActivity;
import com.solraro.ys.ran.ui.reward.RewardAddActivity;
import com.solraro.ys.ran.ui.reward.RewardMyActivity;
import com.solraro.ys.ran.ui.reward.RewardTaskListActivity;
import com.solraro.ys.ran.ui.reward.fragment.RewardMyListFragment;
import com.solraro.ys.ran.ui.task.TaskFbActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.List;

public class RewardMyListAdapter extends RecyclerView.Adapter<RewardMyListAdapter.ViewHolder>
        implements MyAdapterData<RewardListEntity> {
    /**
     * All dialogs, toasts and for-result launches go through this fragment, and the adapter passes
     * the fragment's request codes (addCode, recommendCode, topCode, changeCode) when it starts a
     * screen for a result.
     */
    private RewardMyListFragment fragment;
    /**
     * Taken from the first parent seen in onCreateViewHolder, so it is null until a row has been
     * created; click listeners use it to build intents.
     */
    private Context context;
    /**
     * Rows in display order; onRefresh and onLoad copy entries in, and the result methods edit or
     * remove rows by stored index.
     */
    private List<RewardListEntity> dataList = new ArrayList<>();
    /**
     * One shared helper styles every row's status label from its state code.
     */
    private StatusType statusType = new StatusType();
    //暂停
    private int suspendPos = -1;
    //取消暂停
    private int cancelSuspendPos = -1;
    //增加名额或单价
    private int addNumPricePos = -1;
    /**
     * Like the three fields above, each holds the row index of a pending action, or -1 for none;
     * the index is the position from bind time, and the result methods only check it against the
     * current size before using it.
     */
    private int recommendPos = -1;
    private int topPos = -1;
    private int cancelPos = -1;
    private int deletePos = -1;
    private int finishPos = -1;

    /**
     * On success removes the stored row; in every case deletePos ends at -1, so the delete button
     * responds again.
     */
    public void deleteResult(boolean isOk) {
        if (isOk) {
            // The size check covers the list having shrunk, for example through onRefresh, while
            // the request was out.
            if (deletePos >= dataList.size()) {
                deletePos = -1;
                return;
            }
            dataList.remove(deletePos);
            notifyItemRemoved(deletePos);
            // Example: deleting index 2 of 6 leaves 5 rows, so rows 2 to 4 (count 5 - 2 = 3) are
            // bound again.
            notifyItemRangeChanged(deletePos, dataList.size() - deletePos);
        }
        deletePos = -1;
    }

    /**
     * Marks the stored row as recommended once the screen started by recommendReward reports
     * success; the rebind then shows the recommend badge because recommendType is above 0.
     */
    public void recommendResult(boolean isOk) {
        if (isOk) {
            if (recommendPos >= dataList.size()) {
                recommendPos = -1;
                return;
            }
            dataList.get(recommendPos).setRecommendType(1);
            notifyItemChanged(recommendPos);
        }
        recommendPos = -1;
    }

    /**
     * Same pattern as recommendResult for the topping flag and its badge, using topPos.
     */
    public void topResult(boolean isOk) {
        if (isOk) {
            if (topPos >= dataList.size()) {
                topPos = -1;
                return;
            }
            dataList.get(topPos).setToppingType(1);
            notifyItemChanged(topPos);
        }
        topPos = -1;
    }

    /**
     * Clears the pending suspend without changing any row, so the button can be used again;
     * suspendResult is the path that updates the row.
     */
    public void reSetSuspendPos() {
        suspendPos = -1;
    }

    /**
     * Clears the pending unpause without changing any row.
     */
    public void reSetCancelSuspendPos() {
        cancelSuspendPos = -1;
    }

    /**
     * A null entity means no counters came back and only clears the pending index, which add quota
     * and add price share.
     */
    public void addNumPriceResult(NumPriceEntity numPriceEntity) {
        if (numPriceEntity == null) {
            addNumPricePos = -1;
            return;
        }
        if (addNumPricePos >= dataList.size()) {
            addNumPricePos = -1;
            return;
        }
        // Copies the four counters returned by the add screen into the row, so the count line and
        // price redraw without reloading the list; a missing unit price keeps the row's own.
        RewardListEntity entity = dataList.get(addNumPricePos);
        entity.setTaskAccept(numPriceEntity.getTaskAccept());
        if (numPriceEntity.getTaskUnivalence() != null)
            entity.setTaskUnivalence(numPriceEntity.getTaskUnivalence());
        entity.setTaskCompleted(numPriceEntity.getTaskCompleted());
        entity.setRewardTotal(numPriceEntity.getRewardTotal());
        notifyItemChanged(addNumPricePos);
        addNumPricePos = -1;
    }

    /**
     * Clears the pending verify cancel without changing any row.
     */
    public void reCancelReward() {
        cancelPos = -1;
    }

    /**
     * notifyCode 0 keeps the row and sets it to the not-passed state; any other code drops it from
     * the list.
     */
    public void cancelRewardResult(int notifyCode) {
        if (cancelPos >= dataList.size()) {
            cancelPos = -1;
            return;
        }
        if (notifyCode == 0) {
            dataList.get(cancelPos).setRewardType(RewardState.NOTPASS.getValue());
            notifyItemChanged(cancelPos);
        } else {
            // Click listeners capture the position from bind time, so every row after a removed
            // one is bound again to get its new index.
            dataList.remove(cancelPos);
            notifyItemRemoved(cancelPos);
            notifyItemRangeChanged(cancelPos, dataList.size() - cancelPos);
        }
        cancelPos = -1;
    }

    /**
     * isOk false only clears finishPos. On success, code 0 keeps the row as FINISH, where delete
     * and again are the only action buttons bound; any other code removes it and rebinds the rows
     * after it.
     */
    public void finishResult(int code, boolean isOk) {
        if (!isOk) {
            finishPos = -1;
            return;
        }
        if (finishPos >= dataList.size()) {
            finishPos = -1;
            return;
        }
        if (code == 0) {
            dataList.get(finishPos).setRewardType(RewardState.FINISH.getValue());
            notifyItemChanged(finishPos);
        } else {
            dataList.remove(finishPos);
            notifyItemRemoved(finishPos);
            notifyItemRangeChanged(finishPos, dataList.size() - finishPos);
        }
        finishPos = -1;
    }

    /**
     * Writes the raw state code 2 into the row and rebinds it, so its buttons are chosen again
     * from the new state.
     */
    public void cancelSuspendResult() {
        if (cancelSuspendPos >= dataList.size()) {
            cancelSuspendPos = -1;
            return;
        }
        dataList.get(cancelSuspendPos).setRewardType(2);
        notifyItemChanged(cancelSuspendPos);
        cancelSuspendPos = -1;
    }

    /**
     * Writes the raw state code 3 into the row and rebinds it, so its buttons are chosen again
     * from the new state.
     */
    public void suspendResult() {
        if (suspendPos >= dataList.size()) {
            suspendPos = -1;
            return;
        }
        dataList.get(suspendPos).setRewardType(3);
        notifyItemChanged(suspendPos);
        suspendPos = -1;
    }

    public RewardMyListAdapter(RewardMyListFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (context == null) context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final RewardListEntity data = dataList.get(position);
        final List<String> list = new ArrayList<>();
        // The task-list label opens the tasks under this reward, while a tap elsewhere on the row
        // opens its detail screen.
        holder.ivRen.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardTaskListActivity.class);
                intent.putExtra("REWARD_ID", data.getRewardId());
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, RewardMyActivity.class);
                intent.putExtra("REWARD_DETAIL_ID", data.getRewardId());
                context.startActivity(intent);
            }
        });
        int state = data.getRewardType();
        statusType.setRewardStatusBack(state, holder.ivState);


        holder.ivRewardId.setText("悬赏号" + data.getRewardId());
        // The unit price is passed to NumberUtil.formatMoney as a long; the finish dialog formats
        // it the same way.
        String price = NumberUtil.formatMoney(data.getTaskUnivalence().longValue());
        holder.ivPrice.setText(price);
        holder.ivTitle.setText(data.getRewardName());
        // Badges show for any positive topping or recommend flag; topResult and recommendResult
        // set these to 1.
        if (data.getToppingType() > 0) {
            holder.ivdingImg.setVisibility(View.VISIBLE);
        } else {
            holder.ivdingImg.setVisibility(View.GONE);
        }

        if (data.getRecommendType() > 0) {
            holder.ivTuiImg.setVisibility(View.VISIBLE);
        } else {
            holder.ivTuiImg.setVisibility(View.GONE);
        }
        showMsg(holder.ivMsg, data.getReviewedNum());
        // Example: rewardTotal 10 and taskAccept 4 give remain 6 and the text 已完成:4 / 剩余:6.
        int remain = data.getRewardTotal() - data.getTaskAccept();
        String shuText = "已完成:" + data.getTaskAccept() + " / 剩余:" + remain;
        holder.ivShu.setText(shuText);
        // rewardStatus 1 is what the unpause toast calls a system pause: it selects the suspend
        // button, blocks unpausing and lets the refuse reason show.
        final int status = data.getRewardStatus();

        if (state == RewardState.JOBS.getValue()) {
            holder.ivSuspend.setVisibility(View.VISIBLE);
            holder.ivSuspend.setText("暂停");

            holder.ivSuspend.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Ignored while another suspend is pending; the index is stored only when the
                    // dialog's OK is pressed, so closing the dialog leaves nothing pending.
                    if (suspendPos > -1) return;
                    final QuestionDialog questionDialog = new QuestionDialog(fragment.getActivity());
                    questionDialog.setTitle("暂停")
                            .setContent("暂停后将不再显示在悬赏大厅，是否继续？")
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    questionDialog.cancelDialog();
                                    suspendPos = position;
                                    fragment.suspend(data.getRewardId());
                                }
                            }).show();
                }
            });
        } else if (state == RewardState.PAUSE.getValue()) {
            holder.ivSuspend.setVisibility(View.VISIBLE);
            holder.ivSuspend.setText("取消暂停");
            // The selected look marks a pause the user cannot lift.
            holder.ivSuspend.setSelected(status == 1);


            holder.ivSuspend.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (cancelSuspendPos > -1) return;

                    // Unpausing has no confirm dialog and goes straight to the fragment, unless
                    // status is 1.
                    if (status == 1) {
                        ToastUtil.show(fragment.getActivity(), "系统暂停悬赏不能被取消!");
                    } else {
                        cancelSuspendPos = position;
                        fragment.cancelSuspend(data.getRewardId());
                    }

                }
            });

        } else {
            holder.ivSuspend.setVisibility(View.GONE);
        }
        if (state == RewardState.JOBS.getValue()) {
            holder.ivRefresh.setVisibility(View.VISIBLE);
            holder.ivRefresh.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A plain launch with MEAL_TYPE 3, so no position is stored and no result
                    // method here is involved.
                    Intent intent = new Intent(context, MealChiActivity.class);
                    intent.putExtra("REWARD_ID", data.getRewardId());
                    intent.putExtra("MEAL_TYPE", 3);
                    fragment.startActivity(intent);
                }
            });
            // Top and recommend store the row index on each tap, with no pending check; topResult
            // and recommendResult read it.
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivTop.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    topReward(data, position);
                }
            });
            holder.ivRecommend.setVisibility(View.VISIBLE);
            holder.ivRecommend.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    recommendReward(data, position);
                }
            });
        } else {
            holder.ivRefresh.setVisibility(View.GONE);
            holder.ivTop.setVisibility(View.GONE);
            holder.ivRecommend.setVisibility(View.GONE);
        }
        if (state == RewardState.JOBS.getValue() || state == RewardState.PAUSE.getValue()) {
            holder.ivAddAmount.setVisibility(View.VISIBLE);
            holder.ivAddAmount.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // addNumPricePos is shared with the add price button, so either is ignored
                    // while the other is pending; this button sends REWARD_ADD_TYPE 1 and the
                    // price button sends 2.
                    if (addNumPricePos >-1) return;
                    addNumPricePos = position;
                    Intent intent = new Intent(context, RewardAddActivity.class);
                    intent.putExtra("REWARD_ADD_TYPE", 1);
                    intent.putExtra("REWARD_ID", data.getRewardId());
                    fragment.startActivityForResult(intent, fragment.addCode);
                }
            });

        } else {
            holder.ivAddAmount.setVisibility(View.GONE);
        }
        if (state == RewardState.PAUSE.getValue() || state == RewardState.JOBS.getValue()) {
            holder.ivAddPrice.setVisibility(View.VISIBLE);
            holder.ivAddPrice.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Although shown in JOBS too, raising the price proceeds only when paused,
                    // nothing is pending, and every accepted task is completed; for example 5
                    // accepted with 3 completed is refused with a toast.
                    if (state != RewardState.PAUSE.getValue()) {
                        ToastUtil.show(fragment.getActivity(), "请先暂停");
                        return;
                    }

                    if (addNumPricePos >-1) return;

                    if (data.getTaskCompleted() != data.getTaskAccept()) {
                        ToastUtil.show(fragment.getActivity(), "请等待现接任务全部完成");
                        return;
                    }
                    addNumPricePos = position;
                    Intent intent = new Intent(context, RewardAddActivity.class);
                    intent.putExtra("REWARD_ADD_TYPE", 2);
                    intent.putExtra("REWARD_ID", data.getRewardId());
                    fragment.startActivityForResult(intent, fragment.addCode);
                }
            });
        } else {
            holder.ivAddPrice.setVisibility(View.GONE);
        }
        // Editing is offered in every state but FINISH yet refused in VERIFY and JOBS; no position
        // is stored, and the edit screen is started under changeCode.
        if (state != RewardState.FINISH.getValue()) { //已完成
            holder.ivChange.setVisibility(View.VISIBLE);
            holder.ivChange.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (state == RewardState.VERIFY.getValue()) {//审核中
                        ToastUtil.show(fragment.getActivity(), "请先取消审核!");
                        return;
                    }

                    if (state == RewardState.JOBS.getValue()) {//进行中
                        ToastUtil.show(fragment.getActivity(), "请先暂停!");
                        return;
                    }
                    changeReward(data);
                }
            });
        } else {
            holder.ivChange.setVisibility(View.GONE);
        }
        holder.ivGroup.setText(data.getRewardGroup() + " / " + data.getRewardLabel());


        // The refuse reason shows only when it is non-empty and the row is NOTPASS or has
        // rewardStatus 1.
        if (!TextUtils.isEmpty(data.getRefuseReason()) && (state == RewardState.NOTPASS.getValue() || status == 1)) {
            holder.ivError.setVisibility(View.VISIBLE);
            holder.ivError.setText(data.getRefuseReason());
        } else {
            holder.ivError.setVisibility(View.GONE);
        }


        // Finishing goes through finishReward, which shows the refund before anything is sent.
        if (state != RewardState.FINISH.getValue()) { //已完成
            holder.ivFinish.setVisibility(View.VISIBLE);
            holder.ivFinish.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    finishReward(data, position);
                }
            });
        } else {
            holder.ivFinish.setVisibility(View.GONE);
        }

        // Cancelling review leads to cancelRewardResult, which either marks the row not passed or
        // removes it.
        if (state == RewardState.VERIFY.getValue()) { //待审核
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    cancelVerify(data, position);
                }
            });
        } else {
            holder.ivCancel.setVisibility(View.GONE);
        }

        // Deleting and reordering are offered only once a reward is finished.
        if (state == RewardState.FINISH.getValue()) { //删除
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    deleteReward(data, position);
                }
            });
            holder.ivAgain.setVisibility(View.VISIBLE);
            holder.ivAgain.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    againReward(data);
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivAgain.setVisibility(View.GONE);
        }

        if (state == RewardState.JOBS.getValue()) {
            // The RewardSelectModel extra carries only the title and id; passing it through
            // putExtra requires it to be Serializable or Parcelable.
            holder.ivExposure.setVisibility(View.VISIBLE);
            holder.ivExposure.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(context, ProfitReleaseActivity.class);
                    intent.putExtra("TYPE", ProfitType.REWARD.getType());
                    RewardSelectModel model = new RewardSelectModel();
                    model.setTitle(data.getRewardName());
                    model.setId(data.getRewardId());
                    intent.putExtra("DATA_APP", model);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ivExposure.setVisibility(View.GONE);
        }

    }

    //推荐
    private void recommendReward(RewardListEntity data, int position) {
        // MEAL_TYPE 1 with recommendCode here; topReward sends MEAL_TYPE 2 with topCode, and the
        // refresh button sends 3 without a result.
        recommendPos = position;
        Intent intent = new Intent(context, MealHourActivity.class);
        intent.putExtra("REWARD_ID", data.getRewardId());
        intent.putExtra("MEAL_TYPE", 1);
        fragment.startActivityForResult(intent,fragment.recommendCode);
    }

    //置顶
    private void topReward(RewardListEntity data, int position) {
        topPos = position;
        Intent intent = new Intent(context, MealHourActivity.class);
        intent.putExtra("REWARD_ID", data.getRewardId());
        intent.putExtra("MEAL_TYPE", 2);
        fragment.startActivityForResult(intent,fragment.topCode);
    }

    //修改
    private void changeReward(RewardListEntity data) {
        Intent intent = new Intent(context, TaskFbActivity.class);
        intent.putExtra("REWARD_ID", data.getRewardId());
        fragment.startActivityForResult(intent,fragment.changeCode);
    }

    //再来一单
    private void againReward(RewardListEntity data){
        // The host activity is cast to BaseActivity, so the fragment must sit in one; the
        // fragment's presenter and the reward id go to ActivityUtil.toFb.
        ActivityUtil.toFb((BaseActivity) fragment.getActivity(),fragment.getPresenter(),data.getRewardId());
    }

    //结束
    private void finishReward(RewardListEntity data, final int position) {
        // Ignored while another finish is pending.
        if (finishPos > -1) return;
        int remain = data.getRewardTotal() - data.getTaskAccept();
        // The refund is the remaining slots times the unit price, computed in long since remain is
        // widened; for example remain 6 at unit 500 passes 3000 to formatMoney.
        String totalMoney = NumberUtil.formatMoney(remain * data.getTaskUnivalence().longValue());
        final QuestionDialog dialog = new QuestionDialog(fragment.getActivity());
        dialog.setTitle("结束悬赏")
                .setContent(remain + " * " + NumberUtil.formatMoney(data.getTaskUnivalence().longValue()) + " = " + totalMoney + "JF赏金将退回到商户余额")
                .setOkListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.cancelDialog();
                        // The index is stored only on confirm, so dismissing the dialog leaves
                        // finishPos at -1.
                        finishPos = position;
                        fragment.finishReward(data.getRewardId());
                    }
                }).show();
    }

    //删除
    private void deleteReward(RewardListEntity data, final int position) {
        // Ignored while another delete is pending; deletePos is set only once the dialog is
        // confirmed.
        if (deletePos>-1) return;
        final QuestionDialog dialog = new QuestionDialog(fragment.getActivity());
        dialog.setTitle("删除悬赏")
                .setContent("确定删除该悬赏吗?")
                .setOkListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.cancelDialog();
                        deletePos = position;
                        fragment.deleteReward(data.getRewardId());
                    }
                }).show();
    }

    //取消审核
    private void cancelVerify(RewardListEntity data, final int position) {

        // Ignored while another verify cancel is pending; cancelPos is set only once the dialog is
        // confirmed.
        if (cancelPos > -1) return;

        final QuestionDialog questionDialog = new QuestionDialog(fragment.getActivity());
        questionDialog.setTitle("取消审核")
                .setContent("取消后将变为未通过状态")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionDialog.cancelDialog();
                        cancelPos = position;
                        fragment.cancelReward(data.getRewardId());
                    }
                }).show();
    }

    private void showAni(View view) {
        if (fragment == null) return;
        if (fragment.getActivity().isFinishing()) return;

        Animator animator1 = AnimatorInflater.loadAnimator(fragment.getContext(), R.animator.pop_show_rotation);
        animator1.setTarget(view);
        animator1.start();
    }

    private void dismiss(View view) {
        if (fragment == null) return;
        if (fragment.getActivity().isFinishing()) return;

        Animator animator = AnimatorInflater.loadAnimator(fragment.getContext(), R.animator.pop_dimiss_rotation);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Hides the badge at 0, shows the number from 1 to 99 and caps larger counts: 7 shows 7, 150
     * shows 99+.
     */
    private void showMsg(RounTextView ivMsg, int num) {
        if (num == 0) {
            ivMsg.setVisibility(View.GONE);
        } else {
            ivMsg.setVisibility(View.VISIBLE);
            if (num >= 100) {
                ivMsg.setText("99+");
            } else {
                ivMsg.setText(String.valueOf(num));
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<RewardListEntity> objects) {
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RewardListEntity> objects) {
        // A null or empty page changes nothing. Otherwise rows are appended after the current
        // ones; for example 20 rows plus 10 new inserts positions 20 to 29.
        if (objects == null || objects.size() == 0) {
            return;
        }
        int size = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(size, count);
        notifyItemChanged(size, count);
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivRen;
        TextView ivState;
        TextView ivRewardId; //悬赏单号
        RounTextView ivShu;
        TextView ivTitle;
        TextView ivSuspend;
        TextView ivPrice;
        TextView ivAddAmount;
        TextView ivAddPrice;
        TextView ivRefresh;
        RounTextView ivTuiImg;
        RounTextView ivdingImg;
        TextView ivGroup;
        TextView ivError;
        TextView ivChange;
        RounTextView ivMsg;
        TextView ivAgain;
        TextView ivCancel;
        TextView ivFinish;
        TextView ivDelete;
        TextView ivRecommend;
        TextView ivTop;
        TextView ivExposure;

        public ViewHolder(View itemView) {
            super(itemView);
            ivRen = itemView.findViewById(R.id.iv_ren_wu);
            ivState = itemView.findViewById(R.id.lv_state);
            ivRewardId = itemView.findViewById(R.id.iv_reward_id);
            ivShu = itemView.findViewById(R.id.iv_shu);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivSuspend = itemView.findViewById(R.id.iv_suspend);
            ivPrice = itemView.findViewById(R.id.iv_price);
            ivAddAmount = itemView.findViewById(R.id.iv_add_amount);
            ivAddPrice = itemView.findViewById(R.id.iv_add_price);
            ivRefresh = itemView.findViewById(R.id.iv_refresh);
            ivTuiImg = itemView.findViewById(R.id.iv_tui_img);
            ivdingImg = itemView.findViewById(R.id.iv_ding_img);
            ivGroup = itemView.findViewById(R.id.iv_group);
            ivError = itemView.findViewById(R.id.iv_error);
            ivChange = itemView.findViewById(R.id.iv_change);
            ivMsg = itemView.findViewById(R.id.iv_msg);
            ivAgain = itemView.findViewById(R.id.iv_again);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
            ivFinish = itemView.findViewById(R.id.iv_finish);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
            ivTop = itemView.findViewById(R.id.iv_top);
            ivExposure = itemView.findViewById(R.id.iv_exposure);
        }
    }
}
