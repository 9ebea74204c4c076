// Stand-in for the pickerview library's Type (com.jzxiang.pickerview.data), written from the app's callers.
package com.jzxiang.pickerview.data;

/**
 * Which wheels the time picker shows.
 */
public enum Type {
    /** year, month, day, hour and minute */
    ALL
}
