/*
 * Fetches the latest notice from the server and shows it once over the current activity.
 * postNotify is the static entry point: it guards against overlapping requests with loadingCode
 * and skips notices whose id matches the stored last-seen id. It then builds a non-cancelable
 * dialog, assigns the model and shows it. show fills in the title, content and image from that
 * model. The OK view saves the notice id in AppCacheInfo so the same notice is not shown again.
 */
package com.solraro.ys.ran.widget.dialog.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.other.OtherNotifyModel;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.main.AdActivity;
import com.solraro.ys.ran.ui.main.SplashActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

public class NotifyImgDialog extends Dialog {

    private TextView ivTitle, ivContent;
    private ImageView ivImg;
    private RounTextView ivOk;

    /**
     * This must be assigned before show; postNotify sets it directly on each new instance.
     */
    private OtherNotifyModel otherNotifyModel;

    public NotifyImgDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    /**
     * Starts false and is set to true only by postNotify when it creates a dialog. It is private
     * and not cleared anywhere in this class.
     */
    private static volatile boolean isFirst;

    public static boolean isIsFirst() {
        return isFirst;
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notify_img,
                null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog is 90% of the screen width; for example, 1080 px gives 972 px.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9F);
        view.setLayoutParams(layoutParams);

        ivTitle = view.findViewById(R.id.dg_title);
        ivContent = view.findViewById(R.id.dg_content);
        ivImg = view.findViewById(R.id.dg_img);

        ivOk = view.findViewById(R.id.dg_ok);

        ivOk.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a model there is no id to record, so the dialog just closes.
                if (otherNotifyModel == null) {
                    dismiss();
                    return;
                }
                // The id is stored before closing so that later postNotify calls skip this same
                // notice.
                AppCacheInfo.setLastNotifyId(otherNotifyModel.getNotifyId());
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The window is shown before it is populated. Without a model it is dismissed right away.
        super.show();
        if (otherNotifyModel == null) {
            dismiss();
            return;
        }
        ivTitle.setText(otherNotifyModel.getTitle());
        // Empty content hides the content view instead of leaving a blank gap.
        if (!TextUtils.isEmpty(otherNotifyModel.getContent())) {
            ivContent.setText(otherNotifyModel.getContent());
        } else {
            ivContent.setVisibility(View.GONE);
        }

        // An image is loaded only when the model has an image value, passed through
        // AppConfig.getImagePath. Otherwise the image view is hidden.
        if (!TextUtils.isEmpty(otherNotifyModel.getImgUrl())) {
            ImageLoader.getInstance().loadImage(getContext(),
                    GlideOptions.Builder.newInstance().setImageView(ivImg)
                            .setUrl(AppConfig.getImagePath(otherNotifyModel.getImgUrl())).builder());
        } else {
            ivImg.setVisibility(View.GONE);
        }


    }

    /**
     * 1 while a request is pending, 0 otherwise.
     */
    private static volatile int loadingCode;

    public static void postNotify() {
        // Calls made while a request is still pending return immediately, so only one request runs
        // at a time.
        if (loadingCode == 1) return;
        loadingCode = 1;
        HttpApi2.getLastNotifyDetail(1, new ResponseCallback() {
            @Override
            public void onSuccess(int rc, Object data) {
                // Cleared first, so every success result, including the early returns below, lets
                // a later call fetch again.
                loadingCode = 0;
                ResponseEntity responseEntity = (ResponseEntity) data;
                if (responseEntity.isTrue()) {
                    OtherNotifyModel otherNotifyModelNet = (OtherNotifyModel) responseEntity.getData();
                    String lastId = AppCacheInfo.getLastNotifyId();
                    // An empty stored id never matches, so the notice is shown. A matching id
                    // means the user already confirmed this notice.
                    if (!TextUtils.isEmpty(lastId) && lastId.equals(otherNotifyModelNet.getNotifyId())) {
                        return;
                    }
                    // The most recent activity is preferred. If it is missing or finishing, the
                    // first cached activity is used instead.
                    Activity lastActivity = CacheActivity.getLastActivity();
                    if (lastActivity == null || lastActivity.isFinishing()) {
                        lastActivity = CacheActivity.getFirstActivity();
                    }
                    if (lastActivity == null) return;

                    // No dialog is shown while the splash or ad screen is the host.
                    if (lastActivity instanceof SplashActivity || lastActivity instanceof AdActivity) {
                        return;
                    }

                    isFirst = true;
                    NotifyImgDialog notifyImgDialog = new NotifyImgDialog(lastActivity);
                    notifyImgDialog.otherNotifyModel = otherNotifyModelNet;
                    // Not cancelable, so back presses and outside touches do not close it; the OK
                    // view is the way out.
                    notifyImgDialog.setCancelable(false);
                    notifyImgDialog.show();

                }
            }

            @Override
            public void onFail(int rc, HttpExceptionHandler.ResponseThrowable error) {
                // Failure only clears the guard, so a later postNotify can try again.
                loadingCode = 0;
            }

            @Override
            public void onComplete(int rc) {

            }
        });
    }

}
