package com.solraro.ys.ran.custom.push.model;

/**
 * Sent as JSON to bind the push socket to an account, with the device it runs on.
 */
public class AccountModel {
    /**
     * There are no getters; the JSON serialiser reads the fields directly, so renaming one changes
     * the key sent.
     */
    private String uid;
    private String adrEdition;
    private String manufacturer;
    private String phoneModel;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAdrEdition(String adrEdition) {
        this.adrEdition = adrEdition;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
