/*
 * Holds the state icon, text label, rounded avatar and time label of a text row, all found once by
 * im_ ids in the constructor; apart from its class name it matches EMTextSendHolder field for
 * field.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;

public class EMTextReceiveHolder extends EMBaseHolder{

    public ImageView ivState;
    public TextView ivText;
    public RoundedImageView ivAva;
    public TextView ivTime;


    public EMTextReceiveHolder(@NonNull View itemView) {
        super(itemView);
        ivState = itemView.findViewById(R.id.im_state);
        ivText = itemView.findViewById(R.id.im_text);
        ivAva = itemView.findViewById(R.id.im_ava);
        ivTime = itemView.findViewById(R.id.im_time);

    }
}
