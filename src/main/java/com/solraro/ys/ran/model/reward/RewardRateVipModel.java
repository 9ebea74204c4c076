package com.solraro.ys.ran.model.reward;

/**
 * VIP 发布悬赏的服务费比例, 例如 0.05 即 5%
 */
public class RewardRateVipModel {

    /**
     * rate is a double, so an amount computed from it must be rounded to get back to a whole
     * number.
     */
    private double rate;

    public double getRate() {
        return rate;
    }
}
