package com.albevex.mhmh.comic.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.albevex.mhmh.R

object ImageLoadUtil {

    /**
     * Shows the app icon while the image loads and when it fails.
     */
    fun showImgWithDefault(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).placeholder(R.mipmap.ic_app).error(R.mipmap.ic_app).into(imageView)
    }
}
