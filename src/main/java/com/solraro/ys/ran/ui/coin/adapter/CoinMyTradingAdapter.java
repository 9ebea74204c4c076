/*
 * Lists the current user's own trading entries as CoinTradingMyModel rows. Each row shows an
 * avatar, quantity, total, unit price, payment-method icons and one action button. The button
 * depends on two values: the row's transacStatus and the activity's getType(). Status 1 opens a
 * detail screen with the order id; any other status asks for confirmation and then passes the
 * transaction id to activity.deleteTrans. resultDelete removes a row by that transaction id, so
 * viewing is keyed by orderId and deleting by transacId. onRefresh and onLoad feed the list as in
 * the other coin adapters.
 */
package com.solraro.ys.ran.ui.coin.adapter;

import android.content.Intent;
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
import com.solraro.ys.ran.model.coin.CoinTradingMyModel;
import com.solraro.ys.ran.ui.coin.CoinMyTradingActivity;
import com.solraro.ys.ran.ui.coin.CoinTradingShopActivity;
import com.solraro.ys.ran.ui.coin.CoinTradingUserActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 交易
 */
public class CoinMyTradingAdapter extends RecyclerView.Adapter<CoinMyTradingAdapter.ViewHolder> implements MyAdapterData<CoinTradingMyModel> {
    private List<CoinTradingMyModel> dataList = new ArrayList<>();
    /**
     * Gives the inflater context, the image-load context, the type switch, the dialog owner and
     * the deleteTrans receiver.
     */
    private CoinMyTradingActivity activity;

    public CoinMyTradingAdapter(CoinMyTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.adapter_coin_my_trading, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CoinTradingMyModel data = dataList.get(position);
        // The avatar path goes through AppConfig.getImagePath before the shared ImageLoader loads
        // it into ivAvatar.
        ImageLoader.getInstance()
                .loadImage(activity, GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAvatar)
                        .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                        .builder());

        holder.ivNum.setText("数量：" + data.getTransacNum());
        holder.ivAll.setText("总价：￥" + NumberUtil.formatMoney(data.getTransacAmount()));
        holder.ivPrice.setText("￥" + NumberUtil.formatMoney(data.getTransacPrice()));

        // collectionType is a bit set with value 1 for ivWei, 2 for ivAli and 4 for ivBank. For
        // example, 5 (1|4) shows ivWei and ivBank and hides ivAli. Each icon is set both ways so
        // recycled holders don't keep earlier visibility.
        int collectionType = data.getCollectionType();
        //微信
        if ((collectionType & 1) == 1) {
            holder.ivWei.setVisibility(View.VISIBLE);
        } else {
            holder.ivWei.setVisibility(View.GONE);
        }
        //支付宝
        if ((collectionType & 2) == 2) {
            holder.ivAli.setVisibility(View.VISIBLE);
        } else {
            holder.ivAli.setVisibility(View.GONE);
        }
        //银行卡
        if ((collectionType & 4) == 4) {
            holder.ivBank.setVisibility(View.VISIBLE);
        } else {
            holder.ivBank.setVisibility(View.GONE);
        }

        int transacStatus = data.getTransacStatus();
        // type is read at bind time and captured by the click listener. Type 1 opens
        // CoinTradingUserActivity, and any other value opens CoinTradingShopActivity.
        int type = activity.getType();
        // Only status 1 gets the view button; every other status value falls through to the cancel
        // branch.
        if (transacStatus == 1) {
            holder.ivBtn.setText("查看");
            // Both branches assign a new listener on every bind, so a recycled button never keeps
            // the action from its previous status.
            holder.ivBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent;
                    if (type == 1) {
                        intent = new Intent(activity, CoinTradingUserActivity.class);
                    } else {
                        intent = new Intent(activity, CoinTradingShopActivity.class);
                    }

                    // The order id is passed under the extra key "ID".
                    intent.putExtra("ID", data.getOrderId());
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.ivBtn.setText("取消");
            holder.ivBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    NormalDialog normalDialog = new NormalDialog(activity);
                    NormalDialog view = normalDialog
                            .setDialogTitle("提示")
                            .setDialogContent("确定取消当前广告吗?")
                            .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    // The dialog is dismissed before the delete request is sent
                                    // with the transaction id captured at bind time.
                                    normalDialog.dismiss();
                                    activity.deleteTrans(data.getTransacId());
                                }
                            });
                    view.showWithCancel();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<CoinTradingMyModel> objects) {
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            this.notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinTradingMyModel> objects) {
        // Ignores null or empty pages; otherwise new items are reported as inserted at the old
        // end, for example at 8 with a count of 4 when 8 rows gain 4.
        if (objects != null && objects.size() != 0) {
            int size = dataList.size();
            int size1 = objects.size();
            dataList.addAll(objects);
            this.notifyItemRangeInserted(size, size1);
            this.notifyItemRangeChanged(size, size1);
        }
    }

    /**
     * Finds the first row whose transaction id matches and returns right after removing it; with
     * no match it is a no-op. i1 is computed before the removal; for example, 6 rows with a match
     * at 2 give i1 = 4.
     */
    public void resultDelete(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTransacId().equals(id)) {
                int i1 = dataList.size() - i;
                dataList.remove(i);
                this.notifyItemRemoved(i);
                this.notifyItemRangeChanged(i, i1);
                return;
            }
        }
    }


    /**
     * Caches the row's views once per holder. The three icon fields match the bits tested in
     * onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;

        TextView ivNum;
        TextView ivAll;
        TextView ivPrice;

        ImageView ivAli;//支付宝
        ImageView ivWei;//微信
        ImageView ivBank;//银行卡
        RounTextView ivBtn;


        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivAll = itemView.findViewById(R.id.dp_all);
            ivPrice = itemView.findViewById(R.id.dp_price);

            ivAli = itemView.findViewById(R.id.dp_ali);
            ivWei = itemView.findViewById(R.id.dp_wei);
            ivBank = itemView.findViewById(R.id.dp_bank);
            ivBtn = itemView.findViewById(R.id.dp_btn);
        }
    }
}
