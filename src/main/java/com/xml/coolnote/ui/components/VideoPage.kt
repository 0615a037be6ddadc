/*
 * Builds a full-screen post page in Compose: a gradient background with a large faint watermark, a
 * dark scrim, the author and caption at the bottom left, and a column of actions at the bottom
 * right. VideoPage holds only two pieces of UI state, whether the comment sheet is open and
 * whether the double-tap heart is showing. Likes, comments and profile opening go out through the
 * caller's callbacks, and the counts drawn come from post, so a change shows up only when the
 * caller passes an updated Post. The rail's comment button opens the sheet, and sending a comment
 * or dismissing the sheet closes it.
 */
package com.xml.coolnote.ui.components

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xml.coolnote.R
import com.xml.coolnote.data.Comment
import com.xml.coolnote.data.Post
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A full-screen vertical post, drawn from gradients, text and shapes.
 */
@Composable
fun VideoPage(
    post: Post,
    onToggleLike: () -> Unit,
    onAddComment: (String) -> Unit,
    onOpenProfile: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Controls whether CommentSheet is composed below the Box; the sheet's own draft text lives
    // only while it is composed.
    var showComments by remember { mutableStateOf(false) }
    // True while the double-tap heart is showing; set by the tap detector and cleared by the
    // effect below.
    var bigHeart by remember { mutableStateOf(false) }

    // The effect is keyed on bigHeart, so it starts its 900 ms timer only when the flag changes to
    // true. Setting it true again while it is already true does not restart the timer, so a second
    // double tap within 900 ms does not keep the heart up longer.
    LaunchedEffect(bigHeart) {
        if (bigHeart) {
            delay(900)
            bigHeart = false
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(post.gradient))
            .pointerInput(Unit) {
                // A double tap calls onToggleLike whatever post.liked is, so a double tap on an
                // already liked post goes through the same toggle, while the heart animation plays
                // either way.
                detectTapGestures(onDoubleTap = {
                    onToggleLike()
                    bigHeart = true
                })
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Box children draw in order, so the watermark sits under the scrim, and the heart, text
        // and rail are drawn over both.
        Watermark(post)
        // Scrim darkens the top by 0.25 and the bottom by 0.45 alpha black, with a clear middle,
        // so white text near the edges stays readable over any post gradient.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.25f),
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.45f),
                        ),
                    ),
                ),
        )

        // The heart grows from 0.4 scale while fading in, then keeps growing to 1.4 scale while
        // fading out once bigHeart returns to false.
        AnimatedVisibility(
            visible = bigHeart,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn() + scaleIn(initialScale = 0.4f),
            exit = fadeOut() + scaleOut(targetScale = 1.4f),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_favorite),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(120.dp),
            )
        }

        // PostInfo stays in the bottom-left corner, and ActionRail is aligned bottom-end in the
        // same Box, so the two overlap horizontally unless PostInfo's end padding keeps the text
        // clear.
        PostInfo(post, Modifier.align(Alignment.BottomStart))
        ActionRail(
            post = post,
            onToggleLike = onToggleLike,
            onComment = { showComments = true },
            onShare = {},
            onOpenProfile = onOpenProfile,
            modifier = Modifier.align(Alignment.BottomEnd),
        )
    }

    // CommentSheet is only in the composition while showComments is true; its onDismiss and its
    // send path both set the flag back to false.
    if (showComments) {
        CommentSheet(
            post = post,
            onAddComment = onAddComment,
            onDismiss = { showComments = false },
        )
    }
}

@Composable
private fun Watermark(post: Post) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Three copies of the watermark at 220 sp, with a 200 sp line height tighter than the
            // font size, so wrapped lines sit closer together; 0.16 alpha keeps it a faint
            // background texture.
            Text(
                post.watermark.repeat(3),
                color = Color.White.copy(alpha = 0.16f),
                fontSize = 220.sp,
                fontWeight = FontWeight.Black,
                lineHeight = 200.sp,
            )
        }
    }
}

