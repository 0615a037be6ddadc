package com.xml.coolnote.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

import com.xml.coolnote.data.PulseBlue
import com.xml.coolnote.data.PulseCyan

private val PulseColors = darkColorScheme(
    primary   = PulseBlue,
    secondary = PulseCyan
)

/** Material theme in the app's dark look, with its brand accents. */
@Composable
fun PulseTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = PulseColors, content = content)
}
