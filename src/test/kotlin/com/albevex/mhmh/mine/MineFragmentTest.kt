/*
 * Tests the mine tab. Each row starts its own page, and the two agreement rows load their URLs in
 * WebViewActivity. The favourites and history pages list what ReadingRecords holds. The second
 * test writes records both through ComicDetailActivity and straight into the reading_history
 * preferences, then opens the list pages to read them back.
 */
package com.albevex.mhmh.mine

import android.content.Context
import com.albevex.mhmh.MainActivity
import com.albevex.mhmh.R
import com.albevex.mhmh.clickRow
import com.albevex.mhmh.comic.BookCatalog
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.idle
import com.albevex.mhmh.launchMain
import com.albevex.mhmh.nextStarted
import com.albevex.mhmh.nextStartedController
import com.albevex.mhmh.splash.WebViewActivity
import com.albevex.mhmh.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private fun openMine(): Pair<MainActivity, MineFragment> {
        val main = launchMain().get()
        // Tab 2 of the bottom bar swaps MineFragment into fl_container, and idle lets that
        // transaction run.
        main.binding.tabBar.getTabAt(2)!!.select()
        idle()
        return main to main.supportFragmentManager.findFragmentById(R.id.fl_container) as MineFragment
    }

    @Test
    fun rowsOpenTheirPages() {
        val (_, mine) = openMine()
        val b = mine.binding
        val pages = listOf(
            b.tvFavoriteMore to FavoriteListActivity::class.java, b.tvHistoryMore to HistoryListActivity::class.java,
            b.rlAbout to AboutUsActivity::class.java, b.rlMessage to ContactActivity::class.java
        )
        for ((row, page) in pages) {
            row.performClick()
            // nextStarted builds and sets up the requested activity, so its class can be compared.
            assertEquals(page, nextStarted<android.app.Activity>().javaClass)
        }
        val agreements = listOf(
            b.rlPrivacy to "https://www.comic-site.example/mhmh/privacy.html",
            b.rlClean to "https://www.comic-site.example/mhmh/user.html"
        )
        for ((row, url) in agreements) {
            row.performClick()
            val web = nextStarted<WebViewActivity>()
            // The shadow WebView records the last URL passed to loadUrl.
            assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
        }
    }

    @Test
    fun favouritesAndHistoryListTheReadingRecords() {
        val (main, mine) = openMine()
        val book = BookCatalog.books(main)[0]
        ComicDetailActivity.start(main, book)
        val detail = nextStarted<ComicDetailActivity>()
        // Reads chapter 5 (position 4), then marks the book as a favourite.
        detail.binding.lvChapters.performItemClick(null, 4, 0)
        detail.binding.tvFavorite.performClick()

        mine.binding.tvFavoriteMore.performClick()
        val favoritesPage = nextStartedController<FavoriteListActivity>()
        val favorites = favoritesPage.get()
        idle()
        val favorite = favorites.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(book.name, favorite.text(R.id.tvTitle))
        assertEquals("已读25%", favorite.text(R.id.tvProgress))
        // 600 ms of looper time pass before the second click removes the favourite.
        idle(600)
        detail.binding.tvFavorite.performClick()
        // The emptied list is checked only after a pause and resume, which the test relies on to
        // refresh it.
        favoritesPage.pause().resume()
        assertEquals(0, favorites.binding.rvList.adapter!!.itemCount)

        // History is stored as a JSON array under history_list, and the second entry has an empty
        // lastReadChapter. commit writes synchronously, so the page opened next sees both entries.
        main.getSharedPreferences("reading_history", Context.MODE_PRIVATE)
            .edit().putString("history_list", """[{"bookId":"${book.id}","bookName":"${book.name}","coverUrl":"","lastReadChapter":"5"},
                {"bookId":"x","bookName":"无章节","coverUrl":"","lastReadChapter":""}]""").commit()
        mine.binding.tvHistoryMore.performClick()
        val history = nextStarted<HistoryListActivity>()
        idle()
        val rows = history.binding.rvList
        assertEquals("已阅第5章", rows.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tvChapter))
        // An empty lastReadChapter is shown as 暂无章节.
        assertEquals("暂无章节", rows.findViewHolderForAdapterPosition(1)!!.itemView.text(R.id.tvChapter))
        rows.clickRow(0)
        // Clicking a history row opens that book's detail page.
        assertEquals(book.name, nextStarted<ComicDetailActivity>().binding.tvName.text.toString())
    }
}
