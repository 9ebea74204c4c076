/*
 * Holds the state icon, text label, rounded avatar and time label of a text row, looked up once in
 * the constructor by the same four im_ ids EMTextReceiveHolder uses; each field is null if the
 * inflated layout lacks that id.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;

public class EMTextSendHolder extends EMBaseHolder{


    public ImageView ivState;
    public TextView ivText;
    public RoundedImageView ivAva;
    public TextView ivTime;


    public EMTextSendHolder(@NonNull View itemView) {
        super(itemView);
        ivState = itemView.findViewById(R.id.im_state);
        ivText = itemView.findViewById(R.id.im_text);
        ivAva = itemView.findViewById(R.id.im_ava);
        ivTime = itemView.findViewById(R.id.im_time);

    }


}
