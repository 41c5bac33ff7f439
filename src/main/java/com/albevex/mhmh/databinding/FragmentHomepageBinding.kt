/*
 * Holds the home page's views, each found by id once when the binding is built. They are a
 * ViewPager2 banner, three indicator views, four text links, five RecyclerViews, and two
 * LinearLayouts kept next to the recent-read and ranking lists.
 */
package com.albevex.mhmh.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.albevex.mhmh.R

/**
 * View binding for layout/fragment_homepage.xml, written by hand in the shape the binding generator gives.
 */
class FragmentHomepageBinding(val root: View) {
    val vpBanner: ViewPager2 = root.findViewById(R.id.vp_banner)
    /**
     * Typed only as View, so without a cast only generic View properties can be set on these three
     * indicators.
     */
    val indicator1: View = root.findViewById(R.id.indicator1)
    val indicator2: View = root.findViewById(R.id.indicator2)
    val indicator3: View = root.findViewById(R.id.indicator3)
    val tvRecommendMore: TextView = root.findViewById(R.id.tv_recommend_more)
    val rvRemBookList: RecyclerView = root.findViewById(R.id.rv_rem_book_list)
    val tvNewMore: TextView = root.findViewById(R.id.tv_new_more)
    val rvRecentUpdates: RecyclerView = root.findViewById(R.id.rv_recent_updates)
    val tvManMore: TextView = root.findViewById(R.id.tv_man_more)
    val rvManBookList: RecyclerView = root.findViewById(R.id.rv_man_book_list)
    val llRecentReadEmpty: LinearLayout = root.findViewById(R.id.ll_recent_read_empty)
    val rvRecentRead: RecyclerView = root.findViewById(R.id.rv_recent_read)
    val tvRankingMore: TextView = root.findViewById(R.id.tv_ranking_more)
    val llPopularRankingEmpty: LinearLayout = root.findViewById(R.id.ll_popular_ranking_empty)
    val rvPopularRanking: RecyclerView = root.findViewById(R.id.rv_popular_ranking)
}
