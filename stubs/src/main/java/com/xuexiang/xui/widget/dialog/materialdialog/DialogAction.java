// Stand-in for XUI's MaterialDialog DialogAction (com.xuexiang.xui), not served here: which button was pressed.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE
}
