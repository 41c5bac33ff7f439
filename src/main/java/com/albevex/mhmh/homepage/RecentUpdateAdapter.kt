/*
 * Shows recently updated books in a RecyclerView, each row with a cover, a title, a chapter title,
 * update text and view-count text. The items hold ready-made strings that are copied straight into
 * the views. submitList swaps the whole list and redraws it, and a row click hands that row's book
 * to the caller.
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

class RecentUpdateAdapter(
    private val items: MutableList<RecentUpdateItem>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<RecentUpdateAdapter.RecentViewHolder>() {

    /**
     * Empties and refills the constructor's list in place, so the caller sees the change.
     * notifyDataSetChanged then rebinds all rows.
     */
    fun submitList(newItems: List<RecentUpdateItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_update, parent, false)
        return RecentViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Replaced at each bind, so a recycled row never reports the book it showed before.
        holder.itemView.setOnClickListener { onItemClick(item.book) }
    }

    class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvChapter: TextView = itemView.findViewById(R.id.tvChapter)
        private val tvUpdateTime: TextView = itemView.findViewById(R.id.tvUpdateTime)
        private val tvViewCount: TextView = itemView.findViewById(R.id.tvViewCount)

        fun bind(item: RecentUpdateItem) {
            // A blank name falls back to title. The chapter, update and view texts are shown
            // exactly as given.
            tvTitle.text = item.book.name.ifBlank { item.book.title }
            tvChapter.text = item.chapterTitle
            tvUpdateTime.text = item.updateDesc
            tvViewCount.text = item.viewDesc
            // An empty coverUrl uses the app icon instead.
            if (item.book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, item.book.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
