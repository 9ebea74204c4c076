/*
 * RecyclerView adapter for CoinTradingListModel offers shown in CoinTradingOneFragment. The type
 * field picks the mode: 1 labels the button "购买" and opens a CoinPayDialog on tap, and any other
 * value labels it "出售" and opens a CoinSellDialog. Confirming either dialog dismisses it and hands
 * the row's transaction id to fragment.toTrans. resultTrans later removes the row with that id.
 * onRefresh replaces the list and onLoad appends a page.
 */
package com.solraro.ys.ran.ui.coin.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.solraro.ys.ran.model.coin.CoinTradingListModel;
import com.solraro.ys.ran.ui.coin.fragment.CoinTradingOneFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.coin.CoinPayDialog;
import com.solraro.ys.ran.widget.dialog.coin.CoinSellDialog;

import java.util.ArrayList;
import java.util.List;

public class CoinTradingOneAdapter extends RecyclerView.Adapter<CoinTradingOneAdapter.ViewHolder> implements MyAdapterData<CoinTradingListModel> {


    /**
     * Supplies the context for inflation, the activity for dialogs and images, and the presenter
     * that the dialogs receive.
     */
    private CoinTradingOneFragment fragment;
    /**
     * Set once in the constructor. Only the value 1 means buy mode.
     */
    private int type;
    private List<CoinTradingListModel> dataList = new ArrayList<>();

    public CoinTradingOneAdapter(CoinTradingOneFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the fragment's context, so the fragment must be attached when rows are created.
        View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.adapter_coin_trading_one, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final CoinTradingListModel data = dataList.get(i);

        // The listener closes over this bind's final record, so each dialog works on the tapped
        // row.
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (type == 1) {
                    final CoinPayDialog payDialog = new CoinPayDialog(fragment.getActivity());
                    // Both confirm paths dismiss the dialog before calling toTrans. The pay dialog
                    // uses a multi-click listener, while the sell dialog uses its own
                    // OnOkListener.
                    payDialog.setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            payDialog.dismiss();
                            fragment.toTrans(data.getTransacId());
                        }
                    });
                    // The dialog receives the record together with the fragment's presenter.
                    payDialog.show(data, fragment.getPresenter());
                } else {
                    final CoinSellDialog sellDialog = new CoinSellDialog(fragment.getActivity());
                    sellDialog.setOkListener(new CoinSellDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            sellDialog.dismiss();
                            fragment.toTrans(data.getTransacId());
                        }
                    });
                    sellDialog.show(data, fragment.getPresenter());
                }
            }
        });

        if (type == 1) {
            viewHolder.ivBtn.setText("购买");
        } else {
            viewHolder.ivBtn.setText("出售");
        }

        ImageLoader.getInstance().loadImage(fragment.getActivity(),
                GlideOptions.Builder.newInstance()
                        .setImageView(viewHolder.ivAvatar)
                        .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                        .builder());

        viewHolder.ivNum.setText("数量：" + data.getTransacNum());
        // Both amounts go through NumberUtil.formatMoney and get a ￥ prefix. The quantity is shown
        // as it is.
        viewHolder.ivAll.setText("总价：￥" + NumberUtil.formatMoney(data.getTransacAmount()));

        viewHolder.ivPrice.setText("￥" + NumberUtil.formatMoney(data.getTransacPrice()));

        // Accepted payment channels as a bit mask: 1 WeChat, 2 Alipay, 4 bank card
        int payTypes = data.getCollectionType();
        // Each test compares the masked value with that bit's own value, so every icon depends on
        // one bit only. For example, payTypes 5 shows WeChat and bank and hides Alipay.
        viewHolder.ivWei.setVisibility((payTypes & 0b00000001) == 1 ? View.VISIBLE : View.GONE);
        viewHolder.ivAli.setVisibility((payTypes & 0b00000010) == 2 ? View.VISIBLE : View.GONE);
        viewHolder.ivBank.setVisibility((payTypes & 0b00000100) == 4 ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<CoinTradingListModel> objects) {
        // Same replace steps as the give-up list: the old range is removed, the new items are
        // added, then a full refresh runs.
        int oldSize = dataList.size();
        if (oldSize > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinTradingListModel> objects) {
        // Null or empty pages are ignored. Otherwise the new rows are announced from the old size
        // onward.
        if (objects != null && objects.size() != 0) {
            int size = dataList.size();
            int newSize = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(size, newSize);
            notifyItemRangeChanged(size, newSize);
        }
    }

    /**
     * Linear search that removes only the first row whose transacId equals transId. If nothing
     * matches, nothing changes.
     */
    public void resultTrans(String transId) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTransacId().equals(transId)) {
                // Counted before removal as the rows from i to the old end. For example, a match
                // at index 2 of 6 rows gives 4.
                int size = dataList.size() - i;
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, size);
                break;
            }
        }
    }

    /**
     * Caches the row views from adapter_coin_trading_one, including the three payment icons and
     * the action button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNum;
        TextView ivAll;
        TextView ivPrice;
        ImageView ivAli;
        ImageView ivWei;
        ImageView ivBank;
        RounTextView ivBtn;

        public ViewHolder(@NonNull View itemView) {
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
