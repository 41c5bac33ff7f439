/*
 * Shows a fixed list of reading-history entries in a RecyclerView. onCreateViewHolder inflates one
 * row layout, HistoryViewHolder looks up its cover, title and chapter views once, and
 * onBindViewHolder fills them and passes row taps to the caller's callback. The adapter never
 * changes the list it was given.
 */
package com.albevex.mhmh.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.ReadingHistoryItem
import com.albevex.mhmh.comic.utils.ImageLoadUtil

/**
 * 阅读历史列表适配器
 */
class HistoryListAdapter(
    private val items: List<ReadingHistoryItem>,
    private val onItemClick: (ReadingHistoryItem) -> Unit
) : RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_list, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row reports the entry it shows
        // now, not the one it showed before.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int = items.size

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvChapter: TextView = itemView.findViewById(R.id.tvChapter)

        fun bind(item: ReadingHistoryItem) {
            tvTitle.text = item.bookName
            // A non-empty chapter value is wrapped in the read-chapter phrase, and an empty one
            // shows the no-chapter text instead.
            tvChapter.text = if (item.lastReadChapter.isNotEmpty()) {
                "已阅第${item.lastReadChapter}章"
            } else {
                "暂无章节"
            }

            // 加载封面
            if (item.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, item.coverUrl)
            } else {
                // Rows without a cover URL show the app icon, which also replaces any image left
                // over from an earlier entry in a recycled row.
                ivCover.setImageResource(R.mipmap.ic_app)
            }
        }
    }
}
