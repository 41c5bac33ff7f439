/*
 * Shows one ranking as a vertical list built from the shared catalogue, and opens a book's detail
 * page on tap. After setting the list, it records the first book and calls the listener from
 * setOnDataLoadedListener, so a host can read firstBook at that point. The listener has to be set
 * before the view is created, or it misses that single call.
 */
package com.albevex.mhmh.pai

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineFragment
import com.albevex.mhmh.comic.BookCatalog
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.databinding.FragmentBookListBinding

/**
 * One ranking list: type 0 热门榜, 1 新作榜, 2 更新榜.
 */
class BasePaiFragment : EngineFragment<FragmentBookListBinding>(R.layout.fragment_book_list) {

    /**
     * The first book shown; null until the list is loaded, and while it is empty.
     */
    var firstBook: BookItemBean? = null
        private set

    private var onDataLoaded: (() -> Unit)? = null

    companion object {
        fun newInstance(type: Int) = BasePaiFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    fun setOnDataLoadedListener(listener: () -> Unit) {
        onDataLoaded = listener
    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(context)
    }

    override fun initData() {
        val books = BookCatalog.books(requireContext())
        val rankedBooks = when (requireArguments().getInt("type")) {
            // Counts that fail to parse rank as 0, so the counts "12", "x" and "3" order as 12, 3,
            // x.
            0 -> books.sortedByDescending { it.viewCount.toIntOrNull() ?: 0 } // 最新章节数最多的在前
            1 -> books.filter { "新作" in it.contentTags }
            else -> books.filter { "完结" !in it.contentTags } // 仍在更新
        }
        binding.rvList.adapter = PaiBookAdapter(rankedBooks, { ComicDetailActivity.start(requireContext(), it) })
        firstBook = rankedBooks.firstOrNull()
        onDataLoaded?.invoke()
    }
}
