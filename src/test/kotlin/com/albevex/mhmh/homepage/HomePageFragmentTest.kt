/*
 * Exercises the home page: the sections it fills, where each more link leads and with which tab
 * extra, and how SerialConfig.adFlag decides whether opening a book from the recommend grid goes
 * through the ad dialog first. Each test first waits until the recommend grid holds six books,
 * because the feed loads asynchronously.
 */
package com.albevex.mhmh.homepage

import android.view.View
import com.albevex.mhmh.MainActivity
import com.albevex.mhmh.R
import com.albevex.mhmh.clickRow
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.dial.CustomDialog
import com.albevex.mhmh.find.ClassActivity
import com.albevex.mhmh.idle
import com.albevex.mhmh.idleUntil
import com.albevex.mhmh.launchMain
import com.albevex.mhmh.pai.PaiClassActivity
import com.albevex.mhmh.splash.SerialConfig
import com.albevex.mhmh.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {

    private fun openHome(): Pair<MainActivity, HomePageFragment> {
        val activity = launchMain().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as HomePageFragment
        idleUntil("the recommend grid") { home.binding.rvRemBookList.adapter!!.itemCount == 6 }
        return activity to home
    }

    /**
     * adFlag is a global that the second test sets to 0, and putting it back to 1 keeps later
     * tests on the dialog path.
     */
    @After
    fun resetAdFlag() {
        SerialConfig.adFlag = 1
    }

    @Test
    fun showsTheCatalogueAndItsMoreLinks() {
        val (activity, home) = openHome()
        val b = home.binding
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(b.indicator1, b.indicator2, b.indicator3).map { it.visibility })
        assertEquals(3, b.rvRecentUpdates.adapter!!.itemCount)
        assertEquals(2, b.rvManBookList.adapter!!.itemCount)
        // No book has been read yet in a fresh run, so the empty state of recent reads is shown.
        assertEquals(View.VISIBLE, b.llRecentReadEmpty.visibility)
        idle()
        assertEquals(listOf("1", "2", "3", "4"), (0..3).map {
            b.rvPopularRanking.findViewHolderForAdapterPosition(it)!!.itemView.text(R.id.tvRankNumber)
        })
        // Three seconds of looper time move the banner from page 0 to page 1.
        idle(3000)
        assertEquals(1, b.vpBanner.currentItem)

        // Each link is paired with the tab number that ClassActivity receives in its position
        // extra.
        val links = listOf(b.tvRecommendMore to 1, b.tvNewMore to 2, b.tvManMore to 0)
        for ((link, tab) in links) {
            link.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ClassActivity::class.java.name, started.component!!.className)
            assertEquals(tab, started.getIntExtra("position", -1))
        }
        b.tvRankingMore.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaiClassActivity::class.java.name, started.component!!.className)
        // PaiClassActivity's tab is passed under the key postion, spelled as it is here.
        assertEquals(0, started.getIntExtra("postion", -1))
    }

    @Test
    fun adFlagGatesOpeningABook() {
        val (activity, home) = openHome()
        val grid = home.binding.rvRemBookList
        idle()
        val name = grid.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tv_book_title)

        grid.clickRow(0)
        // With adFlag 1 a click shows the dialog, and cancelling it starts nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        grid.clickRow(0)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("观看1次广告解锁此漫画", dialog.findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
        // Confirming asks AdUtil for a reward ad. AdUtil.requestRewardAd here calls onSuccess
        // through runOnUiThread, so the looper is idled before the detail activity is started.
        dialog.findViewById<View>(R.id.ok).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComicDetailActivity::class.java.name, started.component!!.className)
        assertEquals(name, (started.getSerializableExtra("book") as BookItemBean).name)

        SerialConfig.adFlag = 0
        // With adFlag 0 the book opens at once, with no dialog.
        grid.clickRow(0)
        assertEquals(ComicDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A dialog built with only a theme keeps that theme and the content view set on it.
        val themed = CustomDialog(activity, R.style.customDialog)
        themed.setContentView(R.layout.medium_pop_with_title)
        themed.show()
        // The theme's windowBackground resolves to the transparent colour resource.
        assertEquals(android.R.color.transparent, themed.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground)).getResourceId(0, 0))
        assertNotNull(themed.findViewById(R.id.ok))
    }
}
