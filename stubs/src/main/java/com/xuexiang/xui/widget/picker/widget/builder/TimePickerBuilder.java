// Stand-in for XUI's TimePickerBuilder (com.xuexiang.xui), not served here: configures a TimePickerView (colours are not used).
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String titleText;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, titleText, listener);
    }
}
