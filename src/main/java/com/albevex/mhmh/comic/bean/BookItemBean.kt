package com.albevex.mhmh.comic.bean

import java.io.Serializable

/**
 * viewCount holds the latest chapter number as text.
 */
data class BookItemBean(
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    var coverUrl: String,
    val viewCount: String,
    val isFavorite: Boolean,
    val contentTags: List<String>,
    val detailContent: String = ""
) : Serializable
