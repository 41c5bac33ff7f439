package com.albevex.mhmh.comic

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.bean.ReadingHistoryItem

/**
 * The reading records kept in SharedPreferences as Gson JSON: the history, each book's last-read chapter, the
 * cached chapter lists the read % is worked out from, and the favourites.
 */
object ReadingRecords {

    /**
     * Field names are the cached JSON keys that the progress readers parse.
     */
    data class Chapter(val id: String, val number: String)

    fun history(context: Context): MutableList<ReadingHistoryItem> =
        readList(context, "reading_history", "history_list", ReadingHistoryItem::class.java)

    fun favorites(context: Context): MutableList<BookItemBean> =
        readList(context, "favorites", "favorite_list", BookItemBean::class.java)

    fun lastReadChapterId(context: Context, bookId: String): String? =
        context.getSharedPreferences("reading_progress", Context.MODE_PRIVATE).getString("book_$bookId", null)

    fun cacheChapters(context: Context, bookId: String, chapters: List<Chapter>) {
        writeList(context, "chapter_list_cache", "series_$bookId", chapters)
    }

    /**
     * Saves the chapter as the book's last read and moves the book to the front of the history, dropping its
     * older entry.
     */
    fun markRead(context: Context, book: BookItemBean, chapter: Chapter) {
        context.getSharedPreferences("reading_progress", Context.MODE_PRIVATE).edit()
            .putString("book_${book.id}", chapter.id).apply()
        val history = history(context)
        history.removeAll { it.bookId == book.id }
        history.add(0, ReadingHistoryItem(book.id, book.name.ifBlank { book.title }, book.coverUrl, chapter.number))
        writeList(context, "reading_history", "history_list", history)
    }

    /**
     * Adds the book to the favourites, or removes it if it is there; returns whether it is a favourite now.
     */
    fun toggleFavorite(context: Context, book: BookItemBean): Boolean {
        val favorites = favorites(context)
        val removed = favorites.removeAll { it.id == book.id }
        if (!removed) {
            favorites.add(0, book)
        }
        writeList(context, "favorites", "favorite_list", favorites)
        return !removed
    }

    private fun <T> readList(context: Context, file: String, key: String, type: Class<T>): MutableList<T> {
        val json = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null)
            ?: return mutableListOf()
        return Gson().fromJson(json, TypeToken.getParameterized(MutableList::class.java, type).type)
    }

    private fun writeList(context: Context, file: String, key: String, list: List<Any>) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, Gson().toJson(list)).apply()
    }
}
