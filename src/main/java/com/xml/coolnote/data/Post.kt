package com.xml.coolnote.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * A single post. Mutable like/comment state is held as
 * Compose state so the UI updates reactively when it changes.
 */
class Post(
    val id: Int,
    val author: User,
    val content: String,
    val timestamp: String,
    val gradient: List<Color>,
    val watermark: String,
    val sound: String,
) {
    /**
     * Starts unliked with zero likes; toggleLike keeps the two in step.
     */
    var likes by mutableIntStateOf(0)
    var liked by mutableStateOf(false)
    /**
     * Replace the whole list to change comments, since only assigning this property notifies
     * observers.
     */
    var comments: List<Comment> by mutableStateOf(emptyList())
}
