/*
 * Lets the user pick one image, uploads it, and shows the progress, the retry choice and finally
 * the uploaded picture. Tapping the choose area hides it and opens the picker for one image; a
 * pick stores filePath and calls upOss, while a cancel or empty result shows the area again. upOss
 * shows the progress panel and posts progress, failure and success to the main thread. Failure
 * swaps in the retry panel, which offers to pick again or upload the same file again; success
 * reports the URL through OnImg and loads it with Glide. Detaching cancels the upload and makes
 * later failure or success callbacks return early.
 */
package com.solraro.ys.ran.custom.view.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.view.RounTextView;

import java.util.List;

public class ImageChooseView extends FrameLayout {
    /**
     * The success path calls Glide.with on this field, so callers set it before an upload
     * completes.
     */
    public Activity activity;
    ImageView ivCancel;
    ImageView ivImg;
    FrameLayout ivReFa;
    FrameLayout ivImgFa;
    RounTextView ivReCh;
    RounTextView ivReUp;
    ProgressBar ivProgress;
    TextView ivProText;
    LinearLayout ivProFa;
    FrameLayout ivChoose;
    OnImg onImg;
    /**
     * The last picked path, reused as-is when the retry button uploads again.
     */
    private String filePath;
    /**
     * Cleared when each upload starts and set to the returned URL on success.
     */
    private String urlPath;
    private Upload upload;
    private int pathCode;
    /**
     * Bound to the main looper; progress and success updates are posted through it.
     */
    Handler handler;
    boolean isDestory;

    public ImageChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("Recycle")
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageChooseView);
        if (typedArray != null) {
            // The path code is passed to OssUploadConfig.getPath when naming the uploaded file. It
            // defaults to 0.
            pathCode = typedArray.getInteger(R.styleable.ImageChooseView_icv_pathCode, 0);
        }
        init(context);
    }

    public void setOnImg(OnImg onImg) {
        this.onImg = onImg;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_image_choose, this);
        ivChoose = findViewById(R.id.iv_choose);
        ivProFa = findViewById(R.id.iv_pro_fa);
        ivProgress = findViewById(R.id.iv_progress);
        ivProText = findViewById(R.id.iv_pro_text);
        ivReFa = findViewById(R.id.iv_re_fa);
        ivReCh = findViewById(R.id.iv_re_ch);
        ivReUp = findViewById(R.id.iv_re_up);
        ivImgFa = findViewById(R.id.iv_img_fa);
        ivImg = findViewById(R.id.iv_img_con);
        ivCancel = findViewById(R.id.iv_img_cancel);
        handler = new Handler(Looper.getMainLooper());
        // The choose area passes itself, so it is the view hidden during picking and shown again
        // on cancel.
        ivChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                upImg(v);
            }
        });
        // Picking again passes the retry panel instead, so that panel hides while the picker is
        // open and comes back if nothing is chosen.
        ivReCh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                upImg(ivReFa);
            }
        });
        // Hides the retry panel and uploads the stored filePath again without opening the picker.
        ivReUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivReFa.setVisibility(GONE);
                upOss();
            }
        });
    }

    /**
     * Hides v right after opening the picker; the result callback shows it again only when no
     * image came back.
     */
    private void upImg(View v) {
        ImageChoose.getInstance().imageChoose(getContext(),
                PictureChooseOptions.newInstance().setAmount(1).setResult(new BaseChooseOptions.Result() {
                    @Override
                    public void resultPaths(List<MedialModel> mediaPath) {
                        if (mediaPath != null && mediaPath.size() >= 1) {
                            MedialModel medialModel = mediaPath.get(0);
                            filePath = medialModel.getPath();
                            upOss();
                        } else {
                            v.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void cancel() {
                        v.setVisibility(VISIBLE);
                    }
                }));
        v.setVisibility(GONE);
    }

    private void upOss() {
        if (upload == null)
            upload = Upload.newInstance();
        // Progress and text are reset before the panel is shown, so a retry does not start from
        // the previous percentage.
        ivProgress.setProgress(0);
        ivProText.setText("正在上传0%");
        ivProFa.setVisibility(VISIBLE);
        urlPath = "";
        upload.uploadFile(getContext(),
                OssUploadOptions.newInstance().setSeName(OssUploadConfig.getPath(pathCode, filePath)).setPath(filePath)
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void progress(int p) {
                                // The views are updated on the main thread, like the failure and
                                // success paths.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivProgress.setProgress(p);
                                        ivProText.setText("正在上传" + p + "%");
                                    }
                                });
                            }

                            @Override
                            public void failure(String failure) {
                                // Results arriving after detach are dropped.
                                if (isDestory)
                                    return;
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Swaps the progress panel for the retry panel.
                                        ivReFa.setVisibility(VISIBLE);
                                        ivProFa.setVisibility(GONE);
                                    }
                                });
                            }

                            @Override
                            public void success(String url) {
                                if (isDestory)
                                    return;
                                // urlPath is set on the callback's thread before the UI work is
                                // posted.
                                urlPath = url;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The progress panel stays visible, now showing the
                                        // completion text.
                                        ivProText.setText("上传完成");
                                        if (onImg != null)
                                            onImg.onImg(url);
                                        Log.e("url", url);
                                        Log.e("loop", Thread.currentThread().getName());
                                        ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                                        // Both listener methods return false, so Glide goes on
                                        // with its normal handling and sets the drawable into
                                        // ivImg itself.
                                        Glide.with(activity).load(url).addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                requestLayout();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        }).into(ivImg);
                                    }
                                });
                            }
                        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the single upload is cancelled here, and the Upload is dropped so the next upOss
        // creates a new one.
        if (upload != null) {
            upload.cancel();
            upload = null;
        }
        isDestory = true;
    }

    /**
     * Receives the uploaded URL, called on the main thread from the success path.
     */
    public interface OnImg {
        void onImg(String url);
    }
}
