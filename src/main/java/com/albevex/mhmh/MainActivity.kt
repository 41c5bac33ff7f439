/*
 * Shows one page at a time in the fl_container frame, picked by the selected bottom tab. initData
 * puts up the home page after the base class has bound the views. Each later selection replaces
 * the page with a new fragment, so a page keeps no state across switches.
 */
package com.albevex.mhmh

import com.google.android.material.tabs.TabLayout
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.databinding.ActivityMainBinding
import com.albevex.mhmh.homepage.HomePageFragment
import com.albevex.mhmh.mine.MineFragment
import com.albevex.mhmh.type.TypeFragment

/**
 * The launcher: a bottom bar of three tabs, 首页 / 台词 / 我的, each showing its page.
 */
class MainActivity : EngineActivity<ActivityMainBinding>(R.layout.activity_main) {

    override fun initView() {
        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showPage(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initData() {
        showPage(0)
    }

    private fun showPage(position: Int) {
        // Any position other than 1 or 2, including 0, falls back to the home page.
        val page = when (position) {
            1 -> TypeFragment()
            2 -> MineFragment()
            else -> HomePageFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, page).commit()
    }
}
