/*
 * Holds composable slot contents for a video page that use fixed colors rather than theme colors:
 * a large heart, a grey comment placeholder, a send icon and an empty slot.
 */
package com.xml.coolnote.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.xml.coolnote.R

internal object ComposableSingletonsVideoPageKt {
  /**
   * The AnimatedVisibilityScope receiver lets this lambda serve as AnimatedVisibility content; the
   * heart has no content description.
   */
  var bigHeartIcon: @Composable AnimatedVisibilityScope.() -> Unit =
      {
      	Icon(
        	painterResource(R.drawable.ic_favorite), null,
          Modifier.size(96.dp),
        Color(0xFFE53935)
        )
      }

  var addCommentPlaceholder: @Composable () -> Unit = {
  	Text("Add comment...", color = Color(0xFF9AA0A6))
  }

  var sendCommentIcon: @Composable () -> Unit = {
  	Icon(
  	  painterResource(R.drawable.ic_send), "Send comment",
  	  Modifier.size(28.dp),
  	  tint                = Color(0xFFFE2C55)
  	  )
  }

  /**
   * A zero-size spacer for slots that must be filled but show nothing.
   */
  var emptySlot: @Composable () -> Unit = {
  	Spacer(Modifier.size(0.dp))
  }
}
