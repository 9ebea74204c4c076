/*
 * Payload for the VIP page, pairing the user's current level with the list of tiers. userLevel can
 * be compared with each tier's guestLevel.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * VIP 页数据：各档 VIP 及我的当前等级
 */
public class MerchantsGuestResultEntity {

    private int userLevel;
    private List<MerchantsGuestEntity> guests;

    public int getUserLevel() {
        return userLevel;
    }

    public List<MerchantsGuestEntity> getGuests() {
        return guests;
    }
}
