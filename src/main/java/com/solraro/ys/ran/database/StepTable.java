package com.solraro.ys.ran.database;

import org.litepal.crud.LitePalSupport;

/**
 * One step of a reward draft (RewardTable.stepList). imageUrls holds a JSON string array.
 */
public class StepTable extends LitePalSupport {
    /**
     * The fields are package-private, so only classes in this package read or set them.
     */
    long id;
    int stepType;
    String imgUrl;
    String imageUrls;
    String inText;
    String exText;
}
