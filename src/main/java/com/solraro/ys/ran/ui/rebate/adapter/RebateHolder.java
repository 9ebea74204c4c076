/*
 * Fills one product row from a RebateShopModel: image, title, coupon, rebate, original and current
 * price, sales count and mall name, plus a tap handler. The adapters create a holder, may set its
 * OnAuthorize listener, and call bindData on each bind with their cached context. A tap on a
 * TB-platform item with a record URL goes to that listener. Any other tap opens
 * RebateDetailActivity with the model serialized as JSON.
 */
package com.solraro.ys.ran.ui.rebate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateShopModel;
import com.solraro.ys.ran.ui.rebate.RebateDetailActivity;
import com.solraro.ys.ran.ui.rebate.em.RebateChangeUtil;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

public class RebateHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once from the dp_* ids. bindData writes to each of them, so any layout used with
     * this holder has to provide every id.
     */
    RoundedImageView ivImg;
    TextView ivTitle, ivQuan, ivRebate, ivOld, ivPrice, ivNum, ivMall;
    /**
     * Gets the record URL when a TB item that has one is tapped; while null, such taps do nothing.
     */
    public OnAuthorize onAuthorize;

    public void setOnAuthorize(OnAuthorize onAuthorize) {
        this.onAuthorize = onAuthorize;
    }

    public RebateHolder(View itemView) {
        super(itemView);
        ivImg = itemView.findViewById(R.id.dp_img);
        ivTitle = itemView.findViewById(R.id.dp_title);
        ivQuan = itemView.findViewById(R.id.dp_quan);
        ivRebate = itemView.findViewById(R.id.dp_rebate);
        ivOld = itemView.findViewById(R.id.dp_old);
        ivPrice = itemView.findViewById(R.id.dp_price);
        ivNum = itemView.findViewById(R.id.dp_num);
        ivMall = itemView.findViewById(R.id.dp_mall);
    }

    /**
     * Holders are reused for other rows, so this method sets every view again, including
     * visibility and the click listener, leaving nothing from the previous row.
     */
    public void bindData(RebateShopModel data, Context context) {
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder
                .newInstance()
                .setImageView(ivImg)
                .setUrl(AppConfig.getImagePath(data.getImg()))
                .builder());

        // equals is called on the platform id, so a null platform id throws here.
        if (data.getPlatformId().equals(RebateShopType.TB.getCharType())) {
            // The logo is a square as tall as the title text in pixels, e.g. 42 px text gives
            // 42×42 bounds. A userType of 1 picks the tianmao icon; any other value picks the
            // taobao one.
            int textSize = (int) ivTitle.getTextSize();
            int drawableId = data.getUserType() == 1 ? R.drawable.ic_wzp_tianmao : R.drawable.ic_wzp_taobao;
            Drawable drawable = context.getResources().getDrawable(drawableId, null);
            drawable.setBounds(0, 0, textSize, textSize);
            //创建ImageSpan
            SpannableString ss = new SpannableString("logo" + data.getName());
            ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ivTitle.setText(ss);
        } else {
            ivTitle.setText(data.getName());
        }
        // The coupon view is hidden unless the coupon price is positive. Both branches set
        // visibility, because a recycled row may still show the last item's state.
        if (data.getCouponPrice() > 0) {
            ivQuan.setText(NumberUtil.formatMoney(data.getCouponPrice()) + "元券");
            ivQuan.setVisibility(View.VISIBLE);
        } else {
            ivQuan.setVisibility(View.GONE);
        }
        // The text is a fixed prefix followed by the value RebateChangeUtil.getRebate returns for
        // the rebate amount.
        ivRebate.setText("送" + RebateChangeUtil.getRebate(data.getRebateAmount()));
        ivOld.setText(NumberUtil.formatMoney(data.getOriginalPrice()));
        ivPrice.setText(NumberUtil.formatMoney(data.getPrice()));
        ivNum.setText("已售" + data.getTradingVolume());
        ivMall.setText(data.getMallName());

        // The listener holds this bind's data. After a rebind, a tap uses the new row's model.
        itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only a TB item with a non-empty record URL takes this path, and it returns
                // without opening the detail screen.
                if (data.getPlatformId().equals(RebateShopType.TB.getCharType()) && !TextUtils.isEmpty(data.getRecordUrl())) {
                    if (onAuthorize != null) {
                        onAuthorize.onToUrl(data.getRecordUrl());
                    }
                    return;
                }

                Intent intent = new Intent(context, RebateDetailActivity.class);
                // The extra named "ID" holds the whole model as JSON, not an identifier.
                intent.putExtra("ID", new Gson().toJson(data));
                context.startActivity(intent);
            }
        });
    }

    public interface OnAuthorize {
        void onToUrl(String url);
    }
}
