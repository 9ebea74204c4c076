package com.solraro.ys.ran.ui.map.config;

import java.util.List;

/**
 * Result of the city chooser: the chosen names from the top level down (province, city, district).
 */
public interface MapCityListener {
    /**
     * citys holds one name per chosen level, top level first.
     */
    void onChooseCity(List<String> citys);
}
