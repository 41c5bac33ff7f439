package com.albevex.mhmh.databinding

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.albevex.mhmh.R

/**
 * View binding for layout/activity_main.xml, written by hand in the shape the binding generator gives.
 */
class ActivityMainBinding(val root: View) {
    val tabBar: TabLayout = root.findViewById(R.id.tab_bar)
}
