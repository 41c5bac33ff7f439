/*
 * Pairs a book with its read progress, shown as a percentage.
 */
package com.albevex.mhmh.homepage

import com.albevex.mhmh.comic.bean.BookItemBean

data class RecentReadItem(
    val book: BookItemBean,
    val readProgress: Int
)
