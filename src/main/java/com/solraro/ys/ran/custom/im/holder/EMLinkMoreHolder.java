/*
 * Holds a title label, time label, image and container from dp_ ids, looked up once in the
 * constructor; the container is typed LinearLayout, so a layout giving dp_container another view
 * type throws ClassCastException here.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;

public class EMLinkMoreHolder extends EMBaseHolder {

    public TextView ivTitle;
    public TextView ivTime;
    public ImageView ivImg;
    public LinearLayout ivContainer;

    public EMLinkMoreHolder(@NonNull View itemView) {
        super(itemView);
        ivTitle = itemView.findViewById(R.id.dp_title);
        ivTime = itemView.findViewById(R.id.dp_time);
        ivImg = itemView.findViewById(R.id.dp_img);
        ivContainer = itemView.findViewById(R.id.dp_container);
    }
}
