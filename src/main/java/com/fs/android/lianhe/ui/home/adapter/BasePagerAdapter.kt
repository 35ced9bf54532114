/*
 * Supplies a ViewPager with fragments from a list, and setFragments reuses any fragment the
 * FragmentManager already holds under the pager's tag for that slot. The list starts empty, so the
 * count is 0 until setFragments runs.
 */
package com.fs.android.lianhe.ui.home.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BasePagerAdapter : FragmentPagerAdapter {

    private var mFragments: List<Fragment> = ArrayList()

    private var fm: FragmentManager

    constructor(fm: FragmentManager) : this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    constructor(fm: FragmentManager, behavior: Int) : super(fm, behavior) {
        this.fm = fm
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    fun setFragments(container: ViewGroup, fragments: MutableList<Fragment>) {
        val lastIndex = fragments.size - 1
        // A restored fragment replaces the caller's instance in place. An empty list gives the
        // range 0..-1, so the loop does not run.
        for (index in 0..lastIndex) {
            val fragment = findFragment(container.id, index)
            if (fragment != null) {
                fragments[index] = fragment
            }
        }
        mFragments = fragments
    }

    private fun findFragment(viewId: Int, position: Int): Fragment? {
        // getItemId is not overridden, so it returns the position: container id 5 and slot 2 give
        // android:switcher:5:2.
        val tag = makeFragmentName(viewId, getItemId(position))
        return fm.findFragmentByTag(tag)
    }

    /**
     * An actual copy of [FragmentPagerAdapter.makeFragmentName]
     */
    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:$viewId:$id"
    }
}
