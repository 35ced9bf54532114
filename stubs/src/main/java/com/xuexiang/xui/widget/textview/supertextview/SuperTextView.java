// Stand-in for XUI's SuperTextView (com.xuexiang.xui), not served here: a horizontal LinearLayout with a left text and a right text
// (XML attributes sLeftTextString / sRightTextString are read by name when present).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView leftTextView;
    private final TextView rightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTextView = new TextView(context);
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        String left = stringAttr(context, attrs, "sLeftTextString");
        if (left != null) {
            leftTextView.setText(left);
        }
        String right = stringAttr(context, attrs, "sRightTextString");
        if (right != null) {
            rightTextView.setText(right);
        }
    }

    public SuperTextView setRightString(String string) {
        rightTextView.setText(string);
        return this;
    }

    public String getRightString() {
        return rightTextView.getText().toString();
    }

    private static String stringAttr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    try {
                        return context.getString(resId);
                    } catch (Resources.NotFoundException ignored) {
                        // fall through to the raw value
                    }
                }
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}
