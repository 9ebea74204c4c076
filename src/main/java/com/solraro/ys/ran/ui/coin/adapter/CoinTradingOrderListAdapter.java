/*
 * Shows a list of coin trading orders and handles viewing and deleting them. Each row shows an
 * avatar, quantity, unit price, total, payment-method icons, a status label and an action button.
 * Both the row click and the button open the user or shop detail screen, chosen by the activity's
 * type, with the order id passed as "ID". Deletion is only requested from the activity; the row
 * leaves the list later, when resultDelete is called with that id. onRefresh replaces the list and
 * onLoad appends to it, and each sends RecyclerView the matching notify calls.
 */
package com.solraro.ys.ran.ui.coin.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.coin.CoinTradingOrdersModel;
import com.solraro.ys.ran.ui.coin.CoinTradingOrderListActivity;
import com.solraro.ys.ran.ui.coin.CoinTradingShopActivity;
import com.solraro.ys.ran.ui.coin.CoinTradingUserActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class CoinTradingOrderListAdapter extends RecyclerView.Adapter<CoinTradingOrderListAdapter.ViewHolder> implements MyAdapterData<CoinTradingOrdersModel> {

    /**
     * Looks up the nine child views of the row layout once per holder, so binding can reuse them
     * without calling findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView ivAvatar;
        TextView ivNum;
        TextView ivAll;
        ImageView ivAli;
        ImageView ivWei;
        ImageView ivBank;
        RounTextView ivBtn;
        TextView ivStatus;
        TextView ivDesc;
        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivAll = itemView.findViewById(R.id.dp_all);
            ivAli = itemView.findViewById(R.id.dp_ali);
            ivWei = itemView.findViewById(R.id.dp_wei);
            ivBank = itemView.findViewById(R.id.dp_bank);
            ivBtn = itemView.findViewById(R.id.dp_btn);
            ivStatus = itemView.findViewById(R.id.dp_status);
            ivDesc = itemView.findViewById(R.id.dp_desc);
        }
    }

    /**
     * The host screen supplies the list type, the colors, the context used to start detail screens
     * and the deleteOrder call, so the adapter only works inside CoinTradingOrderListActivity.
     */
    private CoinTradingOrderListActivity activity;
    /**
     * The list starts empty and is never null; onRefresh, onLoad and resultDelete are the only
     * methods that change it.
     */
    private List<CoinTradingOrdersModel> dataList = new ArrayList<>();
    public CoinTradingOrderListAdapter(CoinTradingOrderListActivity activity){
        this.activity = activity;
    }
    @Override
    public CoinTradingOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_trading_order_list,viewGroup,false);
        return new CoinTradingOrderListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( CoinTradingOrderListAdapter.ViewHolder holder, int i) {
        CoinTradingOrdersModel data = dataList.get(i);
        // The type is read again on every bind, so rows bound after a type change follow the new
        // value. Type 1 selects the user screens and labels, and any other value selects the shop
        // ones.
        int type = activity.getType();
        // Listeners are set again on every bind because holders are recycled; each one captures
        // this position's data and type.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent ;
                if(type == 1){
                    intent = new Intent(activity,CoinTradingUserActivity.class);
                }else{
                    intent = new Intent(activity,CoinTradingShopActivity.class);
                }
                intent.putExtra("ID",data.getOrderId());
                activity.startActivity(intent);
            }
        });
        ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAvatar)
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .builder());
        // Prices go through NumberUtil.formatMoney, while the quantity is joined as it is.
        holder.ivNum.setText("数量："+data.getOrderNum()+"单价￥"+ NumberUtil.formatMoney(data.getOrderPrice()));
        holder.ivAll.setText("总价：￥"+ NumberUtil.formatMoney(data.getOrderAmount()));
        // collectionType is a bit mask: bit 1 shows ivWei, bit 2 ivAli and bit 4 ivBank. For
        // example, 5 (1|4) shows ivWei and ivBank and hides ivAli, and 0 hides all three.
        int collectionType = data.getCollectionType();
        holder.ivWei.setVisibility((((collectionType&1)==1)?View.VISIBLE:View.GONE));
        holder.ivAli.setVisibility((((collectionType&2)==2)?View.VISIBLE:View.GONE));
        holder.ivBank.setVisibility((((collectionType&4)==4)?View.VISIBLE:View.GONE));
        // A null or empty description hides the view, so recycled rows do not keep stale text.
        if(TextUtils.isEmpty(data.getOrderStatusDesc())){
            holder.ivDesc.setVisibility(View.GONE);
        }else{
            holder.ivDesc.setVisibility(View.VISIBLE);
            holder.ivDesc.setText(data.getOrderStatusDesc());
        }
        int orderStatus = data.getOrderStatus();
        int transactionStatus = data.getTransactionStatus();
        // Statuses 0 and 2 get different labels for type 1 and for other types, status 1 and 3 get
        // one label each, and status 4 is handled by the separate block below.
        if(orderStatus == 0){
            if(type == 1){
                holder.ivStatus.setText("待支付");
            }else{
                holder.ivStatus.setText("进行中");
            }
        }else if(orderStatus == 1){
            holder.ivStatus.setText("待审核");
        }else if(orderStatus == 2){
            if(type == 1){
                holder.ivStatus.setText("未通过");
            }else{
                holder.ivStatus.setText("已拒绝");
            }

        }else if(orderStatus == 3){
            holder.ivStatus.setText("投诉中");
        }
        // Only status 4 (finished) gets the delete button, with green or default text color
        // depending on whether transactionStatus is 1.
        if(orderStatus == 4){
            if(transactionStatus == 1){
                holder.ivStatus.setText("交易成功");
                holder.ivStatus.setTextColor(activity.getColor(R.color.task_lv));
            }else{
                holder.ivStatus.setText("交易失败");
                holder.ivStatus.setTextColor(activity.getColor(R.color.text_color));
            }
            // The button's text, background and listener are all set in both branches, because a
            // recycled holder may have shown the other state.
            holder.ivBtn.setText("删除");
            holder.ivBtn.setBkColor(activity.getColor(R.color.default_hone));
            holder.ivBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    NormalDialog normalDialog = new NormalDialog(activity);
                    normalDialog.setDialogTitle("提示")
                            .setDialogContent("确定删除当前订单吗?")
                            .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    normalDialog.dismiss();
                                    // The dialog is closed before the request. The row itself
                                    // stays until resultDelete runs with the same id.
                                    activity.deleteOrder(data.getOrderId());
                                }
                            }).showWithCancel();
                }
            });
        }else{
            // In every status other than 4, the button opens the same detail screen as the row
            // click.
            holder.ivBtn.setText("查看");
            holder.ivBtn.setBkColor(activity.getColor(R.color.app_huang));
            holder.ivBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent ;
                    if(type == 1){
                        intent = new Intent(activity,CoinTradingUserActivity.class);
                    }else{
                        intent = new Intent(activity,CoinTradingShopActivity.class);
                    }
                    intent.putExtra("ID",data.getOrderId());
                    activity.startActivity(intent);
                }
            });
            // The text color is reset here because a recycled holder may still carry the status 4
            // color.
            holder.ivStatus.setTextColor(activity.getColor(R.color.text_color));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Removes the first row whose order id equals id and notifies RecyclerView. If no row matches,
     * nothing changes.
     */
    public void resultDelete(long id){
        for(int i = 0;i<dataList.size();i++){
            if(dataList.get(i).getOrderId() == id){
                // rang is the count of rows from the match to the old end. With 5 rows and a match
                // at index 2, rang is 3.
                int rang = dataList.size() - i;
                dataList.remove(i);
                notifyItemRemoved(i);
                // Rows after the removed one move up by one position, so they are rebound and
                // their listeners capture the new data.
                notifyItemRangeChanged(i,rang);
                return;
            }
        }
    }

    @Override
    public void onRefresh(List<CoinTradingOrdersModel> objects) {
        int size = dataList.size();
        if(size>0){
            dataList.clear();
            // The old rows are reported as removed before the new ones are added, and then
            // notifyDataSetChanged rebinds everything.
            notifyItemRangeRemoved(0,size);
        }
        if(objects!=null&&objects.size()>0){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinTradingOrdersModel> objects) {
        if(objects == null||objects.size() == 0)return;
        int size = dataList.size();
        int sizeReq = objects.size();
        dataList.addAll(objects);
        // The insert starts at the old size. With 10 rows and 5 new ones, positions 10 to 14 are
        // inserted.
        notifyItemRangeInserted(size,sizeReq);
        notifyItemRangeChanged(size,sizeReq);
    }
}
