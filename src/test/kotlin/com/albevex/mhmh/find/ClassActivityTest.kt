/*
 * Checks that ClassActivity opens on the requested tab, whether it is reached from the home page's
 * more link or from ClassActivity.start, and that the tab lists the right books.
 */
package com.albevex.mhmh.find

import com.albevex.mhmh.R
import com.albevex.mhmh.comic.BookCatalog
import com.albevex.mhmh.homepage.HomePageFragment
import com.albevex.mhmh.idle
import com.albevex.mhmh.idleUntil
import com.albevex.mhmh.launchMain
import com.albevex.mhmh.nextStarted
import com.albevex.mhmh.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassActivityTest {

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment as f plus its item id, and with
     * default ids that id is the position.
     */
    private fun ClassActivity.listOnTab(position: Int) =
        (supportFragmentManager.findFragmentByTag("f$position") as BaseClassFragment).binding.rvList

    private fun ClassActivity.titlesOnTab(position: Int): List<String> {
        val list = listOnTab(position)
        // Every row must already be laid out, or the !! fails.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.text(R.id.tv_book_title) }
    }

    @Test
    fun tabsShowTheirCategory() {
        val main = launchMain().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.fl_container) as HomePageFragment
        idleUntil("the home feed") { home.binding.rvRemBookList.adapter!!.itemCount > 0 }
        val books = BookCatalog.books(main)

        home.binding.tvManMore.performClick()
        val all = nextStarted<ClassActivity>()
        idle()
        assertEquals(0, all.binding.vpContent.currentItem)
        // Tab 0 holds the whole catalogue.
        assertEquals(books.size, all.listOnTab(0).adapter!!.itemCount)

        ClassActivity.start(main, 3)
        val campus = nextStarted<ClassActivity>()
        idle()
        assertEquals("校园", campus.binding.tabLayout.getTabAt(campus.binding.vpContent.currentItem)!!.text)
        assertEquals(listOf("樱花坡的夏天", "放学后的侦探社", "风铃学园"), campus.titlesOnTab(3))

        ClassActivity.start(main, 5)
        // A position of 5 leaves the pager on tab 0.
        assertEquals(0, nextStarted<ClassActivity>().binding.vpContent.currentItem)
    }
}
