/*
 * Bottom-anchored chat input dialog that pairs an EditText with an emoji grid and a send button,
 * and checks posting permission over HTTP before the first real showing. show(BasePresenter) moves
 * a status field through not-checked, checking, allowed and banned, and the network callback
 * advances it and opens the panel through showFace. showFace builds a fresh FaceKeyBoard over the
 * dialog's views, clears the text and then shows the window. The send click dismisses the dialog
 * and hands non-empty text to the OnSendListener.
 */
package com.solraro.ys.ran.custom.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.im.EMFaceAdapter;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealFbPageModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;

public class FaceInputDialog extends Dialog {
    View ivContainer;
    CardView ivDelete;
    RecyclerView ivFaceRecycler;
    ImageView ivFaceChange;
    EditText ivEdit;
    TextView ivBan;
    /**
     * Rebuilt on every showFace call; each call replaces the previous instance rather than reusing
     * it.
     */
    FaceKeyBoard keyBoard;
    LinearLayout ivEmotion;
    RounTextView ivSend;
    private boolean isDes;
    private OnSendListener listener;
    private Activity activity;
    /**
     * Created lazily by show(BasePresenter) and shared by the first-request and request-in-flight
     * branches.
     */
    private LoadingDialog loadingDialog;
    // 0: not checked, 1: checking, 2: allowed, 3: banned (ivBan shows the reason)
    private int status;

    public FaceInputDialog(Context context) {
        super(context, R.style.MyDialog);
        init(context);
    }

    private void init(Context context) {
        // The cast means the context must be an Activity; it is kept for the toasts raised from
        // the network callbacks.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_face_input, null);
        setContentView(view);
        // Setting the inflated root to the screen width in pixels lets the bottom-gravity window
        // span the full width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        ivContainer = view.findViewById(R.id.im_container);
        ivFaceRecycler = view.findViewById(R.id.im_face_recycler);
        ivFaceChange = view.findViewById(R.id.im_face_change);
        ivEdit = view.findViewById(R.id.im_edit);
        ivEmotion = view.findViewById(R.id.im_emotion);
        ivDelete = view.findViewById(R.id.im_delete);
        ivSend = view.findViewById(R.id.im_send);
        ivBan = view.findViewById(R.id.im_ban);
        Log.i("wzpdd", "FaceInputDialog init: ");
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a backspace key-down to the EditText, so deletion goes through the
                // EditText's own key handling instead of editing the text directly.
                ivEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        EMFaceAdapter emFaceAdapter = new EMFaceAdapter(ivEdit);
        // The adapter is handed the EditText and also supplies the grid's column count for this
        // context.
        ivFaceRecycler.setLayoutManager(new GridLayoutManager(getContext(), emFaceAdapter.getFaceRowNum(getContext())));
        ivFaceRecycler.setAdapter(emFaceAdapter);
        // Tapping the outer container area closes the dialog.
        ivContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivSend.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String text = ivEdit.getText().toString();
                // Only an empty string is ignored here, so whitespace-only text would still reach
                // the listener if the button were clickable.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The dialog is dismissed before the callback runs, so the listener always sees it
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onSend(text);
                }
            }
        });
    }

    public void setInputHint(String toInput) {
        ivEdit.setHint(toInput);
    }

    /**
     * Gates the first showing on a permission request: status 0 starts the request, 1 only
     * re-shows the loading dialog without a second request, and 2 or 3 open the panel at once from
     * the cached result.
     */
    public void show(BasePresenter presenter) {
        if (status == 0) {
            status = 1;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            loadingDialog.setMsg("请稍等");
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HttpApi.getPublishUserNewsJurisdiction(presenter, 1, new ResponseCallback() {
                @Override
                public void onSuccess(int requestCode, Object response) {
                    ResponseEntity entity = (ResponseEntity) response;
                    // Any entity that is not true drops status back to 0, so the next call repeats
                    // the request.
                    if (entity.isTrue()) {
                        // An empty fbAuthor means posting is allowed. Otherwise it is the ban text,
                        // shown in ivBan.
                        if (TextUtils.isEmpty(((WealFbPageModel) entity.getData()).getFbAuthor())) {
                            status = 2;
                            ivBan.setVisibility(View.GONE);
                        } else {
                            status = 3;
                            ivBan.setVisibility(View.VISIBLE);
                            ivBan.setText(((WealFbPageModel) entity.getData()).getFbAuthor());
                        }
                        // showFace runs only while the loading dialog is still up; if it was
                        // closed in the meantime, the result stays cached in status and the panel
                        // opens on the next show call.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            showFace();
                        }
                    } else {
                        status = 0;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(activity, entity.getMsg());
                    }
                }

                @Override
                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                    // A failed request resets status to 0 so a later show(BasePresenter) issues it
                    // again.
                    status = 0;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.show(activity, throwable.message);
                }

                @Override
                public void onComplete(int requestCode) {

                }
            });
        } else if (status == 1) {

            // A request is already in flight; only the loading dialog is made visible, and the
            // pending callback opens the panel.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            loadingDialog.setMsg("请稍等");
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            // Status 2 or 3: the result is known, so the panel opens directly, and in state 3
            // ivBan keeps showing the ban text.
            showFace();
        }
    }

    /**
     * The plain show skips the permission check and opens the panel with whatever status is
     * current.
     */
    @Override
    public void show() {
        showFace();
    }

    private void showFace() {
        keyBoard = FaceKeyBoard.with(getWindow())
                .bindToEditText(ivEdit)
                .bindToSend(ivSend)
                .bindToContent(ivContainer)
                .setEmotionButton(ivFaceChange)
                .setEmotionView(ivEmotion);
        // Collapses an emotion panel left open from an earlier showing and resets the toggle icon
        // to level 1, the same state FaceKeyBoard uses for a hidden panel.
        if (ivEmotion.getVisibility() == View.VISIBLE) {
            ivEmotion.setVisibility(View.GONE);
            ivFaceChange.setImageLevel(1);
        }
        ivEdit.setText("");
        // While banned (status 3), focus is not moved to the input.
        if (status != 3) {
            ivEdit.requestFocus();
        }
        super.show();
    }

    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {
        void onSend(String text);
    }
}
