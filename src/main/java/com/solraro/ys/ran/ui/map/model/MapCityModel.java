package com.solraro.ys.ran.ui.map.model;

import com.google.gson.reflect.TypeToken;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.utils.AssetsUtil;

import java.util.List;

/**
 * 省/市/区 树的一个节点
 */
public class MapCityModel {

    private String name;
    /**
     * Nodes one level down, of this same type, so provinces, cities and districts share one class.
     */
    private List<MapCityModel> districts;

    /**
     * The province list, cache first, else parsed from city.json in assets; null when neither has it.
     */
    public static List<MapCityModel> getCitysDataList() {
        List<MapCityModel> list = AppCacheInfo.getCitys();
        // Assets are read only when the cache returns null; an empty cached list is still returned
        // as is.
        if (list == null) {
            list = AssetsUtil.getObjectFromJson("city.json", new TypeToken<List<MapCityModel>>() {
            }.getType());
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public List<MapCityModel> getDistricts() {
        return districts;
    }
}
