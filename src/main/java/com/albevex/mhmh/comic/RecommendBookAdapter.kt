/*
 * Binds a replaceable list of books to cells inflated from item_recommend_book. Each cell shows a
 * title and a cover and reports its book on tap. updateData swaps in the whole new list and
 * redraws every cell.
 */
package com.albevex.mhmh.comic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.utils.ImageLoadUtil

/**
 * 推荐书籍网格适配器
 */
class RecommendBookAdapter(
    private var bookList: List<BookItemBean>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<RecommendBookAdapter.RecommendBookViewHolder>() {

    fun updateData(newBookList: List<BookItemBean>) {
        bookList = newBookList
        // Every visible cell is rebound because the old and new lists are never compared, so no
        // item animations run.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendBookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_book, parent, false)
        return RecommendBookViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendBookViewHolder, position: Int) {
        val book = bookList[position]
        holder.bind(book)
        // Reset per bind so a recycled cell reports its current book.
        holder.itemView.setOnClickListener { onItemClick(book) }
    }

    override fun getItemCount(): Int = bookList.size

    class RecommendBookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, not on every bind.
         */
        private val ivBookCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
        private val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)

        fun bind(book: BookItemBean) {
            // ifBlank also treats a whitespace-only name as missing, so a name of "  " shows the
            // title.
            tvBookTitle.text = book.name.ifBlank { book.title }
            // An empty URL skips the image loader and shows the same app icon the loader uses as
            // its placeholder.
            if (book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivBookCover, book.coverUrl)
            } else {
                ivBookCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
