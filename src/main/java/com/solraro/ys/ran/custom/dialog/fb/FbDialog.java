/*
 * Shows a centered, non-cancelable form dialog driven by an FbDialogModel: an explanation field
 * plus either a text field (type 0) or an image picker (type 1). For type 1, tapping the chooser
 * picks one image, stores its path, and uploads it with Upload and OSS options. The returned URL
 * is kept in imgUrl and loaded into the image view, which opens a preview when tapped. The confirm
 * button validates the input, writes the content and explanation back into the same model, and
 * passes it to ResultListener before closing. path, imgUrl and upload are shared by these
 * callbacks; show resets the first two, and dismissing cancels the upload.
 */
package com.solraro.ys.ran.custom.dialog.fb;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;

import java.util.ArrayList;
import java.util.List;

public class FbDialog {
    private Dialog dialog;
    private Activity activity;
    private ImageView img;
    private EditText ivConEd;
    private EditText ivEx;
    private FrameLayout ivChoose;
    private RelativeLayout ivProFa;
    /**
     * Model given to show; the confirm handler writes the entered values into this same object.
     */
    private FbDialogModel model;


    private ResultListener listener;

    public FbDialog(Activity activity) {
        this.activity = activity;
    }

    public FbDialog newInstance(Activity activity) {
        return new FbDialog(activity);
    }

