/*
 * Identifies a shopping platform by an integer code or a short string code, with a display name.
 * getMyByChar and getMyByType each return null when nothing matches.
 */
package com.solraro.ys.ran.em;

public enum RebateShopType {
    /**
     * The integer codes are 1, 0, 2 and 10: they are out of declaration order and have gaps, so
     * ordinal() cannot stand in for them.
     */
    PDD(1,"pdd","拼多多"),
    TB(0,"tb","淘宝"),
    JD(2,"jd","京东"),
    MT(10,"mt","美团"),
    ;
    private int type;
    private String charType;
    private String name;

    RebateShopType(int type, String charType, String name) {
        this.type = type;
        this.charType = charType;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getCharType() {
        return charType;
    }

    public String getName() {
        return name;
    }

    public static RebateShopType getMyByChar(String charType){
        for (RebateShopType value : values()) {
            // equals is called on the constant's own field, so a null argument simply fails to
            // match. Matching is case-sensitive, so "PDD" finds nothing.
            if (value.charType.equals(charType)){
                return value;
            }
        }
        return null;
    }

    public static RebateShopType getMyByType(int type){
        for (RebateShopType rebateShopType : values()) {
            if (rebateShopType.type == type){
                return rebateShopType;
            }
        }
        return null;
    }
}
