// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup.impl), not served here: an android.app.AlertDialog listing the texts (no icons);
// choosing one calls the OnSelectListener with its position and text.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final OnSelectListener selectListener;
    private AlertDialog dialog;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data == null ? new String[0] : data;
        this.selectListener = selectListener;
    }

    @Override
    public BasePopupView show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext())
                    .setItems(data, (d, which) -> {
                        if (selectListener != null) {
                            selectListener.onSelect(which, data[which]);
                        }
                    })
                    .create();
        }
        dialog.show();
        return this;
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
