// Stand-in for XUI's VerifyCodeEditText (com.xuexiang.xui), not served here: a numeric android.widget.EditText of a fixed length
// (XML attribute vcet_number read by name, default 4); reports each change, completion at full length, and clearing.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerifyCodeEditText extends EditText {
    private static final int DEFAULT_NUMBER = 4;

    private final int number;
    private OnInputListener onInputListener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = intAttr(attrs, "vcet_number", DEFAULT_NUMBER);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                String input = s.toString();
                if (input.isEmpty()) {
                    onInputListener.onClear();
                    return;
                }
                onInputListener.onChange(input);
                if (input.length() == number) {
                    onInputListener.onComplete(input);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    private static int intAttr(AttributeSet attrs, String name, int defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int value = attrs.getAttributeIntValue(i, defaultValue);
                return value > 0 ? value : defaultValue;
            }
        }
        return defaultValue;
    }

    public interface OnInputListener {
        void onComplete(String input);

        void onChange(String input);

        void onClear();
    }
}
