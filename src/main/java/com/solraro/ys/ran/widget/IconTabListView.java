/*
 * A list row with an icon, a title and a button label, all set from XML attributes when the row is
 * inflated from a layout.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;

public class IconTabListView extends RelativeLayout {

    private RoundedImageView ivImg;
    private TextView ivTitle;
    private TextView ivButton;

    public IconTabListView(Context context) {
        super(context, null);
    }

    public IconTabListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_icon_tab_list, this);
        ivImg = findViewById(R.id.tab_img);
        ivTitle = findViewById(R.id.tab_title);
        ivButton  = findViewById(R.id.tab_button);

        // Without attributes, the inflated layout keeps its own defaults.
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTabListView);
            String title = typedArray.getString(R.styleable.IconTabListView_itl_title);
            String button = typedArray.getString(R.styleable.IconTabListView_itl_button);
            int bg = typedArray.getResourceId(R.styleable.IconTabListView_itl_background, 0);
            float size = typedArray.getDimension(R.styleable.IconTabListView_itl_size, 0f);
            float round = typedArray.getDimension(R.styleable.IconTabListView_itl_round, 0f);

            // A background resource of 0 means the attribute was absent, so the layout's
            // background is kept.
            if(bg != 0){
                ivImg.setBackgroundResource(bg);
            }
            // Applied even when the attribute is absent, in which case the radius is 0 and the
            // corners are square.
            ivImg.setCornerRadius(round);

            // A size of 0 keeps the layout's icon size. Otherwise width and height both become the
            // size truncated to whole pixels, so 40.6 px gives 40.
            if(size != 0){
                LayoutParams layoutParams = (LayoutParams) ivImg.getLayoutParams();
                layoutParams.width = layoutParams.height = (int) size;
            }
            // A missing title or button attribute gives null, which leaves that text empty.
            ivTitle.setText(title);
            ivButton.setText(button);
        }
    }
}
