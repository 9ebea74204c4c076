/*
 * Holds a single kind, code 1, with a label and a unit word. The static helpers look it up by code
 * and return null for any other value.
 */
package com.solraro.ys.ran.em;

public enum TradingType {
    COIN(1,"JF","个"),
    ;
    private int value;
    private String name;
    private String wei;

    TradingType(int value, String name, String wei) {
        this.value = value;
        this.name = name;
        this.wei = wei;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getWei() {
        return wei;
    }
    /**
     * Static overload of the getName getter; it scans values() and compares codes.
     */
    public static String getName(int value){
        TradingType[] values = TradingType.values();
        for (TradingType value1 : values) {
            if (value1.getValue() == value){
                return value1.getName();
            }
        }
        return  null;
    }
    /**
     * Despite its name, returns a TradingType constant, or null when the code is not 1.
     */
    public static TradingType getKitten(int value){
        TradingType[] values = TradingType.values();
        for (TradingType value1 : values) {
            if (value1.getValue() == value){
                return value1;
            }
        }
        return  null;
    }

    /**
     * Returns the unit word for a code, or null when no constant matches, so check the result
     * before showing it.
     */
    public static String getWei(int value){
        TradingType[] values = TradingType.values();
        for (TradingType value1 : values) {
            if (value1.getValue() == value){
                return value1.getWei();
            }
        }
        return null;
    }

}
