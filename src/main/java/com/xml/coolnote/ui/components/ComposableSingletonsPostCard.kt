package com.xml.coolnote.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.xml.coolnote.R

/**
 * Holds each composable lambda as one shared instance, so callers get the same object on every
 * recomposition.
 */
internal object ComposableSingletonsPostCard {
  var lambda_868138623: @Composable () -> Unit = {
  	Text("Add a comment…")
  }

  /**
   * Both icons in this object use ic_send; only the description and tint differ.
   */
  var lambda_1486927334: @Composable () -> Unit = {
  	Icon(
  		painterResource(R.drawable.ic_send), "Send comment",
  		tint                = MaterialTheme.colorScheme.primary
  	)
  }

  var lambda_1809739106: @Composable () -> Unit = {
  	Icon(
  		painterResource(R.drawable.ic_send), "Share",
  		tint               = MaterialTheme.colorScheme.onSurfaceVariant
  	)
  }
}
