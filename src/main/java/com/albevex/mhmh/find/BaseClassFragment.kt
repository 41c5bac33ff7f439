/*
 * Lists one category's books in a three-column grid, built through newInstance so the type
 * survives in the arguments. initData reads the shared catalogue, filters it by the tag at
 * categoryTags[type], and opens a book's detail page on tap.
 */
package com.albevex.mhmh.find

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineFragment
import com.albevex.mhmh.comic.BookCatalog
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.comic.RecommendBookAdapter
import com.albevex.mhmh.databinding.FragmentBookListBinding

/**
 * One category: type 0 shows every book, types 1 to 4 the books tagged with that tab's title.
 */
class BaseClassFragment : EngineFragment<FragmentBookListBinding>(R.layout.fragment_book_list) {

    companion object {
        private val categoryTags = listOf("", "新作", "完结", "校园", "奇幻")

        fun newInstance(type: Int) = BaseClassFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override fun initView() {
        binding.rvList.layoutManager = GridLayoutManager(context, 3)
    }

    override fun initData() {
        val type = requireArguments().getInt("type")
        val books = BookCatalog.books(requireContext())
        // The type indexes categoryTags, so it must stay within 0 to 4. Type 2, for example, keeps
        // books whose contentTags include "完结".
        val shown = if (type == 0) books else books.filter { categoryTags[type] in it.contentTags }
        binding.rvList.adapter = RecommendBookAdapter(shown) { ComicDetailActivity.start(requireContext(), it) }
    }
}
