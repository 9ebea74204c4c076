/*
 * ButterKnife binding for CoinTradingShopActivity. The constructor finds each view id under the
 * source view and assigns it to the matching activity field. findRequiredViewAsType fails if a
 * view is missing or has the wrong type. unbind sets every field back to null and clears target,
 * so the fields are usable only between binding and unbinding, and unbinding is allowed once.
 */
package com.solraro.ys.ran.ui.coin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CoinTradingShopActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is non-null while bound and null after unbind, which is how a second
     * unbind is detected.
     */
    private CoinTradingShopActivity target;

    public CoinTradingShopActivity_ViewBinding(CoinTradingShopActivity target) {
        // With no source given, the activity's decor view is searched, so any view in the window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public CoinTradingShopActivity_ViewBinding(CoinTradingShopActivity target, View source) {
        this.target = target;

        // Each lookup is required. The quoted field name goes into the error message if the id is
        // missing or the view has an unexpected type.
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", TextView.class);
        target.ivDesc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'ivDesc'", TextView.class);
        target.ivRefuse = Utils.findRequiredViewAsType(source, R.id.iv_refuse, "field 'ivRefuse'", TextView.class);
        target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", TextView.class);
        target.ivLook = Utils.findRequiredViewAsType(source, R.id.iv_look, "field 'ivLook'", TextView.class);
        target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", TextView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", TextView.class);
        target.ivNumLabel = Utils.findRequiredViewAsType(source, R.id.iv_num_label, "field 'ivNumLabel'", TextView.class);
        target.ivNum = Utils.findRequiredViewAsType(source, R.id.iv_num, "field 'ivNum'", TextView.class);
        target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", TextView.class);
        target.ivWei = Utils.findRequiredViewAsType(source, R.id.iv_wei, "field 'ivWei'", ImageView.class);
        target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", TextView.class);
        target.ivCopyOrder = Utils.findRequiredViewAsType(source, R.id.iv_copy_order, "field 'ivCopyOrder'", RounTextView.class);
        target.ivUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'ivUploadImg'", ImageView.class);
        target.ivUploadFa = Utils.findRequiredViewAsType(source, R.id.iv_upload_fa, "field 'ivUploadFa'", RelativeLayout.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", FlexboxLayout.class);
        target.ivContactFa = Utils.findRequiredViewAsType(source, R.id.iv_contact_fa, "field 'ivContactFa'", RelativeLayout.class);
        target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", TextView.class);
        target.ivCopyContact = Utils.findRequiredViewAsType(source, R.id.iv_copy_contact, "field 'ivCopyContact'", RounTextView.class);
        target.ivTjTime = Utils.findRequiredViewAsType(source, R.id.iv_tj_time, "field 'ivTjTime'", TextView.class);
        target.ivJdTime = Utils.findRequiredViewAsType(source, R.id.iv_jd_time, "field 'ivJdTime'", TextView.class);
        target.ivTjTimeFa = Utils.findRequiredViewAsType(source, R.id.iv_tj_time_fa, "field 'ivTjTimeFa'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CoinTradingShopActivity target = this.target;
        // A second call to unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the binding counts as released before its fields are reset.
        this.target = null;

        // Each bound field is set to null so the activity stops holding references to its views
        // after unbinding.
        target.ivLoading = null;
        target.ivRefresh = null;
        target.ivStatus = null;
        target.ivDesc = null;
        target.ivRefuse = null;
        target.ivOk = null;
        target.ivLook = null;
        target.ivAccount = null;
        target.ivAvatar = null;
        target.ivNickname = null;
        target.ivPrice = null;
        target.ivNumLabel = null;
        target.ivNum = null;
        target.ivAll = null;
        target.ivWei = null;
        target.ivAli = null;
        target.ivBank = null;
        target.ivOrder = null;
        target.ivCopyOrder = null;
        target.ivUploadImg = null;
        target.ivUploadFa = null;
        target.ivBottom = null;
        target.ivContactFa = null;
        target.ivContact = null;
        target.ivCopyContact = null;
        target.ivTjTime = null;
        target.ivJdTime = null;
        target.ivTjTimeFa = null;
    }
}
