/*
 * Shows a full-screen vertical pager of video posts taken from one of the view model's feeds,
 * picked by a saved tab value, with an empty-feed message and a tab row with a compose icon laid
 * over it. TopTabs writes the tab, which swaps the source list, and an effect keyed on the tab
 * scrolls back to page 0. A second effect keyed on jumpToLatest forces For You at page 0 and then
 * reports back through onJumpHandled. Like, comment and profile actions from each page go to the
 * view model or the caller, passing the page's post id where needed.
 */
package com.xml.coolnote.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xml.coolnote.R
import com.xml.coolnote.ui.FeedViewModel
import com.xml.coolnote.ui.components.VideoPage

/**
 * The main feed: a full-screen vertical video pager with "For You" / "Following"
 * tabs and a compose button overlaid at the top.
 */
@Composable
fun FeedScreen(
    viewModel: FeedViewModel,
    onCompose: () -> Unit,
    onOpenProfile: () -> Unit,
    jumpToLatest: Boolean,
    onJumpHandled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Two feed tabs: "For You" and "Following".
    var tab by rememberSaveable { mutableStateOf(FeedTab.FOR_YOU) }
    // The source is picked again on every recomposition, and the pageCount lambda reads its size,
    // so the pager tracks whichever list is current.
    val source = if (tab == FeedTab.FOLLOWING) viewModel.followingFeed else viewModel.forYou
    val pagerState = rememberPagerState(pageCount = { source.size })

    // When asked to jump to the latest post, switch to For You -> newest (page 0).
    LaunchedEffect(jumpToLatest) {
        // The effect reruns only when the flag changes, so onJumpHandled is called after the
        // scroll to let the caller clear it. If the flag stays true, no later jump happens.
        if (jumpToLatest) {
            // If this changes the tab, the tab effect below also runs and scrolls page 0 of the
            // newly chosen list.
            tab = FeedTab.FOR_YOU
            pagerState.scrollToPage(0)
            onJumpHandled()
        }
    }

    // Switching tabs starts at that tab's newest post. The tab last scrolled for is saved too, so
    // the first run after a restore keeps the restored page.
    var shownTab by rememberSaveable { mutableStateOf(tab) }
    // For example, at page 5 of For You, tapping Following makes tab differ from shownTab, so
    // shownTab becomes Following and the pager goes to page 0.
    LaunchedEffect(tab) {
        if (tab != shownTab) {
            shownTab = tab
            pagerState.scrollToPage(0)
        }
    }

    // Full-screen black backdrop behind the pager.
    Box(modifier.fillMaxSize().background(Color.Black)) {
        // Composes one extra page on each side of the visible one. Keying by post id keeps page
        // state tied to its post when the list shifts, so ids must be unique within the list.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            key = { source[it].id },
        ) { page ->
            val post = source[page]
            // Each lambda captures this page's post id, so actions always hit the post being
            // shown.
            VideoPage(
                post = post,
                onToggleLike = { viewModel.toggleLike(post.id) },
                onAddComment = { text -> viewModel.addComment(post.id, text) },
                onOpenProfile = onOpenProfile,
            )
        }

        // With zero pages the pager draws nothing, so this message over the black backdrop is all
        // the user sees.
        if (source.isEmpty()) {
            EmptyFeed(Modifier.align(Alignment.Center))
        }

        // Declared last, so it draws above the pager and the empty message.
        TopTabs(
            tab = tab,
            onTabSelected = { tab = it },
            onCompose = onCompose,
            modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding(),
        )
    }
}

/**
 * Shows three centered lines of help text, each smaller and fainter than the one before.
 */
@Composable
private fun EmptyFeed(modifier: Modifier = Modifier) {
    Column(
        modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Your feed is empty", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Tap the + up top to drop your first video.",
            color = Color.White.copy(alpha = 0.70f),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Follow feeds show posts from accounts you follow.",
            color = Color.White.copy(alpha = 0.45f),
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun TopTabs(
    tab: FeedTab,
    onTabSelected: (FeedTab) -> Unit,
    onCompose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Adds one clickable label per FeedTab entry, in declaration order. The selected label is
        // bold full white and the others are dimmed to 55% alpha.
        FeedTab.entries.forEach { t ->
            val selected = tab == t
            Text(
                text = t.label,
                modifier = Modifier.clickable { onTabSelected(t) },
                color = if (selected) Color.White else Color.White.copy(alpha = 0.55f),
                fontSize = 17.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            )
        }
        VerticalDivider(
            modifier = Modifier.width(1.dp).height(22.dp),
            color = Color.White.copy(alpha = 0.35f),
        )
        // The 20dp add icon is the only compose trigger on this screen and calls onCompose
        // directly.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "New post",
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
                .clickable(onClick = onCompose),
            tint = Color.White,
        )
    }
}
