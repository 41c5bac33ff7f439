package com.albevex.mhmh.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R

/**
 * View binding for layout/activity_list.xml, written by hand in the shape the binding generator gives.
 */
class ActivityListBinding(val root: View) {
    val ivBack: TextView = root.findViewById(R.id.iv_back)
    val rvList: RecyclerView = root.findViewById(R.id.rv_list)
}
