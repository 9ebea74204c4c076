/*
 * Holds a single kind, code 1, with a label and a unit word. The static helpers look up by code
 * and return the label, the constant or the unit, each null for any code but 1.
 */
package com.solraro.ys.ran.em;

public enum KittenType {
    PET(1,"分红金","元"),
    ;
    private int value;
    private String name;
    private String wei;

    KittenType(int value, String name, String wei) {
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
     * Each lookup scans values() in full; with one constant this is a single comparison.
     */
    public static String getName(int value){
        KittenType[] values = KittenType.values();
        for (KittenType value1 : values) {
            if (value1.getValue() == value){
                return value1.getName();
            }
        }
        return  null;
    }
    public static KittenType getKitten(int value){
        KittenType[] values = KittenType.values();
        for (KittenType value1 : values) {
            if (value1.getValue() == value){
                return value1;
            }
        }
        return  null;
    }

    /**
     * A static overload of the instance getWei. If its null result for an unknown code is joined
     * into text, it shows up as "null".
     */
    public static String getWei(int value){
        KittenType[] values = KittenType.values();
        for (KittenType value1 : values) {
            if (value1.getValue() == value){
                return value1.getWei();
            }
        }
        return null;
    }
}
