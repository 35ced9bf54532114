// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), not served here: a FrameLayout shown in an android.app.Dialog.
// The first show() inflates getImplLayoutId() into this view and runs onCreate(); dismiss() closes the dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 = none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated, on the first show(). */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0 && getChildCount() == 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = this instanceof BottomPopupView ? Gravity.BOTTOM
                        : this instanceof com.lxj.xpopup.impl.PartShadowPopupView ? Gravity.TOP : Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
