/*
 * Shows recently read books in a RecyclerView, each row with a cover, a title and a read
 * percentage. submitList replaces the whole list and redraws it. onBindViewHolder fills a row
 * through the holder's bind and sends a click to the caller with that row's book.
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

class RecentReadAdapter(
    private val items: MutableList<RecentReadItem>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<RecentReadAdapter.RecentReadViewHolder>() {

    /**
     * Changes the list given to the constructor in place. notifyDataSetChanged then rebinds every
     * row, since no per-item diff is made.
     */
    fun submitList(newItems: List<RecentReadItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentReadViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_read, parent, false)
        return RecentReadViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecentReadViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Set again on every bind, so a recycled row reports the book it now shows.
        holder.itemView.setOnClickListener { onItemClick(item.book) }
    }

    class RecentReadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: ImageView = itemView.findViewById(R.id.ivRecentReadCover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvRecentReadTitle)
        private val tvProgress: TextView = itemView.findViewById(R.id.tvReadProgress)

        fun bind(item: RecentReadItem) {
            // A blank name, such as "  ", falls back to title. An empty coverUrl shows the app
            // icon instead.
            tvTitle.text = item.book.name.ifBlank { item.book.title }
            tvProgress.text = "已阅读 ${item.readProgress}%"
            if (item.book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, item.book.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
