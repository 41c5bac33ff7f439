/*
 * Shows featured book cards, each with a cover, a title and an update line built from viewCount.
 * submitItems refills the list given to the constructor and redraws every card. onBindViewHolder
 * binds the holder and then attaches the click callback for that position's book.
 */
package com.albevex.mhmh.homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.utils.ImageLoadUtil

class FeaturedCardAdapter(
    private val books: MutableList<BookItemBean>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<FeaturedCardAdapter.FeaturedViewHolder>() {

    /**
     * Refills books in place, so the caller's list changes too, and redraws every card.
     */
    fun submitItems(newItems: List<BookItemBean>) {
        books.clear()
        books.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feature_card, parent, false)
        return FeaturedViewHolder(view)
    }

    override fun getItemCount(): Int = books.size

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        val book = books[position]
        holder.bind(book)
        // The listener is reset on every bind, so a recycled card reports its current book.
        holder.itemView.setOnClickListener { onItemClick(book) }
    }

    class FeaturedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: ImageView = itemView.findViewById(R.id.ivFeatureCover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvFeatureTitle)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

        fun bind(book: BookItemBean) {
            // Uses title only when name is empty or whitespace.
            tvTitle.text = if (book.name.isBlank()) book.title else book.name
            
            // 显示章节信息
            tvContent.text = "更新至第${book.viewCount}话"

            // Only an empty URL gets the app icon. A whitespace-only URL is still passed to the
            // loader.
            if (book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, book.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
