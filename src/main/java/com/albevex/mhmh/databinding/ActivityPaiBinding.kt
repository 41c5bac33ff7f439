package com.albevex.mhmh.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.albevex.mhmh.R

/**
 * View binding for layout/activity_pai.xml, written by hand in the shape the binding generator gives.
 */
class ActivityPaiBinding(val root: View) {
    val ivBack: TextView = root.findViewById(R.id.iv_back)
    val bannerRanking: LinearLayout = root.findViewById(R.id.banner_ranking)
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    val vpContent: ViewPager2 = root.findViewById(R.id.vp_content)
}
