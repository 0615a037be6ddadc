package com.xml.coolnote.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.xml.coolnote.data.Comment
import com.xml.coolnote.data.Post
import com.xml.coolnote.data.PulseBlue
import com.xml.coolnote.data.PulseCyan
import com.xml.coolnote.data.User

/**
 * Holds the in-memory feed for the lifetime of the activity. Backed by a
 * SnapshotStateList so composables observing it recompose when posts change.
 */
class FeedViewModel {
    val currentUser = User(
        id = 0,
        name = "Alex Rivera",
        handle = "alexonthey",
        color = PulseBlue,
        bio = "just vibing",
    )

    val posts = mutableStateListOf<Post>()
    private var nextPostId = 0

    var followers by mutableIntStateOf(0)
        private set
    var following by mutableIntStateOf(0)
        private set

    /** All posts, newest first (posts are inserted at index 0). */
    val forYou: List<Post>
        get() = posts

    /** Posts written by users other than the signed-in user. */
    val followingFeed: List<Post>
        get() = posts.filter { it.author.id != currentUser.id }

    val myPosts: List<Post>
        get() = posts.filter { it.author.id == currentUser.id }

    val myLikes: Int
        get() = myPosts.sumOf { it.likes }

    /**
     * An unknown id is ignored; like state and count always flip together, so a count is never
     * double-counted.
     */
    fun toggleLike(postId: Int) {
        val p = posts.firstOrNull { it.id == postId } ?: return
        if (p.liked) {
            p.liked = false
            p.likes -= 1
        } else {
            p.liked = true
            p.likes += 1
        }
    }

    /**
     * Unknown ids and blank text are ignored; comments are stored trimmed.
     */
    fun addComment(postId: Int, text: String) {
        val p = posts.firstOrNull { it.id == postId } ?: return
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        // Assigns a new list so the post's comment state sees the change.
        p.comments = p.comments + Comment(currentUser, trimmed)
    }

    /** Create a new post by the signed-in user. Returns true if something was posted. */
    fun createPost(content: String): Boolean {
        val trimmed = content.trim()
        // Also guarantees the watermark below has a first character to take.
        if (trimmed.isEmpty()) return false
        // Inserting at index 0 keeps posts newest first for forYou.
        posts.add(
            0,
            Post(
                id = nextPostId,
                author = currentUser,
                content = trimmed,
                timestamp = "Just now",
                gradient = listOf(PulseCyan, PulseBlue, Color(0xFF4527A0)),
                watermark = trimmed.first().toString().uppercase(),
                sound = "original sound - alexonthey",
            ),
        )
        // Incremented only after a post is added, so ids run 0, 1, 2… without reuse.
        nextPostId++
        return true
    }
}
