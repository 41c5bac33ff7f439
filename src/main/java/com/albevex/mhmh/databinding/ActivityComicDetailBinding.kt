/*
 * Holds the detail page's views, each found by id once when the binding is built, for
 * ComicDetailActivity to fill and wire.
 */
package com.albevex.mhmh.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.albevex.mhmh.R

/**
 * View binding for layout/activity_comic_detail.xml, written by hand in the shape the binding generator gives.
 */
class ActivityComicDetailBinding(val root: View) {
    val ivBack: TextView = root.findViewById(R.id.iv_back)
    val ivCover: ImageView = root.findViewById(R.id.iv_cover)
    val tvName: TextView = root.findViewById(R.id.tv_name)
    val tvUpdate: TextView = root.findViewById(R.id.tv_update)
    val tvFavorite: TextView = root.findViewById(R.id.tv_favorite)
    val tvDescription: TextView = root.findViewById(R.id.tv_description)
    val tvLastRead: TextView = root.findViewById(R.id.tv_last_read)
    /**
     * Its rows come from an ArrayAdapter, so an item click gives a position into the activity's
     * chapter list.
     */
    val lvChapters: ListView = root.findViewById(R.id.lv_chapters)
}
