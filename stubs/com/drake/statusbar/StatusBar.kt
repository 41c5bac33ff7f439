// Stand-in for the status-bar library com.drake.statusbar: the two calls the app makes, done on the window.
package com.drake.statusbar

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.statusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}

/**
 * darkMode true gives dark status-bar icons, for a light status bar.
 */
fun Activity.darkMode(darkMode: Boolean = true) {
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkMode
}
