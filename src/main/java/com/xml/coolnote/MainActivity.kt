/*
 * Hosts a Compose app in which one feed view model is shared by the feed, create-post and profile
 * screens. The feed is always composed, and at most one overlay, chosen by an enum state, is drawn
 * above it. After a post, the overlay closes and a jump flag is passed to the feed, which clears
 * it through a callback.
 */
package com.xml.coolnote

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.xml.coolnote.ui.FeedViewModel
import com.xml.coolnote.ui.screens.CreatePostScreen
import com.xml.coolnote.ui.screens.FeedScreen
import com.xml.coolnote.ui.screens.ProfileScreen
import com.xml.coolnote.ui.theme.PulseTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            PulseApp()
        }
    }
}

private enum class Overlay { NONE, CREATE, PROFILE }

/**
 * Own the feed view model and manage freeform overlays (create / profile) on
 * top of the always-on feed.
 */
@Composable
fun PulseApp() {
    // The view model survives recomposition only, because it is held by remember rather than a
    // view model store.
    val viewModel: FeedViewModel = remember { FeedViewModel() }
    var overlay by remember { mutableStateOf(Overlay.NONE) }
    // Stays true until the feed calls onJumpHandled, so each successful post triggers one jump.
    var jumpToLatest by remember { mutableStateOf(false) }

    // Later Box children draw over earlier ones, so an overlay covers the feed while the feed
    // keeps its composed state.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        FeedScreen(
            viewModel = viewModel,
            onCompose = { overlay = Overlay.CREATE },
            onOpenProfile = { overlay = Overlay.PROFILE },
            jumpToLatest = jumpToLatest,
            onJumpHandled = { jumpToLatest = false },
        )

        when (overlay) {
            Overlay.CREATE -> CreatePostScreen(
                viewModel = viewModel,
                onBack = { overlay = Overlay.NONE },
                onPosted = {
                    overlay = Overlay.NONE
                    jumpToLatest = true
                },
            )
            Overlay.PROFILE -> ProfileScreen(
                viewModel = viewModel,
                onBack = { overlay = Overlay.NONE },
            )
            // With no overlay, only the feed is visible.
            Overlay.NONE -> Unit
        }
    }
}

/**
 * Renders the full app, with its own fresh view model, in the IDE preview.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PulseAppPreview() {
    PulseTheme {
        PulseApp()
    }
}