    public void show(FbDialogModel model, ResultListener resultListener) {
        this.model = model;
        this.listener = resultListener;
        // Replaces any dialog from an earlier show so this instance keeps only one.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        // Clearing these stops an image uploaded during a previous show from passing the type-1
        // check this time.
        this.path = null;
        this.imgUrl = null;
        this.dialog = new Dialog(activity, R.style.BottomDialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_fb, null);
        this.dialog.setContentView(v);
        // Runs on every dismissal, whether from the cancel view, confirm or hideDialog. It stops
        // an upload still running and drops the Upload object so that oss creates a new one next
        // time.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (upload != null) {
                    upload.cancel();
                    upload = null;
                }
            }
        });

        TextView ivCancel = v.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here skips the result listener; the dismiss listener still cancels any
                // upload.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

            }
        });

        ivConEd = v.findViewById(R.id.iv_con_ed);
        ivChoose = v.findViewById(R.id.iv_choose);
        img = v.findViewById(R.id.iv_img);
        ivProFa = v.findViewById(R.id.iv_progress_fa);
        TextView title = v.findViewById(R.id.iv_title);
        title.setText(model.getTitle());
        ivEx = v.findViewById(R.id.iv_ex);
        ivEx.setHint(model.getExplainHint());
        if (!TextUtils.isEmpty(model.getExplainValue())) {
            ivEx.setText(model.getExplainValue());
        }
        // Only types 0 and 1 make a content section visible here; each reuses conLabel and conHint
        // for its own widgets.
        if (model.getDialogType() == 0) {
            TextView conLabel = v.findViewById(R.id.iv_con_label);
            conLabel.setText(model.getConLabel());
            ivConEd.setHint(model.getConHint());
            if (!TextUtils.isEmpty(model.getConValue())) {
                ivConEd.setText(model.getConValue());
            }

            LinearLayout edFa = v.findViewById(R.id.iv_ed_fa);
            edFa.setVisibility(View.VISIBLE);
        }
        if (model.getDialogType() == 1) {
            TextView imgLabel = v.findViewById(R.id.iv_img_label);
            TextView imgText = v.findViewById(R.id.iv_img_text);
            imgLabel.setText(model.getConLabel());
            imgText.setText(model.getConHint());
            // An existing conValue is loaded as an image URL for display only; imgUrl stays null,
            // so confirm still requires a fresh pick and upload.
            if (!TextUtils.isEmpty(model.getConValue())) {

                ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance()
                        .setUrl(model.getConValue())
                        .setImageView(img)
                        .builder());
            }

            LinearLayout imgFa = v.findViewById(R.id.iv_img_fa);
            imgFa.setVisibility(View.VISIBLE);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews a one-item list holding the last uploaded URL, starting at position 0.
                List<String> imgLis = new ArrayList<>();
                imgLis.add(imgUrl);
                PreviewImages
                        .newInstance()
                        .showImage(activity, PictureOptions.newInstance()
                                .setPos(0)
                                .setImages(imgLis));
            }
        });

        TextView ivSure = v.findViewById(R.id.iv_sure);
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation is checked first, then the content for the current type. Any
                // failure returns early and leaves the dialog open so the user can correct it.
                String ex = ivEx.getText().toString();
                String con = ivConEd.getText().toString();
                if (TextUtils.isEmpty(ex)) {
                    ivEx.setError("步骤说明不能为空");
                    return;
                }
                if (model.getDialogType() == 0 && TextUtils.isEmpty(con)) {
                    ivConEd.setError("步骤示例不能为空");
                    return;
                }
                if (model.getDialogType() == 1) {
                    if (TextUtils.isEmpty(imgUrl)) {
                        ToastUtil.toast("请选择图片");
                        return;
                    }
                    // For type 1 the uploaded URL replaces the text content, so the model's
                    // conValue ends up as the image URL.
                    con = imgUrl;
                }
                // The model is only updated when a listener exists, but the dialog closes either
                // way.
                if (resultListener != null) {
                    model.setConValue(con);
                    model.setExplainValue(ex);
                    resultListener.result(model);
                }
                hideDialog();

            }
        });

        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImg();
            }
        });


        // The view width is set to the full display width even though the window is centered.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        v.setLayoutParams(layoutParams);

        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // With cancelable off, the back key and outside touches do not close the dialog; only the
        // cancel view, confirm, or hideDialog do.
        this.dialog.setCancelable(false);
        if (!this.activity.isDestroyed()) {
            this.dialog.show();
        }

    }

    private String path;
    private String imgUrl;

    /**
     * Requests one image; when at least one comes back, the first entry's path is stored and
     * uploaded at once. Cancelling the picker leaves the current state unchanged.
     */
    private void chooseImg() {
        ImageChoose.getInstance().imageChoose(activity, PictureChooseOptions.newInstance()
                .setAmount(1)
                .setResult(new BaseChooseOptions.Result() {
                    @Override
                    public void resultPaths(List<MedialModel> images) {
                        if (images != null && images.size() >= 1) {
                            MedialModel medialModel = images.get(0);
                            path = medialModel.getPath();
                            oss();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }));
    }

    /**
     * Created on demand in oss and reused until a dismissal cancels and clears it.
     */
    private Upload upload;

    private void oss() {
        // The progress overlay stays visible until the failure or success callback hides it.
        ivProFa.setVisibility(View.VISIBLE);
        if (upload == null) {
            upload = Upload.newInstance();
        }
        upload.uploadFile(activity, OssUploadOptions.newInstance()
                .setPath(path)
                .setCallback(new BaseUploadOptions.UploadCallback() {
                    @Override
                    public void failure(String msg) {
                        // Results are dropped once the Activity is destroyed; otherwise view
                        // updates are posted with runOnUiThread.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivProFa.setVisibility(View.GONE);
                                ToastUtil.toast("上传错误");
                            }
                        });
                    }

                    @Override
                    public void progress(int current) {

                    }

                    @Override
                    public void success(String url) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                        // Set before the UI post, so a confirm that runs after this line sees the
                        // new URL even if the image has not loaded yet.
                        imgUrl = url;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivProFa.setVisibility(View.GONE);
                                ImageLoader.getInstance().loadImage(activity, new GlideOptions.Builder()
                                        .setUrl(url)
                                        .setImageView(img)
                                        .builder());
                            }
                        });
                    }
                }));
    }

    /**
     * Dismissing here also fires the dismiss listener, which cancels any upload in progress.
     */
    public void hideDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }

    /**
     * Called from confirm with the model after its content and explanation values have been filled
     * in.
     */
    public interface ResultListener {
        void result(FbDialogModel model);
    }

}
