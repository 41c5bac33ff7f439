package com.albevex.mhmh.databinding

import android.view.View
import android.widget.TextView
import com.albevex.mhmh.R

/**
 * View binding for layout/activity_text.xml, written by hand in the shape the binding generator gives.
 */
class ActivityTextBinding(val root: View) {
    val ivBack: TextView = root.findViewById(R.id.iv_back)
    val tvText: TextView = root.findViewById(R.id.tv_text)
}
