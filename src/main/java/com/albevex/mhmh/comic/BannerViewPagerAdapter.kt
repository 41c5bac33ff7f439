/*
 * Feeds the banner from a fixed book list. Each page is built in code as a full-size,
 * centre-cropped ImageView rather than from a layout. Binding maps the adapter position back onto
 * the list and wires that page's tap.
 */
package com.albevex.mhmh.comic

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.utils.ImageLoadUtil

/**
 * One full-size cover a page. Pages repeat the books (page p shows books[p % books.size]), so the banner can keep
 * scrolling forward; a tap passes the page's image and book to onClick.
 */
class BannerViewPagerAdapter(
    private val books: List<BookItemBean>,
    private val onClick: (Drawable?, BookItemBean) -> Unit
) : RecyclerView.Adapter<BannerViewPagerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerViewHolder(imageView)
    }

    /**
     * An empty list gives no pages, which also keeps the modulo in onBindViewHolder from dividing
     * by zero.
     */
    override fun getItemCount(): Int = if (books.isEmpty()) 0 else Int.MAX_VALUE

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // With 3 books, position 7 shows books[7 % 3], that is books[1].
        val book = books[position % books.size]
        val imageView = holder.itemView as ImageView
        if (book.coverUrl.isNotEmpty()) {
            ImageLoadUtil.showImgWithDefault(imageView, book.coverUrl)
        } else {
            imageView.setImageResource(R.mipmap.ic_app)
        }
        // Set again on each bind so a recycled page reports its current book. The drawable is read
        // at tap time and may still be the placeholder.
        imageView.setOnClickListener { onClick(imageView.drawable, book) }
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
