/*
 * Holds the "mine" page's views, each found by id once when the binding is built.
 */
package com.albevex.mhmh.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.albevex.mhmh.R

/**
 * View binding for layout/fragment_mine.xml, written by hand in the shape the binding generator gives.
 */
class FragmentMineBinding(val root: View) {
    val tvFavoriteMore: TextView = root.findViewById(R.id.tv_favorite_more)
    val tvHistoryMore: TextView = root.findViewById(R.id.tv_history_more)
    val rlAbout: RelativeLayout = root.findViewById(R.id.rl_about)
    val rlMessage: RelativeLayout = root.findViewById(R.id.rl_message)
    val rlPrivacy: RelativeLayout = root.findViewById(R.id.rl_privacy)
    val rlClean: RelativeLayout = root.findViewById(R.id.rl_clean)
    /**
     * The only nullable field, so this view may be absent from the layout and every use must
     * handle null.
     */
    val feedContainer: FrameLayout? = root.findViewById(R.id.feed_container)
}
