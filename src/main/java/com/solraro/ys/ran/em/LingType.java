/*
 * Holds a single kind, code 1, with a label and a unit word. getName, getLing and getWei look it
 * up by code and return null for any other value.
 */
package com.solraro.ys.ran.em;

public enum LingType {
    LING(1,"猪儿令","个"),

    ;
    private int value;
    private String name;
    private String wei;

    LingType(int value, String name, String wei) {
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
    public static String getName(int value){
        LingType[] values = LingType.values();
        for (LingType value1 : values) {
            if (value1.getValue() == value){
                return value1.getName();
            }
        }
        return  null;
    }
    /**
     * Returns the constant rather than a string, so callers that need both the label and the unit
     * can do a single lookup.
     */
    public static LingType getLing(int value){
        LingType[] values = LingType.values();
        for (LingType value1 : values) {
            if (value1.getValue() == value){
                return value1;
            }
        }
        return  null;
    }

    /**
     * The static overload needs a code, while the instance getWei needs a constant already found;
     * an unknown code gives null here.
     */
    public static String getWei(int value){
        LingType[] values = LingType.values();
        for (LingType value1 : values) {
            if (value1.getValue() == value){
                return value1.getWei();
            }
        }
        return null;
    }

}
