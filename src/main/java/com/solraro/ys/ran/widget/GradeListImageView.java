/*
 * Shows a row of small grade icons, appended one at a time through addImgView. Icon size and gap
 * come from XML attributes and apply to every icon, and the gap goes only before the second and
 * later icons.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GradeListImageView extends LinearLayout {

    @IntDef({IMAGE_STAR, IMAGE_MOON, IMAGE_SUN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageMode {
    }

    public static final int IMAGE_STAR = 1;

    public static final int IMAGE_MOON = 2;

    public static final int IMAGE_SUN = 3;


    /**
     * Indexed by mode minus one, so IMAGE_STAR maps to the first entry, IMAGE_MOON to the second
     * and IMAGE_SUN to the third. Any other int throws ArrayIndexOutOfBoundsException in
     * addImgView.
     */
    int[] imageSrc = {
            R.mipmap.grade_xx,
            R.mipmap.grade_yl,
            R.mipmap.grade_ty
    };

    private int imgSize; // in pixels
    private int imgSpace;

    public GradeListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradeListImageView);
        // The image size defaults to 16dp.
        imgSize = typedArray.getDimensionPixelSize(R.styleable.GradeListImageView_glv_imgSize, SizeUtil.dp2px(context, 16));
        // Defaults to no gap between icons.
        imgSpace = typedArray.getDimensionPixelSize(R.styleable.GradeListImageView_glv_imgSpace, 0);
    }

    public void addImgView(@ImageMode int imageType) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageSrc[imageType - 1]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, imgSize, imgSize);
        // The first icon gets no left margin, so the gap only separates icons. With imgSpace 8 px,
        // three icons get margins of 0, 8 and 8.
        if (getChildCount() > 1) {
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.leftMargin = imgSpace;
            imageView.setLayoutParams(params);
        }
    }

}
