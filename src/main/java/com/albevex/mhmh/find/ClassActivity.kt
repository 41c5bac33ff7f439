/*
 * Shows a tab strip over a ViewPager2 whose pages come from TabViewPagerAdapter. TabLayoutMediator
 * keeps the strip in step with the pager and names each tab from the adapter. The position passed
 * to start picks the tab the screen opens on.
 */
package com.albevex.mhmh.find

import android.content.Context
import android.content.Intent
import com.google.android.material.tabs.TabLayoutMediator
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.databinding.ActivityClassBinding

class ClassActivity : EngineActivity<ActivityClassBinding>(R.layout.activity_class) {

    companion object {
        @JvmStatic
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, ClassActivity::class.java).apply {
                putExtra("position", position)
            })
        }
    }

    override fun initView() {
        val tabAdapter = TabViewPagerAdapter(this)
        binding.vpContent.adapter = tabAdapter
        // attach must come after the pager's adapter is set, because the mediator reads the
        // adapter when it attaches.
        TabLayoutMediator(binding.tabLayout, binding.vpContent) { tab, position ->
            tab.text = tabAdapter.getTabTitle(position)
        }.attach()
        binding.ivBack.throttleClick { finish() }

        // An out-of-range tab leaves the first one shown.
        val position = intent.getIntExtra("position", 0)
        if (position in 0 until tabAdapter.itemCount) {
            // false switches pages without the scroll animation, so the screen opens already on
            // the chosen tab.
            binding.vpContent.setCurrentItem(position, false)
        }
    }

    override fun initData() {
    }
}
