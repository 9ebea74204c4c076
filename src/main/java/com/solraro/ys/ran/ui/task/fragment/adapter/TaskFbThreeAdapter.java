/*
 * Lists the steps of a task in a RecyclerView, showing each step's sequence number, a title looked
 * up by step type in StepModel's shop map, and its extra text. An editing flag, flipped by
 * editorChange, switches the rows between two modes. While editing, delete buttons are shown and
 * TouchCallBack allows vertical drag reordering; otherwise a tap passes the row position to the
 * owning fragment through syncStepModel. The list passed to the constructor is changed in place by
 * add, update, delete and drag.
 */
package com.solraro.ys.ran.ui.task.fragment.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.task.StepModel;
import com.solraro.ys.ran.model.task.TaskStepModel;
import com.solraro.ys.ran.ui.task.fragment.TaskFbThreeFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TaskFbThreeAdapter extends RecyclerView.Adapter<TaskFbThreeAdapter.ViewHolder> {

    private List<TaskStepModel> dataList = new ArrayList<>();
    private TaskFbThreeFragment fragment;


    public TaskFbThreeAdapter(List<TaskStepModel> dataList, TaskFbThreeFragment taskFbThreeFragment) {
        this.dataList = dataList;
        this.fragment = taskFbThreeFragment;
    }

    public void addModel(TaskStepModel step) {
        int startPos = dataList.size();
        dataList.add(step);
        // Notifying both inserted and changed on the same position makes the new row bind its
        // contents straight away.
        notifyItemInserted(startPos);
        notifyItemChanged(startPos);
    }

    public void updateModel(TaskStepModel step, int pos) {
        // A position at or past the end appends instead, so a pos equal to the size adds a new
        // step.
        if (pos >= dataList.size()) {
            addModel(step);
            return;
        }
        dataList.set(pos, step);
        notifyItemChanged(pos);
    }


    boolean editorOk = false;

    public void editorChange() {
        editorOk = !editorOk;
        notifyDataSetChanged();
    }

    public boolean getEditorOk() {return editorOk;}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fb_bz_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        // Numbers are 1-based and tied to the position, which is why removals and moves must
        // rebind the rows below them.
        holder.ivXh.setText(pos + 1 + "");
        TaskStepModel stepModel = dataList.get(pos);
        Map<Integer, String> shopMap = StepModel.getShopMap();
        holder.ivTitle.setText(shopMap.get(stepModel.getStepType()));
        holder.ivHint.setText(stepModel.getExText());
        if (editorOk) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        //删除
        holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // pos is the position captured at bind time; if the list has shrunk since then it
                // is clamped to the last index, and an empty list returns early.
                int startpos = pos >= dataList.size() ? dataList.size() - 1 : pos;
                if (startpos < 0)
                    return;
                // 刷新位置之后的 Item
                int count = dataList.size() - startpos;
                dataList.remove(startpos);
                notifyItemRemoved(startpos);
                notifyItemRangeChanged(startpos, count);
            }
        });
        //点击
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (editorOk)
                    return;
                // Ignored while editing so that a tap does not open the step during reordering or
                // deletion.
                fragment.syncStepModel(pos);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored and the row is fully rebound, so the partial updates sent after a
        // move still refresh its number and listeners.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RounTextView ivXh;
        TextView ivTitle;
        TextView ivHint;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivXh = itemView.findViewById(R.id.iv_xh);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivHint = itemView.findViewById(R.id.iv_hint);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Adds 10dp of space beneath every row.
     */
    public static class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = SizeUtil.dp2px(10f);
        }
    }


    /**
     * Created on the first call and reused on later calls.
     */
    public TouchCallBack getTouchCallBack() {
        if (touchCallBack == null) {
            touchCallBack = new TouchCallBack();
        }
        return touchCallBack;
    }

    TouchCallBack touchCallBack;

    /**
     * 一个RecyclerView与ItemTouchHelper绑定的时行拖拽排序处理。
     * 我们要考虑自定义回调， 而ItemTouchHelper已经为我们写好的onMoved()等回调方法
     */
    public class TouchCallBack extends ItemTouchHelper.Callback {

        /**
         * Endpoints of the last move, reset to 0 when the drag ends.
         */
        int fromPosition = 0;
        int toPosition = 0;

        TouchCallBack() {}

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Zero flags disable dragging entirely outside edit mode.
            if (!editorOk) return 0;
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; //拖动
            int swipeFlags = 0;//滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            if (!editorOk) return false;
            //得到要拖动的Item的位置
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps shift the item one place at a time: moving from 1 to 3 swaps (1,2)
            // and then (2,3), so the item lands at 3 and the two rows it passed each move up by
            // one.
            if (fromPosition < toPosition) {
                //拖拽的Item原位置 < 拖拽的Item目标位置，则从上往下
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(dataList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(dataList, i, i - 1);
                }
            }
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
            // Every row between the two ends changes its number, so the range is rebound starting
            // from the lower index and spanning both ends; a move from 1 to 3 rebinds 3 rows
            // starting at 1.
            int preChangePos = Math.min(fromPosition, toPosition);
            int count = Math.abs(this.fromPosition - this.toPosition) + 1;
            notifyItemMoved(fromPosition, toPosition);
            notifyItemRangeChanged(preChangePos, count, true);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Item被滑动时调用
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Enlarges the row vertically while it is held in edit mode.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && editorOk) {
                ((ViewHolder) viewHolder).itemView.setScaleY(1.2f);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            ((ViewHolder) viewHolder).itemView.setScaleY(1.0f);
            toPosition = 0;
            fromPosition = 0;
        }

    }
}
