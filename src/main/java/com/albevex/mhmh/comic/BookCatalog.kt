package com.albevex.mhmh.comic

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.albevex.mhmh.R
import com.albevex.mhmh.comic.bean.BookItemBean

/**
 * The book catalogue in res/raw/books.json, read once and shared by every screen that lists books.
 */
object BookCatalog {

    private var books: List<BookItemBean>? = null

    fun books(context: Context): List<BookItemBean> = books
        ?: context.resources.openRawResource(R.raw.books).reader().use {
            Gson().fromJson<List<BookItemBean>>(it, object : TypeToken<List<BookItemBean>>() {}.type)
        }.also { books = it }
}
