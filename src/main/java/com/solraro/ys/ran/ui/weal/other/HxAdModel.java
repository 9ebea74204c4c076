package com.solraro.ys.ran.ui.weal.other;

/**
 * One native ad slot of the weal list, created by ListAdUtil.loadNativeAds.
 */
public class HxAdModel {
}
