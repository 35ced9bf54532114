// Stand-in for XPopup (com.lxj.xpopup), not served here: builds the popups the app shows (custom popups in a Dialog,
// confirm and attach-list popups as AlertDialogs).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    private XPopup() {
    }

    public static void setPrimaryColor(int color) {
        // the stand-in's dialogs use the platform theme
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the popup belongs to (the stand-in's dialogs are not positioned against it). */
        public Builder atView(View view) {
            return this;
        }

        public Builder isDarkTheme(boolean isDarkTheme) {
            return this;
        }

        /** Returns the popup itself; call show() on it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel);
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return new AttachListPopupView(context, data, iconIds, selectListener);
        }
    }
}
