/*
 * Backs a tabbed ViewPager with parallel lists of titles and fragments. Pages are hidden instead
 * of destroyed, and they are shown again when instantiated again.
 */
package com.fs.android.lianhe.ui.home.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(private val fm: FragmentManager,
                   private val titles: ArrayList<String>,
                   private val mList: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = mList[position]

    /**
     * The count comes from titles, so mList must hold at least as many fragments as there are
     * titles.
     */
    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment=super.instantiateItem(container, position) as Fragment
        if (fragment.isAdded){
            fm.beginTransaction().show(fragment).commit()
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment=mList[position]
        // Hides the fragment rather than removing it, so the fragment and its state stay in the
        // FragmentManager.
        fm.beginTransaction().hide(fragment).commit()
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
