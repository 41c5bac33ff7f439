/*
 * Follows the ranking screen. The banner's button and title change with the ranking page shown,
 * whether that page is reached from the home link, from start with a position, after recreation or
 * by selecting a tab. The selected tab's text is orange and bold while the others stay grey.
 */
package com.albevex.mhmh.pai

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.albevex.mhmh.MainActivity
import com.albevex.mhmh.R
import com.albevex.mhmh.homepage.HomePageFragment
import com.albevex.mhmh.idle
import com.albevex.mhmh.idleUntil
import com.albevex.mhmh.launchMain
import com.albevex.mhmh.nextStarted
import com.albevex.mhmh.nextStartedController
import com.albevex.mhmh.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaiClassActivityTest {

    /**
     * Pairs the banner's button text with its title.
     */
    private fun PaiClassActivity.banner() =
        binding.bannerRanking.text(R.id.tv_banner_button) to binding.bannerRanking.text(R.id.tv_banner_title)

    private fun PaiClassActivity.tabText(position: Int): TextView =
        binding.tabLayout.getTabAt(position)!!.customView!!.findViewById(R.id.tvTabText)

    @Test
    fun bannerAndTabsFollowTheRankingShown() {
        val main = launchMain().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.fl_container) as HomePageFragment
        idleUntil("the home feed") { home.binding.rvRemBookList.adapter!!.itemCount > 0 }
        idle()
        home.binding.tvRankingMore.performClick()
        val hot = nextStarted<PaiClassActivity>()
        // The banner is read only after 600 ms of looper time.
        idle(600)
        assertEquals("热门榜" to "猫咪武士", hot.banner())

        // Position 1 opens on the 新作榜 page.
        PaiClassActivity.start(main, 1)
        val controller = nextStartedController<PaiClassActivity>()
        idle(600)
        assertEquals(1, controller.get().binding.vpContent.currentItem)
        assertEquals("新作榜" to "放学后的侦探社", controller.get().banner())

        // After recreation the banner follows the page restored in the pager.
        val ranking = controller.recreate().get()
        idle(600)
        assertEquals("新作榜" to "放学后的侦探社", ranking.banner())
        // The selected tab is #FF9500 and bold, and unselected tabs are #6B7280.
        assertEquals(Color.parseColor("#FF9500"), ranking.tabText(1).currentTextColor)
        assertEquals(Typeface.BOLD, ranking.tabText(1).typeface.style)
        assertEquals(Color.parseColor("#6B7280"), ranking.tabText(0).currentTextColor)

        ranking.binding.tabLayout.getTabAt(2)!!.select()
        idle(600)
        assertEquals("更新榜" to "星海旅人", ranking.banner())
        // Selecting tab 2 turns tab 1 grey again.
        assertEquals(Color.parseColor("#6B7280"), ranking.tabText(1).currentTextColor)

        ranking.binding.ivBack.performClick()
        assertTrue(ranking.isFinishing)
    }
}
