/*
 * One VIP tier for users or merchants: its id, level, name, description, card image, icon, price,
 * duration text, current validity and a list of privileges. Each privilege is a nested
 * MerchantsGuestDescResult holding a title, a value and an image address.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 一档 VIP（用户/商家）及其特权
 */
public class MerchantsGuestEntity {

    private int guestId;
    private int guestLevel;
    private String guestName;
    private String guestDesc;
    private String guestUrl;        // 卡面背景
    private String guestIcon;
    private long guestPrice;
    /**
     * Text rather than a number, so it cannot be used directly in date arithmetic.
     */
    private String guestTime;       // 开通时长说明
    /**
     * Since 0 marks a tier that has not been opened, a test of validity > 0 separates opened tiers
     * from the rest.
     */
    private long validity;          // 已开通时的有效期，0 表示未开通
    /**
     * Has no initializer, so it stays null unless a value is filled in.
     */
    private List<MerchantsGuestDescResult> descs;

    public int getGuestId() {
        return guestId;
    }

    public int getGuestLevel() {
        return guestLevel;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestDesc() {
        return guestDesc;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public String getGuestIcon() {
        return guestIcon;
    }

    public long getGuestPrice() {
        return guestPrice;
    }

    public String getGuestTime() {
        return guestTime;
    }

    public long getValidity() {
        return validity;
    }

    public List<MerchantsGuestDescResult> getDescs() {
        return descs;
    }

    /**
     * 一项特权
     */
    public static class MerchantsGuestDescResult {
        private String descTitle;
        private String descValue;
        private String descUrl;

        public String getDescTitle() {
            return descTitle;
        }

        public String getDescValue() {
            return descValue;
        }

        public String getDescUrl() {
            return descUrl;
        }
    }
}
