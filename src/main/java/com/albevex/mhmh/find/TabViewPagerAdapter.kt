package com.albevex.mhmh.find

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Tab positions 0..4 map to BaseClassFragment.newInstance(position).
 */
class TabViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    
    /**
     * One instance per tab, in the order of tabTitles. createFragment makes a new page each time
     * the pager asks, as it asks again for a page it destroyed.
     */
    val fragments = listOf(
        BaseClassFragment.newInstance(0), // 全部
        BaseClassFragment.newInstance(1), // 新作
        BaseClassFragment.newInstance(2), // 完结
        BaseClassFragment.newInstance(3), // 校园
        BaseClassFragment.newInstance(4)  // 奇幻
    )
    
    private val tabTitles = listOf("全部", "新作", "完结", "校园", "奇幻")
    
    override fun getItemCount(): Int = fragments.size
    
    override fun createFragment(position: Int): Fragment = BaseClassFragment.newInstance(position)
    
    /**
     * Valid only for positions below fragments.size. Any other value throws.
     */
    fun getTabTitle(position: Int): String = tabTitles[position]
}
