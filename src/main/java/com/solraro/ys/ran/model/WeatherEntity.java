/*
 * City, weather and temperature, all kept as text, so no unit conversion happens here.
 */
package com.solraro.ys.ran.model;

/**
 * 所在城市的天气
 */
public class WeatherEntity {

    private String city;
    private String weather;
    private String temperature;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
