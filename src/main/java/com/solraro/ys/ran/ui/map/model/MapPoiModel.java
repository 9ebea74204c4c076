/*
 * Holds one place found on the map: its title, street address, the province, city and district it
 * lies in, and its latitude and longitude. Every field is filled through a setter after
 * construction, with no checks, so any string may stay null and each coordinate stays 0.0 until it
 * is set.
 */
package com.solraro.ys.ran.ui.map.model;

public class MapPoiModel {

    private String address;
    private String city;
    private String district;
    private String province;
    private String title;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
