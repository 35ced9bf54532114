// Stand-in for XUI's TimePickerView (com.xuexiang.xui), not served here: show() opens an android.app.DatePickerDialog (today preselected);
// the chosen day (00:00 local time) goes to the OnTimeSelectListener.
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final String titleText;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, String titleText, OnTimeSelectListener listener) {
        this.context = context;
        this.titleText = titleText;
        this.listener = listener;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth, 0, 0, 0);
            if (listener != null) {
                listener.onTimeSelected(picked.getTime(), view);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (!TextUtils.isEmpty(titleText)) {
            dialog.setTitle(titleText);
        }
        dialog.show();
    }
}
