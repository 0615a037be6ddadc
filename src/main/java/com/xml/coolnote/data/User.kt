package com.xml.coolnote.data

import androidx.compose.ui.graphics.Color

/** A user in the feed. */
data class User(
    val id: Int,
    val name: String,
    val handle: String,
    val color: Color,
    val bio: String = "",
)
