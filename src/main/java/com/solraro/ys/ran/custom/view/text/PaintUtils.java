/*
 * Measures how wide a string draws with the given Paint by adding up the per-character widths that
 * getTextWidths fills in.
 */
package com.solraro.ys.ran.custom.view.text;

import android.graphics.Paint;

public class PaintUtils {

    /**
     * 核心方法
     * 通过getTextWidths方法来实现
     */
    public static int getTheTextNeedWidth(Paint thePaint, String text){
        // 字符的数量
        int theTextLength = text.length();

        float[] theStrwidth = new float[theTextLength];

        int theRealWidth = 0;

        thePaint.getTextWidths(text, theStrwidth);

        for (int i = 0; i <theStrwidth.length  ; i++) {
            // The compound int += float truncates the running total at each step, so widths 2.6
            // and 2.6 give 2 and then 4.
            theRealWidth += theStrwidth[i];
        }

        return theRealWidth;
    }

}
