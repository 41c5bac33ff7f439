package com.albevex.mhmh.homepage

import com.albevex.mhmh.comic.bean.BookItemBean

/**
 * 人气排行数据类
 */
data class PopularRankingItem(
    val book: BookItemBean,
    val rank: Int,
    val viewCount: String,
    val hotCount: String,
    val rating: String
)
