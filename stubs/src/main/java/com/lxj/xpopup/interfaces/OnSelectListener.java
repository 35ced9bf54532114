// Stand-in for XPopup's OnSelectListener (com.lxj.xpopup.interfaces), not served here: (position, text) of the chosen list item.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
