/*
 * Drives the comic detail screen under Robolectric. One test goes from the home banner into a
 * book, reads a chapter, toggles the favourite and checks the home recent-read row. The other
 * opens two books in turn and checks the order of the ReadingRecords history. Both tests depend on
 * records that the detail screen writes and that the home page, or the test itself, reads back.
 */
package com.albevex.mhmh.comic

import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R
import com.albevex.mhmh.homepage.HomePageFragment
import com.albevex.mhmh.idle
import com.albevex.mhmh.idleUntil
import com.albevex.mhmh.launchMain
import com.albevex.mhmh.nextStarted
import com.albevex.mhmh.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComicDetailActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Chapters are numbered from 1 but list positions start at 0, so reading chapter 5 clicks
     * position 4.
     */
    private fun ComicDetailActivity.read(number: Int) {
        binding.lvChapters.performItemClick(null, number - 1, 0)
    }

    @Test
    fun readingAChapterShowsInRecentReadsAndFavouritesToggle() {
        val main = launchMain()
        val home = main.get().supportFragmentManager.findFragmentById(R.id.fl_container) as HomePageFragment
        // The banner may fill only after background work, so the test polls for it instead of
        // idling once.
        idleUntil("the banner") { home.binding.vpBanner.adapter!!.itemCount > 0 }
        idle()
        // Child 0 of the ViewPager2 is its inner RecyclerView, which holds the banner pages.
        val banner = home.binding.vpBanner.getChildAt(0) as RecyclerView
        banner.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = nextStarted<ComicDetailActivity>()
        assertEquals("星海旅人", detail.binding.tvName.text.toString())
        assertEquals("更新至第20话", detail.binding.tvUpdate.text.toString())
        assertEquals(20, detail.binding.lvChapters.adapter.count)
        detail.read(5)
        assertEquals("已读到第5话", detail.binding.tvLastRead.text.toString())

        detail.binding.tvFavorite.performClick()
        assertEquals("已收藏", detail.binding.tvFavorite.text.toString())
        assertEquals(listOf("1001"), ReadingRecords.favorites(context).map { it.id })
        // Lets 600 ms of looper time pass before the click that removes the favourite again.
        idle(600)
        detail.binding.tvFavorite.performClick()
        assertEquals("收藏", detail.binding.tvFavorite.text.toString())
        assertTrue(ReadingRecords.favorites(context).isEmpty())

        detail.binding.ivBack.performClick()
        assertTrue(detail.isFinishing)
        // The recent-read row is checked only after the main activity has been paused and resumed;
        // the test relies on that to bring in the new record.
        main.pause().resume()
        idle()
        val recent = home.binding.rvRecentRead.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("星海旅人", recent.text(R.id.tvRecentReadTitle))
        // Reading 5 of the 20 chapters gives 25%.
        assertEquals("已阅读 25%", recent.text(R.id.tvReadProgress))
    }

    @Test
    fun rereadingABookMovesItToTheFrontOfTheHistory() {
        val main = launchMain().get()
        val books = BookCatalog.books(context)
        fun open(index: Int): ComicDetailActivity {
            ComicDetailActivity.start(main, books[index])
            return nextStarted()
        }
        open(0).read(2)
        open(1).read(3)
        // Reopening book 0 replaces its entry instead of adding one, so history keeps one record
        // per book with the newest first, here chapter 7.
        open(0).read(7)

        val history = ReadingRecords.history(context)
        assertEquals(listOf(books[0].id to "7", books[1].id to "3"), history.map { it.bookId to it.lastReadChapter })
        assertEquals("${books[0].id}_7", ReadingRecords.lastReadChapterId(context, books[0].id))
    }
}
