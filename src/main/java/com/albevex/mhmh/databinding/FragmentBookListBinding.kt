package com.albevex.mhmh.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R

/**
 * View binding for layout/fragment_book_list.xml, written by hand in the shape the binding generator gives.
 */
class FragmentBookListBinding(val root: View) {
    val rvList: RecyclerView = root.findViewById(R.id.rv_list)
}
