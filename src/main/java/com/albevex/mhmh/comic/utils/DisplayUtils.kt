/*
 * Scales dp by screen density: 8dp at density 2 gives 16px.
 */
package com.albevex.mhmh.comic.utils

import android.content.Context

object DisplayUtils {

    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
