/*
 * Holds four child views of an image row, found once by id in the constructor so adapter binding
 * code can reach them through public fields; findViewById returns null for any id the inflated
 * layout lacks.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;

public class EMImageReceiveHolder extends EMBaseHolder{

    public RoundedImageView ivAva;
    public TextView ivTime;
    public FrameLayout ivContainer;
    public ImageView ivImg;

    public EMImageReceiveHolder(@NonNull View itemView) {
        super(itemView);
        ivAva = itemView.findViewById(R.id.im_ava);
        ivTime = itemView.findViewById(R.id.im_time);
        ivContainer = itemView.findViewById(R.id.im_container);
        ivImg = itemView.findViewById(R.id.im_img);
    }

}
