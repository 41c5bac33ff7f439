/*
 * One history entry; lastReadChapter holds the chapter number as text.
 */
package com.albevex.mhmh.comic.bean

data class ReadingHistoryItem(
    val bookId: String,
    val bookName: String,
    val coverUrl: String,
    val lastReadChapter: String
)
