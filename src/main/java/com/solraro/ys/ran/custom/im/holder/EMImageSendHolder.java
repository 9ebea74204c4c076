/*
 * Holds five child views of an image row, including a state image that EMImageReceiveHolder lacks;
 * all are found once by id in the constructor and exposed as public fields, each null if the
 * inflated layout has no such id.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;

public class EMImageSendHolder extends EMBaseHolder{

    public ImageView ivState;
    public RoundedImageView ivAva;
    public TextView ivTime;
    public FrameLayout ivContainer;
    public ImageView ivImg;

    public EMImageSendHolder(@NonNull View itemView) {
        super(itemView);
        ivState = itemView.findViewById(R.id.im_state);
        ivAva = itemView.findViewById(R.id.im_ava);
        ivTime = itemView.findViewById(R.id.im_time);
        ivContainer = itemView.findViewById(R.id.im_container);
        ivImg = itemView.findViewById(R.id.im_img);

    }

}
