package com.albevex.mhmh.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.albevex.mhmh.R

/**
 * View binding for layout/fragment_type.xml, written by hand in the shape the binding generator gives.
 */
class FragmentTypeBinding(val root: View) {
    val rvDialogueList: RecyclerView = root.findViewById(R.id.rv_dialogue_list)
}
