/*
 * Shows dialogue quotes in a RecyclerView, one row per item, backed by the list passed to the
 * constructor, which is kept by reference, not copied. submitList replaces that list's contents in
 * place and redraws. onCreateViewHolder inflates each row. onBindViewHolder passes the item at
 * each position to the holder, which formats the quote and source text.
 */
package com.albevex.mhmh.type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.albevex.mhmh.R

class DialogueAdapter(
    private val items: MutableList<DialogueItem>
) : RecyclerView.Adapter<DialogueAdapter.DialogueViewHolder>() {

    fun submitList(newItems: List<DialogueItem>) {
        items.clear()
        items.addAll(newItems)
        // No per-item diff is computed, so every visible row is rebound after a replacement.
        notifyDataSetChanged()
    }

    class DialogueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvQuote = itemView.findViewById<TextView>(R.id.tvQuote)
        private val tvSource = itemView.findViewById<TextView>(R.id.tvSource)
        private val tvCharacter = itemView.findViewById<TextView>(R.id.tvCharacter)

        fun bind(item: DialogueItem) {
            tvQuote.text = "\"${item.quote}\""
            // Source titles get 《》 only when not already wrapped at both ends, e.g. "海贼王" becomes
            // "《海贼王》" while "《龙珠》" stays unchanged.
            tvSource.text = if (item.source.startsWith("《") && item.source.endsWith("》")) {
                item.source
            } else {
                "《${item.source}》"
            }
            tvCharacter.text = item.character
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogueViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialogue, parent, false)
        return DialogueViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DialogueViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
