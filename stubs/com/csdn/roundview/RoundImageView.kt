// Stand-in for the library view com.csdn.roundview.RoundImageView: an ImageView clipped to rounded corners.
package com.csdn.roundview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/**
 * Rounds its corners with a fixed 6 dp outline clip, and attrs reach only ImageView.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    private val radius = 6 * resources.displayMetrics.density

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}
