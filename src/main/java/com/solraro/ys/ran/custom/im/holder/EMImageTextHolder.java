/*
 * Holds the title, content and time labels, an image and the ivHref frame of a row using dp_ ids,
 * all looked up once in the constructor; a field stays null when the inflated layout lacks its id.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;

public class EMImageTextHolder extends EMBaseHolder{

    public TextView ivTitle;
    public TextView ivContent;
    public TextView ivTime;
    public ImageView ivImg;
    public FrameLayout ivHref;

    public EMImageTextHolder(@NonNull View itemView) {
        super(itemView);
        ivTitle = itemView.findViewById(R.id.dp_title);
        ivContent = itemView.findViewById(R.id.dp_content);
        ivTime = itemView.findViewById(R.id.dp_time);
        ivImg = itemView.findViewById(R.id.dp_img);
        ivHref = itemView.findViewById(R.id.dp_href);
    }

}
