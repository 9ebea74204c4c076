/*
 * Builds the chat input bar from the im_input layout and wires its parts: an emoji grid that
 * writes into the edit box, an EMKeyBoard that switches between soft keyboard, emoji panel and
 * tool panel, an image picker and a send button. Text and images go to ImPresenter together with
 * the ImUserModel last passed to setImUserModel, which starts as null. setEmContentView binds the
 * message content view to the keyboard helper, and it must run before the emoji or tool panel
 * opens, because those paths use the content view without a null check. setBan and setBanMsg show
 * or hide a text overlay.
 */
package com.solraro.ys.ran.custom.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.im.net.ImPresenter;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.MyUtil;

import java.util.List;

public class EMInputView extends FrameLayout {
    EMKeyBoard keyBoard;
    RecyclerView ivFaceRecycler;
    ImageView ivFaceChange;
    EditText ivEdit;
    LinearLayout ivEmotion;
    CardView ivDelete;
    RounTextView ivSend;
    ImageView ivTool;
    GridView ivToolFa;
    TextView ivBan;
    private ImUserModel imUserModel;

    LinearLayout ivUploadImg;

    public EMInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initFace creates keyBoard, which the send and upload click handlers later call hideAll
        // on.
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the root, so the layout's children become children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.im_input,this);
        ivFaceRecycler=findViewById(R.id.im_face_recycler);
        ivFaceChange=findViewById(R.id.im_face_change);
        ivEdit=findViewById(R.id.im_edit);
        ivEmotion=findViewById(R.id.im_emotion);
        ivDelete=findViewById(R.id.im_delete);
        ivSend=findViewById(R.id.im_send);
        ivTool=findViewById(R.id.im_tool);
        ivToolFa=findViewById(R.id.im_tool_fa);
        ivUploadImg=findViewById(R.id.im_upload_img);
        ivBan=findViewById(R.id.im_ban);

        initFace();
        initButton();
        initUploadImg();
        initSend();
    }

    /**
     * Lists the enabled tool entries; only "image" is recognised, and it makes the upload button
     * visible.
     */
    private String[] modules={"image"};
    private void initButton() {
        for (int i = 0; i < modules.length; i++) {
            if(modules[i].equals("image")){
                ivUploadImg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSend() {
        ivSend.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        String s=ivEdit.getText().toString();
                        // Empty text is logged and dropped; whitespace-only text has non-zero
                        // length and is still sent.
                        if(TextUtils.isEmpty(s)){
                            MyUtil.log("eminput","msg为空");
                            return;
                        }
                        // Clearing the box fires EMKeyBoard's text watcher, which swaps the send
                        // button back to the tool button.
                        ivEdit.setText("");
                        keyBoard.hideAll();
                        ImPresenter.sendMsg(s,imUserModel);
                    }
                });
    }

    /**
     * Sends the given string directly, without touching the edit box or the panels.
     */
    public void sendText(String str){
        ImPresenter.sendMsg(str,imUserModel);
    }

    private void initUploadImg() {
        ivUploadImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The picker is limited to one file, and only the first result is used.
                ImageChoose.getInstance().imageChoose(getContext(), PictureChooseOptions.newInstance().setAmount(1).setResult(new BaseChooseOptions.Result() {
                    @Override
                    public void resultPaths(List<MedialModel> medialModels) {
                        if(medialModels==null || medialModels.size()<1){
                            return;
                        }
                        keyBoard.hideAll();
                        // The picked file goes through FileUtils.saveImImage and the returned path
                        // is what gets sent; an empty path ends the upload with nothing sent,
                        // after the panels are already hidden.
                        String path = FileUtils.saveImImage(medialModels.get(0).getPath());
                        if(TextUtils.isEmpty(path)){
                            return;
                        }
                        ImPresenter.sendImg(path, imUserModel);
                    }

                    @Override
                    public void cancel() {

                    }
                }));
            }
        });
    }


    private void initFace() {
        EMFaceAdapter adapter=new EMFaceAdapter(ivEdit);
        // The column count is how many 45dp cells fit across the screen width.
        ivFaceRecycler.setLayoutManager(new GridLayoutManager(getContext(), adapter.getFaceRowNum(getContext())));
        ivFaceRecycler.setAdapter(adapter);

        // The context must be an Activity because EMKeyBoard needs one for the input method
        // service and the soft keyboard calls; any other context fails this cast.
        keyBoard=EMKeyBoard.with((Activity) getContext())
        .setEmotionButton(ivFaceChange)
        .bindToEditText(ivEdit)
        .bindToSend(ivSend)
        .bindToTool(ivTool)
        .bindToToolFa(ivToolFa)
        .setEmotionView(ivEmotion);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends one key-down DEL to the edit box so it deletes as for a backspace press;
                // no matching key-up is sent.
                ivEdit.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    public void setEmContentView(EMContentView emContentView){
        // Resetting the text also resets the send and tool buttons through the text watcher before
        // the new content view is bound.
        ivEdit.setText("");
        keyBoard.bindToContent(emContentView);
        ivBan.setVisibility(GONE);
        keyBoard.hideAll();
    }

    public void setImUserModel(ImUserModel imUserModel) {
        this.imUserModel = imUserModel;
    }


    public void setBan(boolean ban) {
        if(ban){
            ivBan.setVisibility(VISIBLE);
        }else{
            ivBan.setVisibility(GONE);
        }
    }

    /**
     * When banned, an empty message falls back to a default text and the listener is attached to
     * the overlay; unbanning only hides the overlay and keeps the last text and listener.
     */
    public void setBanMsg(boolean ban, String msg,View.OnClickListener listener) {
        if(ban){
            ivBan.setVisibility(VISIBLE);
            if(TextUtils.isEmpty(msg)){
                msg="未实名认证";
            }
            ivBan.setText(msg);
            ivBan.setOnClickListener(listener);
        }else{
            ivBan.setVisibility(GONE);
        }
    }
}
