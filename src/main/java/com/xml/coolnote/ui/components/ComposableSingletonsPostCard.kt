/*
 * Holds reusable composable slot contents for a post card: a comment field placeholder, a send
 * icon tinted with the theme primary color, and a share icon.
 */
package com.xml.coolnote.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.xml.coolnote.R

internal object ComposableSingletonsPostCard {
  var addCommentPlaceholder: @Composable () -> Unit = {
  	Text("Add a comment…")
  }

  var sendCommentIcon: @Composable () -> Unit = {
  	Icon(
  		painterResource(R.drawable.ic_send), "Send comment",
  		tint                = MaterialTheme.colorScheme.primary
  	)
  }

  /**
   * Reuses the send drawable, tinted with onSurfaceVariant instead of primary.
   */
  var shareIcon: @Composable () -> Unit = {
  	Icon(
  		painterResource(R.drawable.ic_send), "Share",
  		tint               = MaterialTheme.colorScheme.onSurfaceVariant
  	)
  }
}
