/*
 * Maps an integer conversion code to a source label, a target label and a unit word, looked up
 * with getConvertRatioType.
 */
package com.solraro.ys.ran.em;

public enum ConvertRatioType {
    SP(1,"商户分","猪儿令","个"),
    ML(2,"商户分","饲料","颗"),
    GAME(3,"分红金","饲料","颗"),
    ;
    private int type;
    private String name;
    private String toName;
    private String wei;

    ConvertRatioType(int type, String name, String toName, String wei) {
        this.type = type;
        this.name = name;
        this.toName = toName;
        this.wei = wei;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() and returns null for any code other than 1, 2 or 3, so callers must check for
     * null. SP and ML share a source label, so the label alone does not identify a type.
     */
    public static ConvertRatioType getConvertRatioType(int type){
        ConvertRatioType[] values = ConvertRatioType.values();
        for (ConvertRatioType value : values) {
            if (value.type == type){
                return value;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getToName() {
        return toName;
    }
    public String getWei() {
        return wei;
    }
}
