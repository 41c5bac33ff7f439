package com.albevex.mhmh.base

import android.os.SystemClock
import android.view.View

/**
 * Runs block on click, ignoring a click that comes within interval milliseconds of the last one run.
 */
fun View.throttleClick(interval: Long = 500, block: View.() -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            block()
        }
    }
}
