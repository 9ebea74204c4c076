/*
 * Maps reward status codes 0 to 5 to a constant and its label.
 */
package com.solraro.ys.ran.em;

public enum RewardState {
    /**
     * ALL uses code 0 and is a listed state, so getMy(0) and getName(0) return it rather than
     * null.
     */
    ALL(0,"所有"),
    VERIFY(1,"待审核"),
    JOBS(2,"进行中"),
    PAUSE(3,"暂停中"),
    NOTPASS(4,"未通过"),
    FINISH(5,"已结束"),
    ;
    private int value;
    private String name;

    RewardState(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static String getName(int value){
        RewardState[] values = RewardState.values();
        for (RewardState value1 : values) {
            if (value1.getValue() == value){
                return value1.getName();
            }
        }
        return  null;
    }

    /**
     * Returns null for codes above 5 or below 0. Codes here differ from TaskState's (FINISH is 5
     * here, 3 there), so the two enums' codes are not interchangeable.
     */
    public static RewardState getMy(int value){
        for (RewardState value1 : RewardState.values()) {
            if (value1.getValue() == value){
                return value1;
            }
        }
        return  null;
    }
}
