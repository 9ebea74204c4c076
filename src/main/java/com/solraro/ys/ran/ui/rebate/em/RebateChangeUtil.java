/*
 * Turns a rebate amount into display text by appending a fixed unit suffix.
 */
package com.solraro.ys.ran.ui.rebate.em;

public class RebateChangeUtil {

    public static String getRebate(long rebate){
        return rebate + "分红金";
    }
}
