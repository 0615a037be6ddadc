package com.xml.coolnote.data

/** A comment attached to a post. */
data class Comment(
    val author: User,
    val text: String,
)
