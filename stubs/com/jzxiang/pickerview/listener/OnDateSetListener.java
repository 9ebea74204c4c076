// Stand-in for the pickerview library's OnDateSetListener (com.jzxiang.pickerview.listener), written from the app's callers.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Hears the time confirmed in a TimePickerDialog, in milliseconds.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
