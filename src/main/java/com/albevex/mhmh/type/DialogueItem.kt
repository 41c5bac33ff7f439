/*
 * One quote with its source title and speaking character, marked Serializable.
 */
package com.albevex.mhmh.type

import java.io.Serializable

data class DialogueItem(
    val quote: String,
    val source: String,
    val character: String
) : Serializable
