/*
 * Shows a popular ranking list in which each PopularRankingItem wraps a BookItemBean with a rank
 * number and three ready-made strings. submitList refills the list given to the constructor and
 * redraws every row. Each row shows the rank, title, counts, rating and thumbnail, and a tap
 * passes only the wrapped book to onItemClick.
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

class PopularRankingAdapter(
    private val items: MutableList<PopularRankingItem>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<PopularRankingAdapter.PopularRankingViewHolder>() {

    fun submitList(newItems: List<PopularRankingItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularRankingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_popular_ranking, parent, false)
        return PopularRankingViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PopularRankingViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The callback receives item.book, so the rank and counts are not passed on with it.
        holder.itemView.setOnClickListener { onItemClick(item.book) }
    }

    class PopularRankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvRankNumber: TextView = itemView.findViewById(R.id.tvRankNumber)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvRankingTitle)
        private val tvViewCount: TextView = itemView.findViewById(R.id.tvViewCount)
        private val tvHotCount: TextView = itemView.findViewById(R.id.tvHotCount)
        private val tvRating: TextView = itemView.findViewById(R.id.tvRating)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivRankingThumbnail)

        fun bind(item: PopularRankingItem) {
            // The rank comes from the item, not from position, so the numbers shown follow the
            // data rather than the list order.
            tvRankNumber.text = item.rank.toString()
            tvTitle.text = if (item.book.name.isBlank()) item.book.title else item.book.name
            // viewCount, hotCount and rating are shown exactly as given, with no formatting here.
            tvViewCount.text = item.viewCount
            tvHotCount.text = item.hotCount
            tvRating.text = item.rating
            
            // 根据排名设置不同的背景颜色
            if (item.rank <= 3) {
                tvRankNumber.setBackgroundResource(R.drawable.bg_rank_number)
            } else {
                tvRankNumber.setBackgroundResource(R.drawable.bg_rank_number_grey)
            }
            
            // Only an empty URL falls back to the app icon. Any other string goes to the loader.
            if (item.book.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivThumbnail, item.book.coverUrl)
            } else {
                ivThumbnail.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
