/*
 * Shows one book's details, a favourite toggle and its chapter list. initView settles which book
 * is shown and wires the clicks. initData then builds the chapters from the book's count, caches
 * them through ReadingRecords, and restores the favourite and last-read labels.
 */
package com.albevex.mhmh.comic

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.utils.ImageLoadUtil
import com.albevex.mhmh.databinding.ActivityComicDetailBinding

class ComicDetailActivity : EngineActivity<ActivityComicDetailBinding>(R.layout.activity_comic_detail) {

    private lateinit var book: BookItemBean
    private lateinit var chapters: List<ReadingRecords.Chapter>

    companion object {
        @JvmStatic
        fun start(context: Context, book: BookItemBean) {
            context.startActivity(Intent(context, ComicDetailActivity::class.java).apply {
                putExtra("book", book)
            })
        }
    }

    override fun initView() {
        // The cast throws if the activity is opened without a "book" extra, so it has to be
        // started through start.
        val given = intent.getSerializableExtra("book") as BookItemBean
        // The catalogue stands for the comic server: a book passed with only its id and name (as the reading
        // history builds one) gets its details and chapter count from there.
        book = BookCatalog.books(this).firstOrNull { it.id == given.id } ?: given

        binding.ivBack.throttleClick { finish() }
        binding.tvName.text = book.name.ifBlank { book.title }
        binding.tvDescription.text = book.description.ifBlank { book.detailContent }
        binding.tvUpdate.text = "更新至第${book.viewCount}话"
        if (book.coverUrl.isNotEmpty()) {
            ImageLoadUtil.showImgWithDefault(binding.ivCover, book.coverUrl)
        } else {
            binding.ivCover.setImageResource(R.mipmap.ic_app)
        }
        binding.tvFavorite.throttleClick {
            showFavorite(ReadingRecords.toggleFavorite(this@ComicDetailActivity, book))
        }
        // chapters is set in initData, which the base class runs right after initView, so it is
        // ready before any row can be tapped.
        binding.lvChapters.setOnItemClickListener { _, _, position, _ ->
            ReadingRecords.markRead(this, book, chapters[position])
            showLastRead(chapters[position])
        }
    }

    override fun initData() {
        // A missing or non-numeric count, or one below 1, still gives one chapter: "abc" gives 1,
        // "0" gives 1 and "12" gives 12.
        val count = (book.viewCount.toIntOrNull() ?: 1).coerceAtLeast(1)
        // Chapter ids join the book id and the number, so book "b7" chapter 3 becomes "b7_3". The
        // last-read lookup below matches on this id.
        chapters = (1..count).map { ReadingRecords.Chapter("${book.id}_$it", it.toString()) }
        ReadingRecords.cacheChapters(this, book.id, chapters)
        binding.lvChapters.adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, chapters.map { "第${it.number}话" })
        showFavorite(ReadingRecords.favorites(this).any { it.id == book.id })
        val lastReadId = ReadingRecords.lastReadChapterId(this, book.id)
        // A saved id with no matching chapter, as when the count has shrunk, leaves the last-read
        // label unchanged.
        chapters.firstOrNull { it.id == lastReadId }?.let { showLastRead(it) }
    }

    private fun showFavorite(favorite: Boolean) {
        binding.tvFavorite.text = if (favorite) "已收藏" else "收藏"
    }

    private fun showLastRead(chapter: ReadingRecords.Chapter) {
        binding.tvLastRead.text = "已读到第${chapter.number}话"
    }
}
