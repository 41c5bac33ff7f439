package com.albevex.mhmh.pai

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 排行榜页面适配器
 */
class PaiPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    
    /**
     * Each list index equals the argument passed to newInstance. After recreation the page that the
     * fragment manager restored (tagged "f" + position by FragmentStateAdapter) takes its slot, so
     * the list holds the pages shown.
     */
    val fragments = listOf(
        BasePaiFragment.newInstance(0), // 热门榜
        BasePaiFragment.newInstance(1), // 新作榜
        BasePaiFragment.newInstance(2)  // 更新榜
    ).mapIndexed { position, fragment ->
        fragmentActivity.supportFragmentManager.findFragmentByTag("f$position") as? BasePaiFragment ?: fragment
    }
    
    /**
     * Must stay in the same order as fragments. getTabTitle throws past this list, while
     * getFragment returns null.
     */
    private val tabTitles = listOf("热门榜", "新作榜", "更新榜")
    
    override fun getItemCount(): Int = fragments.size
    
    override fun createFragment(position: Int): Fragment = fragments[position]
    
    fun getTabTitle(position: Int): String = tabTitles[position]
    
    fun getFragment(position: Int): BasePaiFragment? = fragments.getOrNull(position)
}
