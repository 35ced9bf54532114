/*
 * Adapts a title and two icon ids to the tab library's CustomTabEntity; each getter returns its
 * stored value.
 */
package com.fs.android.lianhe.net.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * Both icons default to 0 when omitted.
 */
class TabEntity(var title: String,
                var selectIcon: Int =0,
                var unSelectIcon:Int = 0): CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectIcon
    }
}
