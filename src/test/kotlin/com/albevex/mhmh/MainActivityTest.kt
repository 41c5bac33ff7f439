/*
 * Checks under Robolectric that the main screen opens on the home page with three tabs labelled
 * 首页, 台词 and 我的. It then checks that the second tab shows a quote list of 16 entries, whose last
 * entry names its source and character. Last, it checks that the third tab shows MineFragment.
 */
package com.albevex.mhmh

import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.homepage.HomePageFragment
import com.albevex.mhmh.mine.MineFragment
import com.albevex.mhmh.type.TypeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnHomeAndSwitchesTabs() {
        val activity = launchMain().get()
        idle()
        val tabs = activity.binding.tabBar
        assertEquals(listOf("首页", "台词", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is HomePageFragment)

        tabs.getTabAt(1)!!.select()
        idle()
        val quotes = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as TypeFragment
        val list = quotes.binding.rvDialogueList
        assertEquals(16, list.adapter!!.itemCount)
        // The last row must be scrolled into view first, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(15)
        idle()
        val last = list.findViewHolderForAdapterPosition(15)!!.itemView
        assertEquals("《约定的梦幻岛》", last.text(R.id.tvSource))
        assertEquals("雷·格兰希尔", last.text(R.id.tvCharacter))

        tabs.getTabAt(2)!!.select()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is MineFragment)
    }
}
