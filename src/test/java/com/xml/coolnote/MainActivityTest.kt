package com.xml.coolnote

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.xml.coolnote.ui.FeedViewModel
import com.xml.coolnote.ui.screens.FeedScreen
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Each job of the app, run from MainActivity as a user would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun post(text: String) {
        rule.onNodeWithContentDescription("New post").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithText("Post").performClick()
    }

    /** The start: README's start command runs this test alone and looks at target/pulse.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startsOnTheEmptyFeed() {
        rule.onNodeWithText("For You").assertIsDisplayed()
        rule.onNodeWithText("Following").assertIsDisplayed()
        rule.onNodeWithContentDescription("New post").assertIsDisplayed()
        rule.onNodeWithText("Your feed is empty").assertIsDisplayed()

        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/pulse.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun writesPostsAndJumpsToTheNewest() {
        rule.onNodeWithContentDescription("New post").performClick()
        rule.onNodeWithText("0/280").assertIsDisplayed()
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        rule.onNodeWithText("3/280").assertIsDisplayed()
        rule.onNodeWithText("Post").assertIsNotEnabled()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("New post").assertDoesNotExist()
        rule.onNodeWithText("Your feed is empty").assertIsDisplayed()

        post("  hello world ")
        rule.onNodeWithText("New post").assertDoesNotExist()
        rule.onNodeWithText("hello world").assertIsDisplayed()
        rule.onNodeWithText("@alexonthey").assertIsDisplayed()
        rule.onNodeWithText("original sound - alexonthey").assertIsDisplayed()

        rule.onNodeWithContentDescription("New post").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("second")
        rule.onNodeWithText("Post").assertIsEnabled().performClick()
        rule.onNodeWithText("second").assertIsDisplayed()
    }

    /** On a narrow screen the sound caption overflows its row and scrolls; real fonts measure it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w240dp-h891dp-xxhdpi")
    fun longSoundCaptionScrolls() {
        rule.onNodeWithContentDescription("New post").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("narrow")
        // An endless animation runs in a test only while the clock is driven by hand.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Post").performClick()
        rule.mainClock.advanceTimeBy(500)
        val caption = rule.onNodeWithText("original sound - alexonthey")
        val start = caption.getUnclippedBoundsInRoot().left
        rule.mainClock.advanceTimeBy(4_000)
        assertTrue(caption.getUnclippedBoundsInRoot().left < start)
    }

    /** The feed leaves and comes back with its saved state, as when the activity is recreated. */
    @Test
    fun restoredFeedKeepsItsPage() {
        val viewModel = FeedViewModel()
        viewModel.createPost("first")
        viewModel.createPost("second")
        var shown by mutableStateOf(true)
        rule.runOnUiThread {
            rule.activity.setContent {
                val saved = rememberSaveableStateHolder()
                if (shown) saved.SaveableStateProvider("feed") { FeedScreen(viewModel, {}, {}, false, {}) }
            }
        }
        rule.onRoot().performTouchInput { swipeUp() }
        rule.onNodeWithText("first").assertIsDisplayed()
        shown = false
        rule.onNodeWithText("first").assertDoesNotExist()
        shown = true
        rule.onNodeWithText("first").assertIsDisplayed()
        // Switching tabs still starts at the newest post.
        rule.onNodeWithText("Following").performClick()
        rule.onNodeWithText("For You").performClick()
        rule.onNodeWithText("second").assertIsDisplayed()
    }

    @Test
    fun followingHidesOwnPosts() {
        post("mine")
        rule.onNodeWithText("Following").performClick()
        rule.onNodeWithText("Your feed is empty").assertIsDisplayed()
        rule.onNodeWithText("mine").assertDoesNotExist()
        rule.onNodeWithText("For You").performClick()
        rule.onNodeWithText("mine").assertIsDisplayed()
    }

    @Test
    fun likesByButtonAndDoubleTap() {
        post("like me")
        rule.onAllNodesWithText("0").assertCountEquals(2)
        rule.onNodeWithContentDescription("Like").performClick()
        rule.onNodeWithContentDescription("Unlike").assertIsDisplayed()
        rule.onNodeWithText("1").assertIsDisplayed()
        rule.onNodeWithContentDescription("Unlike").performClick()
        rule.onAllNodesWithText("0").assertCountEquals(2)

        rule.onNodeWithText("like me").performTouchInput { doubleClick() }
        rule.onNodeWithContentDescription("Unlike").assertIsDisplayed()
        rule.onNodeWithText("1").assertIsDisplayed()
    }

    @Test
    fun commentsAreTrimmedAndMayRepeat() {
        post("talk to me")
        rule.onNodeWithContentDescription("Comment").performClick()
        rule.onNodeWithText("0 comments").assertIsDisplayed()
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.onNodeWithText("0 comments").assertIsDisplayed()

        rule.onNode(hasSetTextAction()).performTextReplacement("  nice  ")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.onNodeWithText("0 comments").assertDoesNotExist()
        rule.onNodeWithText("1").assertIsDisplayed()

        rule.onNodeWithContentDescription("Comment").performClick()
        rule.onNodeWithText("1 comments").assertIsDisplayed()
        rule.onNodeWithText("nice").assertIsDisplayed()
        rule.onNode(hasSetTextAction()).performTextInput("nice")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.onNodeWithContentDescription("Comment").performClick()
        rule.onNodeWithText("2 comments").assertIsDisplayed()
        rule.onAllNodesWithText("nice").assertCountEquals(2)
    }

    @Test
    fun shareShowsToast() {
        post("share me")
        rule.onNodeWithContentDescription("Share").performClick()
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun avatarOpensProfileAndBackReturns() {
        post("my post")
        rule.onNode(hasText("AR") and hasClickAction()).performClick()
        rule.onNodeWithText("Alex Rivera").assertIsDisplayed()
        rule.onNodeWithText("just vibing").assertIsDisplayed()
        rule.onNodeWithText("Followers").assertIsDisplayed()
        rule.onNodeWithText("Likes").assertIsDisplayed()
        // The feed stays composed under the profile, so the handle and the post stand twice.
        rule.onAllNodesWithText("@alexonthey").assertCountEquals(2)
        rule.onAllNodesWithText("my post").assertCountEquals(2)

        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("just vibing").assertDoesNotExist()
        rule.onNodeWithText("my post").assertIsDisplayed()
    }
}
