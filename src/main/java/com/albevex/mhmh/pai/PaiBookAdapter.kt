/*
 * Renders a ranked list of recommended books. The adapter holds a replaceable list, and
 * onCreateViewHolder can force each row to a fixed dp width. RecommendBookViewHolder fills the
 * rank, title, description, counters, up to two tags and the cover. Callers either swap the whole
 * list with updateData or append a page with addData, and row taps go to an optional callback.
 */
package com.albevex.mhmh.pai

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.utils.DisplayUtils
import com.albevex.mhmh.comic.utils.ImageLoadUtil

/**
 * 推荐书籍列表适配器
 */
class PaiBookAdapter(
    private var bookList: List<BookItemBean>,
    private val onItemClickListener: ((BookItemBean) -> Unit)? = null,
    private val itemWidth: Float? = null
) : RecyclerView.Adapter<PaiBookAdapter.RecommendBookViewHolder>() {

    /**
     * Replaces the list outright and redraws every row, since no per-item difference is computed.
     */
    fun updateData(newBookList: List<BookItemBean>) {
        bookList = newBookList
        notifyDataSetChanged()
    }

    fun addData(newBooks: List<BookItemBean>) {
        val oldSize = bookList.size
        // Builds a new list instead of mutating the old one, then announces only the appended
        // range. For example, 20 existing plus 10 new inserts positions 20 to 29 and leaves
        // earlier rows and their rank numbers untouched.
        bookList = bookList + newBooks
        notifyItemRangeInserted(oldSize, newBooks.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendBookViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pai, parent, false)

        itemWidth?.let { width ->
            val widthPx = DisplayUtils.dp2px(parent.context, width).toInt()
            // The row is inflated against the parent, so it normally has layout params; the
            // MarginLayoutParams fallback covers a view that has none.
            val layoutParams = view.layoutParams ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.width = widthPx
            view.layoutParams = layoutParams
        }

        return RecommendBookViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendBookViewHolder, position: Int) {
        val book = bookList[position]
        holder.bind(book, position)
        holder.itemView.setOnClickListener {
            // With no callback set, taps do nothing; the book is captured on each bind, so
            // recycled rows report their current item.
            onItemClickListener?.invoke(book)
        }
    }

    override fun getItemCount(): Int = bookList.size

    class RecommendBookViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val ivBookCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
        private val tvBookTitle: TextView = itemView.findViewById(R.id.tv_book_title)
        private val tvViewCount: TextView = itemView.findViewById(R.id.tv_view_count)
        private val tvFavCount: TextView = itemView.findViewById(R.id.tv_fav_count)
        private val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
        private val tvRankNumber: TextView = itemView.findViewById(R.id.tv_rank_number)
        private val llTags: LinearLayout = itemView.findViewById(R.id.ll_tags)

        @SuppressLint("DefaultLocale")
        fun bind(book: BookItemBean, position: Int) {
            // Ranks are 1-based from the adapter position at bind time, so position 0 shows 1.
            tvRankNumber.text = (position + 1).toString()
            tvBookTitle.text = book.name.ifEmpty { book.title }
            // Falls back from description to detailContent to a fixed placeholder sentence,
            // treating whitespace-only text as missing.
            tvDescription.text =
                book.description.ifBlank { book.detailContent.ifBlank { "这是一部精彩的作品，故事情节跌宕起伏，人物形象生动鲜明。" } }
            // Both counters are drawn at random on every bind, so a row shows new values each time
            // it is rebound.
            tvViewCount.text = generateViewCount()
            tvFavCount.text = "${generateFavoriteCount()}k"
            setupTags(book.contentTags)

            if (book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivBookCover, book.coverUrl)
            } else {
                ivBookCover.setImageResource(R.mipmap.ic_app)
            }
        }

        /**
         * 设置标签
         */
        private fun setupTags(tags: List<String>) {
            // Clearing first is required because recycled rows still hold the tag views of their
            // previous book.
            llTags.removeAllViews()

            if (tags.isEmpty()) {
                llTags.visibility = View.GONE
                return
            }

            llTags.visibility = View.VISIBLE
            // Only the first two tags are shown; index modulo the two backgrounds gives orange to
            // the first and red to the second.
            val displayTags = tags.take(2)

            val tagBackgrounds = listOf(
                R.drawable.bg_tag_orange,
                R.drawable.bg_tag_red
            )

            displayTags.forEachIndexed { index, tagText ->
                val tagView = TextView(itemView.context).apply {
                    text = tagText
                    textSize = 10f
                    setTextColor(Color.WHITE)
                    setPadding(
                        DisplayUtils.dp2px(context, 6f).toInt(),
                        DisplayUtils.dp2px(context, 2f).toInt(),
                        DisplayUtils.dp2px(context, 6f).toInt(),
                        DisplayUtils.dp2px(context, 2f).toInt()
                    )
                    background =
                        ContextCompat.getDrawable(itemView.context, tagBackgrounds[index % tagBackgrounds.size])
                }

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = DisplayUtils.dp2px(itemView.context, 6f).toInt()
                }

                llTags.addView(tagView, layoutParams)
            }
        }

        private fun generateFavoriteCount(): Double {
            // Picks 96 to 100 and divides by ten, giving 9.6 to 10.0, and bind appends k, so 97
            // becomes 9.7k.
            return (96..100).random() / 10.0
        }

        private fun generateViewCount(): String {
            val count = (60000..150000).random()
            return if (count >= 10000) {
                // Divides by ten thousand and keeps one decimal before the 万 unit, so 123400
                // becomes 12.3万.
                String.format("%.1f万", count / 10000.0f)
            } else {
                count.toString()
            }
        }
    }
}
