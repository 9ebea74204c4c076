/*
 * Maps complaint status codes 0 to 2 to a constant and its label.
 */
package com.solraro.ys.ran.em;

public enum DisputeState {
    DISPUTE(0,"投诉"),
    BE_ING(1,"投诉中"),
    FINISH(2,"投诉结束"),
    ;
    private int value;
    private String name;

    DisputeState(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * A static overload of the getName getter that takes a numeric code and returns null for any
     * code outside 0 to 2.
     */
    public static String getName(int value){
        DisputeState[] values = DisputeState.values();
        for (DisputeState value1 : values) {
            if (value1.getValue() == value){
                return value1.getName();
            }
        }
        return  null;
    }

    /**
     * Returns the constant itself, or null for an unknown code, so callers can compare against
     * DISPUTE, BE_ING or FINISH.
     */
    public static DisputeState getMy(int value){
        for (DisputeState value1 : DisputeState.values()) {
            if (value1.getValue() == value){
                return value1;
            }
        }
        return  null;
    }
}
