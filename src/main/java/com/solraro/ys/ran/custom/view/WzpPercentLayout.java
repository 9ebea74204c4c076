/*
 * Extends RelativeLayout so that XML children can give their width, height and four margins as
 * fractions of the parent's size. Each child inflated inside this layout gets the nested
 * LayoutParams, which reads the six wpl_ attributes. On every measure pass, onMeasure turns the
 * positive fractions into pixel values on the child's params, then lets RelativeLayout measure and
 * place everything as usual. Every fraction, including height and the top and bottom margins, is
 * multiplied by the width the parent offers.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solraro.ys.ran.R;

public class WzpPercentLayout extends RelativeLayout {
    public WzpPercentLayout(Context context) {
        super(context);
    }

    public WzpPercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WzpPercentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取当前控件在父布局中的大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //得到所有的字布局个数
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            //getChildAt(i)  子布局
            View childAt = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            // Only children carrying this class's LayoutParams are resized; others, such as ones
            // added from code with plain RelativeLayout params, keep their own sizes.
            if (checkLayoutParams(layoutParams)) {
                LayoutParams wzpLayoutParams = (LayoutParams) layoutParams;

                float widthPercent = wzpLayoutParams.widthPercent;
                float heightPercent = wzpLayoutParams.heightPercent;
                float marginLeftPercent = wzpLayoutParams.marginLeftPercent;
                float marginRightPercent = wzpLayoutParams.marginRightPercent;
                float marginTopPercent = wzpLayoutParams.marginTopPercent;
                float marginBottomPercent = wzpLayoutParams.marginBottomPercent;

                // Zero or negative values mean unset and leave the XML size alone. Values are
                // fractions, not percents: with a width spec of 1080, 0.5 gives 540, and the int
                // cast truncates, so 0.333 gives 359 rather than 359.64.
                if (widthPercent > 0) {
                    //修改子布局 宽
                    layoutParams.width = (int) (sizeWidth * widthPercent);
                }
                // Height is also taken from the width: with a 1080 width spec and a 1920 height
                // spec, 0.5 gives a height of 540, not 960.
                if (heightPercent > 0) {
                    //修改子布局 高
                    layoutParams.height = (int) (sizeWidth * heightPercent);
                }
                if (marginLeftPercent > 0) {
                    //修改子布局 左边距
                    wzpLayoutParams.leftMargin = (int) (sizeWidth * marginLeftPercent);

                }
                if (marginRightPercent > 0) {
                    //修改子布局 右边距
                    wzpLayoutParams.rightMargin = (int) (sizeWidth * marginRightPercent);
                }
                // The top and bottom margins likewise scale with the width.
                if (marginTopPercent > 0) {
                    //修改子布局 上边距
                    wzpLayoutParams.topMargin = (int) (sizeWidth * marginTopPercent);
                }
                if (marginBottomPercent > 0) {
                    //修改子布局 下边距
                    wzpLayoutParams.bottomMargin = (int) (sizeWidth * marginBottomPercent);
                }
            }
        }
        // Runs after the params are rewritten so RelativeLayout measures with the computed pixel
        // sizes; the rewrite repeats on every pass and gives the same result for the same width
        // spec. If the width spec is UNSPECIFIED its size may be 0, and every set fraction then
        // yields 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Called by the inflater for each XML child of this layout, so inflated children get the
     * params that carry fractions.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /*  应继承对应的 [父类] 的布局
        我们的父类是相对布局，so我们的LayoutParams应继承RelativeLayout.LayoutParams
        父类是谁，就继承谁。*/
    public static class LayoutParams extends RelativeLayout.LayoutParams {

        private float widthPercent; //宽度百分比
        private float heightPercent; //高度百分比
        private float marginLeftPercent; //左边间距百分比
        private float marginRightPercent; //右边间距百分比
        private float marginTopPercent; //上边间距百分比
        private float marginBottomPercent; //下边间距百分比

        //含参构造函数，返回AttributeSet值，
        // 目的是将xml中相关属性值，用AttributeSet attrs接收
        public LayoutParams(Context c, AttributeSet attrs) {
            // Missing attributes read as 0, which onMeasure treats as unset.
            super(c, attrs);

            //获取自定义标签中所有属性的数组，参数，填写respond下定义的属性
            TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.WzpPercentLayout);
            //从数组中获取自己需要的属性
            widthPercent = typedArray.getFloat(R.styleable.WzpPercentLayout_wpl_widthPercent, 0);
            heightPercent = typedArray.getFloat(R.styleable.WzpPercentLayout_wpl_heightPercent, 0);
            marginLeftPercent = typedArray.getFloat(R.styleable.WzpPercentLayout_wpl_marginLeftPercent, 0);
            marginRightPercent = typedArray.getFloat(R.styleable.WzpPercentLayout_wpl_marginRightPercent, 0);
            marginTopPercent = typedArray.getFloat(R.styleable.WzpPercentLayout_wpl_marginTopPercent, 0);
            marginBottomPercent = typedArray.getFloat(R.styleable.WzpPercentLayout_wpl_marginBottomPercent, 0);

            //回收typedArray  (防止内存泄露)
            typedArray.recycle();
            // 铺设成功后，我们便可通过子布局的[布局参数]获取我们想要的属性
        }

        /**
         * The setters only store the fraction; it takes effect on the parent's next measure pass.
         */
        public void setWidthPercent(float widthPercent) {
            this.widthPercent = widthPercent;
        }

        public void setHeightPercent(float heightPercent) {
            this.heightPercent = heightPercent;
        }

        public void setMarginLeftPercent(float marginLeftPercent) {
            this.marginLeftPercent = marginLeftPercent;
        }

        public void setMarginRightPercent(float marginRightPercent) {
            this.marginRightPercent = marginRightPercent;
        }

        public void setMarginTopPercent(float marginTopPercent) {
            this.marginTopPercent = marginTopPercent;
        }

        public void setMarginBottomPercent(float marginBottomPercent) {
            this.marginBottomPercent = marginBottomPercent;
        }
    }
}
