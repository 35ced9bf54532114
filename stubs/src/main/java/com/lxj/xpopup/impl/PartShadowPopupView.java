// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup.impl), not served here: a BasePopupView whose dialog sits at the top.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }
}
