/*
 * Binds rebate order models to list rows for RebateOrderListFragment, which it uses for the
 * context, to start the detail screen and to forward reward claims. Each row shows time, title,
 * price, rebate text, order number, image and a status label coloured by state. A claim button
 * appears only when the state is not 4 and the order is not yet claimed. The fragment calls
 * onRefresh to replace the list and onLoad to append to it as pages arrive; resultReceive marks
 * one order as claimed so its row is bound again without the button.
 */
package com.solraro.ys.ran.ui.rebate.fragment.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.rebate.RebateOrderModel;
import com.solraro.ys.ran.ui.rebate.RebateOrderDetailActivity;
import com.solraro.ys.ran.ui.rebate.em.RebateChangeUtil;
import com.solraro.ys.ran.ui.rebate.fragment.RebateOrderListFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class RebateOrderListAdapter extends RecyclerView.Adapter<RebateOrderListAdapter.ViewHolder>
    implements MyAdapterData<RebateOrderModel> {
    /**
     * Backing list for all rows; it changes only through onRefresh, onLoad and resultReceive.
     */
    List<RebateOrderModel> dataList = new ArrayList<>();
    private RebateOrderListFragment fragment;

    public RebateOrderListAdapter(RebateOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.adapter_rebate_order_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RebateOrderModel data = dataList.get(position);
        // Opens the order detail screen, passing the order id as ID and the platform id as NAME.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(fragment.getContext(), RebateOrderDetailActivity.class);
                intent.putExtra("ID", data.getOrderId());
                intent.putExtra("NAME", data.getPlatformId());
                fragment.startActivity(intent);
            }
        });
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()),null,""));
        holder.ivTitle.setText(data.getName());
        holder.ivPrice.setText(NumberUtil.formatMoney(data.getPrice()));
        // The rebate text is 送 followed by RebateChangeUtil's output, so an amount of 50 shows
        // 送50分红金.
        holder.ivOriginal.setText("送" + RebateChangeUtil.getRebate(data.getRebateAmount()));
        holder.ivOrderId.setText("单号：" + data.getOrderId());
        ImageLoader.getInstance().loadImage(fragment.getContext(),
                GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(data.getImg()))
                        .setImageView(holder.ivImg)
                        .builder());
        // States 1, 2 and 3 each have their own label and colour; every other value, 4 included,
        // falls to the grey 已失效 label.
        int state = data.getState();
        if(state == 1){
            holder.ivStatus.setText("已付款");
            holder.ivStatus.setTextColor(fragment.getContext().getColor(R.color.default_hone));
        }else if(state == 2){
            holder.ivStatus.setText("已收货");
            holder.ivStatus.setTextColor(fragment.getContext().getColor(R.color.page_lan));
        }else if(state == 3){
            holder.ivStatus.setText("已结算");
            holder.ivStatus.setTextColor(fragment.getContext().getColor(R.color.task_lv));
        }else {
            holder.ivStatus.setText("已失效");
            holder.ivStatus.setTextColor(fragment.getContext().getColor(R.color.text_gray_color));
        }
        // Visibility is set in both branches because rows are recycled, and a reused row would
        // otherwise keep the previous order's button state.
        if(state == 4 || data.getIsReceive() != 0){
            holder.ivReceive.setVisibility(View.GONE);
        }else {
            holder.ivReceive.setVisibility(View.VISIBLE);
            holder.ivReceive.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The claim result comes back through the fragment's resultReceive.
                    fragment.receiveReward(data.getPlatformId(), data.getOrderId());
                }
            });
        }
    }

    /**
     * Updates the first row whose order id and platform id both match. isReceive becomes 1, so
     * rebinding hides the claim button, and the loop then stops; if nothing matches, the list is
     * left as it is.
     */
    public void resultReceive(String platId, String orderId) {
        for (int i = 0; i < dataList.size(); i++) {
            RebateOrderModel model = dataList.get(i);
            if(model.getOrderId().equals(orderId)
                    && model.getPlatformId().equals(platId)){
                model.setIsReceive(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Old rows are cleared with a removal notice before the new list is added; a null or empty
     * list leaves the adapter empty.
     */
    @Override
    public void onRefresh(List<RebateOrderModel> list) {
        int size = dataList.size();
        if(size>0){
            dataList.clear();
            notifyItemRangeRemoved(0,size);
        }
        if(list != null && list.size() > 0){
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<RebateOrderModel> list) {
        // A null or empty page adds nothing and sends no notice.
        if(list==null || list.size() ==0){
            return;
        }
        // Example: with 20 rows and 10 new ones, start is 20 and size is 10, so positions 20 to 29
        // are reported as inserted.
        int start = dataList.size();
        int size = list.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start,size);
        notifyItemRangeChanged(start,size);
    }

    /**
     * Finds each row's views once, when the row is created, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView ivImg;
        TextView ivOrderId,ivTitle,ivOriginal,ivPrice, ivTime, ivStatus;
        RounTextView ivReceive;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivOrderId = itemView.findViewById(R.id.dp_order_id);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivOriginal = itemView.findViewById(R.id.dp_original);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivStatus = itemView.findViewById(R.id.dp_state);
            ivReceive = itemView.findViewById(R.id.dp_receive);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }
}