@Composable
private fun PostInfo(post: Post, modifier: Modifier = Modifier) {
    // The 88 dp end padding leaves room for the 48 dp wide rail plus its 12 dp end padding, with a
    // gap; both system bar paddings keep the text clear of the status and navigation bars.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .statusBarsPadding()
            .padding(start = 16.dp, end = 88.dp, top = 24.dp, bottom = 18.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Avatar(post.author.name, post.author.color, size = 30.dp)
            Spacer(Modifier.width(10.dp))
            // The handle is prefixed with "@" and cut to one line with an ellipsis so a long
            // handle cannot push the row taller.
            Text(
                "@${post.author.handle}",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(Modifier.size(8.dp))
        // The caption is limited to four lines, ending with an ellipsis when longer.
        Text(
            post.content,
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.size(8.dp))
        MarqueeRow(post.sound)
    }
}

@Composable
private fun MarqueeRow(text: String) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_music_note),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(6.dp))
        MarqueeText(text)
    }
}

/**
 * Horizontally scrolling caption when it overflows, otherwise sitting still.
 * The scroll position is a pixel offset held in an [Animatable].
 */
@Composable
private fun MarqueeText(text: String) {
    // Negative one marks a width not yet measured; the effect below only starts scrolling once the
    // container reports a positive width.
    val containerWidth = remember { mutableFloatStateOf(-1f) }
    // Also starts at negative one, which is never greater than a measured container width, so no
    // scroll starts before the text is measured.
    val textWidth = remember { mutableFloatStateOf(-1f) }
    val offsetX = remember { Animatable(0f) }

    val scope = rememberCoroutineScope()

    // Re-runs whenever either measured width changes. With text 500 px wide in a 300 px container,
    // the target is -200, so the text slides 200 px left over 8 seconds, about 25 px per second,
    // then jumps back to 0 and repeats.
    LaunchedEffect(textWidth.floatValue, containerWidth.floatValue) {
        if (containerWidth.floatValue > 0 && textWidth.floatValue > containerWidth.floatValue) {
            // The animation runs in the remembered composable scope rather than the effect's
            // scope. A later snapTo or animateTo on the same Animatable interrupts any animation
            // still running on it, so a re-run restarts the scroll from zero.
            scope.launch {
                offsetX.snapTo(0f)
                offsetX.animateTo(
                    targetValue = -(textWidth.floatValue - containerWidth.floatValue),
                    animationSpec = infiniteRepeatable(
                        animation = tween(8_000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart,
                    ),
                )
            }
        }
    }

    // clipToBounds hides the part of the wider text that lies outside the row, and this Box's
    // measured width becomes containerWidth.
    Box(
        Modifier
            .fillMaxWidth()
            .clipToBounds()
            .onSizeChanged { containerWidth.floatValue = it.width.toFloat() },
        contentAlignment = Alignment.TopStart,
    ) {
        // offsetX is read inside the graphicsLayer block, so each animation frame only updates the
        // layer's translation and does not recompose the Text. The unbounded width lets the Text
        // measure its whole line, so an overflow shows in textWidth.
        Text(
            text = text,
            modifier = Modifier
                .graphicsLayer { translationX = offsetX.value }
                .wrapContentWidth(Alignment.Start, unbounded = true)
                .onSizeChanged { textWidth.floatValue = it.width.toFloat() },
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
        )
    }
}

@Composable
private fun ActionRail(
    post: Post,
    onToggleLike: () -> Unit,
    onComment: () -> Unit,
    onShare: () -> Unit,
    onOpenProfile: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Share action needs a Context to show its Toast.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .padding(end = 12.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RailAvatar(post.author.name, post.author.color, onOpenProfile)

        // post.liked picks the filled or outline heart, the red or white tint and the Like or
        // Unlike description together; the likes count is shown as a plain number with no
        // abbreviation.
        RailAction(
            icon = if (post.liked) R.drawable.ic_favorite else R.drawable.ic_favorite_border,
            label = post.likes.toString(),
            contentDescription = if (post.liked) "Unlike" else "Like",
            onClick = onToggleLike,
            tint = if (post.liked) Color(0xFFE53935) else Color.White,
        )
        // The count comes from the comments list size, the same value the sheet header shows.
        RailAction(
            icon = R.drawable.ic_comment,
            label = post.comments.size.toString(),
            contentDescription = "Comment",
            onClick = onComment,
        )
        // Tapping Share shows a short "Link copied" Toast.
        RailAction(
            icon = R.drawable.ic_repost,
            label = "Share",
            contentDescription = "Share",
            onClick = {
                Toast.makeText(context, "Link copied", Toast.LENGTH_SHORT).show()
            },
        )
        SoundDisc(Modifier.size(44.dp))
    }
}

@Composable
private fun RailAvatar(userName: String, userColor: Color, onClick: () -> Unit) {
    // A 48 dp white circle holds a 44 dp avatar, leaving a 2 dp white ring; clickable comes after
    // clip, so the touch ripple is clipped to the circle.
    Box(
        modifier = Modifier
            .size(48.dp)
            .shadow(4.dp, CircleShape)
            .clip(CircleShape)
            .background(Color.White)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Avatar(userName, userColor, size = 44.dp)
    }
    Box(Modifier.size(48.dp).border(2.dp, Color.White, CircleShape))
}

@Composable
private fun RailAction(
    icon: Int,
    label: String,
    contentDescription: String,
    onClick: () -> Unit,
    tint: Color = Color.White,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The 44 dp button gives a larger touch target than the 32 dp icon inside it.
        IconButton(onClick = onClick, modifier = Modifier.size(44.dp)) {
            Icon(
                painter = painterResource(icon),
                contentDescription = contentDescription,
                tint = tint,
                modifier = Modifier.size(32.dp),
            )
        }
        Text(label, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The spinning sound disc. */
@Composable
private fun SoundDisc(modifier: Modifier = Modifier) {
    // Makes one full turn every 12 seconds at a constant 30 degrees per second, restarting from 0
    // each turn.
    val transition = rememberInfiniteTransition(label = "disc")
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(12_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "angle",
    )
    // Rotation applies to the whole disc, so the sweep gradient itself is what visibly spins; the
    // ring and hub are circles and look the same at any angle.
    Box(modifier.rotate(angle), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(
                    Brush.sweepGradient(
                        listOf(Color(0xFF2E3036), Color(0xFF666B73), Color(0xFF26282E)),
                    ),
                ),
        )
        // A 26 dp dark ring and a 10 dp hub are drawn over the gradient, in that order, to mark
        // the center.
        Box(Modifier.size(26.dp).border(2.dp, Color(0xFF0F1012), CircleShape))
        Box(
            Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(Color(0xFF0F1012))
                .border(2.dp, Color(0xFF555A61), CircleShape),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CommentSheet(
    post: Post,
    onAddComment: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The draft is remembered inside the sheet, so it is lost when the sheet leaves the
    // composition after a dismissal.
    var commentText by remember { mutableStateOf("") }
    // Skipping the partial state makes the sheet open fully expanded and hide straight to closed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color(0xFF16171C),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(bottom = 16.dp),
        ) {
            Text(
                "${post.comments.size} comments",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 12.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
            )

            // The list is capped at 280 dp so the input row below stays on screen however many
            // comments there are.
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 280.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
                // Items are keyed by position, since one user may post the same text twice.
                items(post.comments) { comment ->
                    CommentRow(comment)
                }
            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = commentText,
                    onValueChange = { commentText = it },
                    modifier = Modifier.weight(1f),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
                    placeholder = { Text("Add comment...", color = Color(0xFF94A3B8)) },
                    shape = RoundedCornerShape(24.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedContainerColor = Color(0xFF23252B),
                        unfocusedContainerColor = Color(0xFF23252B),
                        cursorColor = Color.White,
                    ),
                )
                // Empty or whitespace-only input is ignored. Otherwise the text is handed to
                // onAddComment, the field is cleared, and the sheet closes.
                IconButton(onClick = {
                    if (commentText.isNotBlank()) {
                        onAddComment(commentText)
                        commentText = ""
                        // hide runs its slide-out animation first, and only then does onDismiss
                        // clear showComments, so the sheet is not removed in the middle of the
                        // animation.
                        scope.launch {
                            sheetState.hide()
                            onDismiss()
                        }
                    }
                }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_repost),
                        contentDescription = "Send",
                        tint = Color.White,
                    )
                }
            }
        }
    }
}

@Composable
private fun CommentRow(comment: Comment) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Comment avatars are 32 dp, smaller than the 44 dp avatar on the rail.
        Avatar(comment.author.name, comment.author.color, size = 32.dp)
        Spacer(Modifier.width(10.dp))
        Column {
            // The author name is dimmed to 0.7 alpha and kept to one line, while the comment text
            // below it wraps without a line limit.
            Text(
                text = comment.author.name,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(comment.text, color = Color.White, fontSize = 14.sp)
        }
    }
}
