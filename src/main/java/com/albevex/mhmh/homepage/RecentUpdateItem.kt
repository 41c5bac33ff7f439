/*
 * Carries a book with ready-to-show chapter, update-time and view-count strings.
 */
package com.albevex.mhmh.homepage

import com.albevex.mhmh.comic.bean.BookItemBean

data class RecentUpdateItem(
    val book: BookItemBean,
    val chapterTitle: String,
    val updateDesc: String,
    val viewDesc: String
)
