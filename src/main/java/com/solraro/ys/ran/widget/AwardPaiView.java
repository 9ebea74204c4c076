/*
 * Shows one entry of a ranking as a vertical, centered card. The layout is inflated once in the
 * constructor, and setPai fills it from a SignInRank model. Ranks 1, 2 and 3 each pick their own
 * avatar border color and label background. Tapping the card opens the ranked user's home page
 * through ActivityUtil.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.AwardClockModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

public class AwardPaiView extends LinearLayout {
    private RoundedImageView ivAvatar;
    private ImageView ivImg;
    private TextView ivNum;
    private TextView ivNickname;
    private TextView ivMoney;

    public AwardPaiView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_award_pai, this);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivImg = findViewById(R.id.iv_img);
        ivNum = findViewById(R.id.iv_num);
        ivNickname = findViewById(R.id.iv_nickname);
        ivMoney = findViewById(R.id.iv_money);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Can be called again on the same view, and each call overwrites the texts and replaces the
     * click listener. For a num other than 1, 2 or 3, none of the three branches runs, so the
     * border and label keep what the layout or an earlier call set.
     */
    public void setPai(int num, AwardClockModel.SignInRank model) {
        if (num == 1) {
            ivAvatar.setBorderColor(getResources().getColor(R.color.default_hone, null));
            ivImg.setBackgroundResource(R.drawable.ic_vactor_biaoqian_hong);
        }
        if (num == 2) {
            ivAvatar.setBorderColor(getResources().getColor(R.color.app_huang, null));
            ivImg.setBackgroundResource(R.drawable.ic_vactor_biaoqian_huang);
        }
        if (num == 3) {
            ivAvatar.setBorderColor(getResources().getColor(R.color.task_lv, null));
            ivImg.setBackgroundResource(R.drawable.ic_vactor_biaoqian_lv);
        }
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(model.getPortraitUrl()))
                .setImageView(ivAvatar).builder());
        // The rank label is built from num, so num 2 gives NO.2.
        ivNum.setText("NO." + num);
        ivNickname.setText(model.getNickName());
        // The amount is formatted by NumberUtil.formatMoney and then suffixed with JF.
        ivMoney.setText(NumberUtil.formatMoney(model.getAmount()) + "JF");
        // The model captured here decides whose home page opens, so a later setPai call rebinds
        // the tap to the new user.
        setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(getContext(), model.getUid());
            }
        });
    }
}
