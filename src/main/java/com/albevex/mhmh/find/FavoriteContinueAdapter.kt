/*
 * Shows a list of books as rows with a cover, a title, an update line built from viewCount, and a
 * reading percentage, and passes a tapped book to onItemClick. submitList refills the list given
 * to the constructor and redraws every row, so the adapter and its caller share that list. Each VH
 * computes its percentage from two SharedPreferences files: a cached JSON chapter list stored
 * under "series_<id>" in "chapter_list_cache", and the current chapter id stored under "book_<id>"
 * in "reading_progress". Missing, unmatched or unreadable data gives 0%.
 */
package com.albevex.mhmh.find

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.csdn.roundview.RoundImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.utils.ImageLoadUtil

class FavoriteContinueAdapter(
    private val items: MutableList<BookItemBean>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<FavoriteContinueAdapter.VH>() {

    /**
     * Clears and refills items in place, then redraws every row instead of computing a diff.
     */
    fun submitList(newItems: List<BookItemBean>) {
        items.clear()
        items.addAll(newItems.toList())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_continue_read, parent, false)
        // Each holder keeps the click callback so that bind can attach it to whichever book the
        // row shows.
        return VH(view, onItemClick)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    class VH(itemView: View, private val onItemClick: (BookItemBean) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: RoundImageView = itemView.findViewById(R.id.ivCover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)
        private val tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        private val pbProgress: ProgressBar = itemView.findViewById(R.id.pbProgress)

        fun bind(book: BookItemBean) {
            // Falls back to title only when name is empty or whitespace.
            tvTitle.text = if (book.name.isBlank()) book.title else book.name
            
            // 显示最新章节信息
            tvAuthor.text = "更新至第${book.viewCount}话"

            // 获取阅读进度
            val progress = getReadProgress(itemView.context, book.id)
            tvProgress.text = "已读${progress}%"
            // The bar gets the same integer as the text, which getReadProgress keeps between 0 and
            // 100.
            pbProgress.progress = progress

            // Because this uses isNotBlank, a whitespace-only URL shows the app icon instead of
            // going to the loader.
            if (book.coverUrl.isNotBlank()) {
                ImageLoadUtil.showImgWithDefault(ivCover, book.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
            // The listener is replaced on every bind, so a recycled row reports the book it
            // currently shows.
            itemView.setOnClickListener { onItemClick(book) }
        }
        
        // 从SharedPreferences获取阅读进度
        private fun getReadProgress(context: Context, seriesId: String): Int {
            // Any exception, such as malformed JSON, is caught below and gives 0 instead of
            // failing the bind.
            return try {
                val readingPrefs = context.getSharedPreferences("reading_progress", Context.MODE_PRIVATE)
                val cachePrefs = context.getSharedPreferences("chapter_list_cache", Context.MODE_PRIVATE)
                
                // 获取章节列表缓存
                val chaptersJson = cachePrefs.getString("series_$seriesId", null)
                // A series with no cached chapter list has no progress to show.
                if (chaptersJson.isNullOrBlank()) {
                    return 0
                }
                
                // 使用Gson解析章节列表
                val chapters: List<ChapterInfo> = Gson().fromJson(
                    chaptersJson, 
                    object : TypeToken<List<ChapterInfo>>() {}.type
                )
                
                if (chapters.isEmpty()) return 0
                
                // 获取当前阅读的章节ID
                val currentChapterId = readingPrefs.getString("book_$seriesId", null) ?: return 0
                
                // 找到当前章节在列表中的位置
                val currentIndex = chapters.indexOfFirst { it.id == currentChapterId }
                
                // A stored chapter id that is not in the cached list gives 0, not a partial value.
                if (currentIndex < 0) return 0
                
                // 计算进度：（当前章节序号 + 1）/ 总章节数 * 100
                val progress = ((currentIndex + 1) * 100) / chapters.size
                progress.coerceIn(0, 100)
            } catch (e: Exception) {
                0
            }
        }
        
        // 章节信息数据类（与章节列表缓存的数据结构一致）
        private data class ChapterInfo(
            val id: String,
            val number: String
        )
    }
}
