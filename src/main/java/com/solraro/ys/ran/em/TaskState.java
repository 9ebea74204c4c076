/*
 * Maps task status codes 0 to 3 to a constant carrying two labels, name and shopName, which differ
 * in three of the four states; only FINISH uses the same text for both.
 */
package com.solraro.ys.ran.em;

public enum TaskState {
    JOBS(0,"待提交","进行中"),
    VERIFY(1,"审核中","待审核"),
    NOTPASS(2,"未通过","已拒绝"),
    FINISH(3,"完成","完成"),
    ;
    private int value;
    private String name;
    /**
     * A second label for the same state; there is no static lookup for it, so callers reach it
     * through getMy.
     */
    private String shopName;


    TaskState(int value, String name, String shopName) {
        this.value = value;
        this.name = name;
        this.shopName = shopName;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Returns only the name label, or null for a code outside 0 to 3.
     */
    public static String getName(int value){
        TaskState[] values = TaskState.values();
        for (TaskState value1 : values) {
            if (value1.getValue() == value){
                return value1.getName();
            }
        }
        return  null;
    }

    /**
     * Returns the constant, giving access to both labels, or null for an unknown code.
     */
    public static TaskState getMy(int value){
        for (TaskState value1 : TaskState.values()) {
            if (value1.getValue() == value){
                return value1;
            }
        }
        return  null;
    }
}
