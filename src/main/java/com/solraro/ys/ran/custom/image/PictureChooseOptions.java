/*
 * Fluent picking options. Each setter returns this so calls chain, for example
 * newInstance().setAmount(9).setEnableCrop(true).setXy(16, 9).setResult(r). Unless changed, the
 * options ask for one picture, no crop and a 1:1 ratio.
 */
package com.solraro.ys.ran.custom.image;

/**
 * Options for picking pictures: how many, and whether to crop them to an x:y ratio.
 */
public class PictureChooseOptions extends BaseChooseOptions {
    private int amount = 1;
    private boolean enableCrop = false;
    private int ratio_x = 1;
    private int ratio_y = 1;

    public static PictureChooseOptions newInstance() {
        return new PictureChooseOptions();
    }

    public int getAmount() {
        return amount;
    }

    public PictureChooseOptions setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public boolean getEnableCrop() {
        return enableCrop;
    }

    public PictureChooseOptions setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public int getRatio_x() {
        return ratio_x;
    }

    public int getRatio_y() {
        return ratio_y;
    }

    /**
     * Both sides of the crop ratio are set in one call, because they only make sense together; 16
     * and 9 mean a 16:9 crop.
     */
    public PictureChooseOptions setXy(int x, int y) {
        this.ratio_x = x;
        this.ratio_y = y;
        return this;
    }

    /**
     * Stores into the result field inherited from BaseChooseOptions, where the picked media are
     * reported.
     */
    public PictureChooseOptions setResult(Result result) {
        this.result = result;
        return this;
    }
}
