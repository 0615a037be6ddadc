package com.xml.coolnote.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedViewModelTest {
    private val viewModel = FeedViewModel()

    @Test
    fun createPostTrimsIgnoresBlankAndInsertsNewestFirst() {
        assertFalse(viewModel.createPost("  \n "))
        assertTrue(viewModel.posts.isEmpty())

        assertTrue(viewModel.createPost("  hello "))
        viewModel.createPost("world")
        viewModel.createPost("again")
        assertEquals(listOf(2, 1, 0), viewModel.forYou.map { it.id })
        val first = viewModel.posts.last()
        assertEquals("hello", first.content)
        assertEquals("H", first.watermark)
        assertEquals(viewModel.currentUser, first.author)
    }

    @Test
    fun toggleLikeFlipsStateAndCountAndIgnoresUnknownIds() {
        viewModel.createPost("post")
        val post = viewModel.posts[0]
        viewModel.toggleLike(post.id)
        assertTrue(post.liked)
        assertEquals(1, post.likes)
        viewModel.toggleLike(42)
        assertEquals(1, post.likes)
        viewModel.toggleLike(post.id)
        assertFalse(post.liked)
        assertEquals(0, post.likes)
    }

    @Test
    fun addCommentTrimsAndIgnoresBlankAndUnknownIds() {
        viewModel.createPost("post")
        val post = viewModel.posts[0]
        viewModel.addComment(post.id, "   ")
        viewModel.addComment(42, "lost")
        assertTrue(post.comments.isEmpty())
        viewModel.addComment(post.id, " nice ")
        viewModel.addComment(post.id, "nice")
        assertEquals(listOf("nice", "nice"), post.comments.map { it.text })
        assertEquals(viewModel.currentUser, post.comments[0].author)
    }

    @Test
    fun feedsSplitOwnPostsAndSumTheirLikes() {
        viewModel.createPost("one")
        viewModel.createPost("two")
        viewModel.toggleLike(0)
        viewModel.toggleLike(1)
        assertTrue(viewModel.followingFeed.isEmpty())
        assertEquals(listOf("two", "one"), viewModel.myPosts.map { it.content })
        assertEquals(2, viewModel.myLikes)
    }
}
