/*
 * Lists the reading history and opens the detail page for a tapped entry. A new adapter is built
 * from ReadingRecords on each resume rather than once in initData.
 */
package com.albevex.mhmh.mine

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.comic.ReadingRecords
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.databinding.ActivityListBinding

class HistoryListActivity : EngineActivity<ActivityListBinding>(R.layout.activity_list) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HistoryListActivity::class.java))
        }
    }

    override fun initView() {
        binding.ivBack.throttleClick { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloaded so a chapter read on the detail page shows here.
        binding.rvList.adapter = HistoryListAdapter(ReadingRecords.history(this)) { item ->
            val book = BookItemBean(
                item.bookId, item.bookName, item.bookName, "",
                item.coverUrl, "", false, emptyList()
            )
            // The entry holds only the id, name and cover, so the book passed has blank fields and
            // a blank viewCount. ComicDetailActivity swaps it for the catalogue book with the same
            // id when there is one. Otherwise it shows a single chapter.
            ComicDetailActivity.start(this, book)
        }
    }
}
