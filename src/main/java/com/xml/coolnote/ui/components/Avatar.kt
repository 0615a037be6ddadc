/*
 * Draws a circular avatar: a box of the given size, clipped to a circle and filled with the given
 * color, with the initials of the name centred in bold white text.
 */
package com.xml.coolnote.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.xml.coolnote.data.initials

/** Circular avatar filled with [color], showing the initials of [name]. */
@Composable
fun Avatar(
    name: String,
    color: Color,
    size: Dp = 40.dp,
    modifier: Modifier = Modifier
) {
    // The clip comes before the background, so the fill is painted only inside the circle;
    // swapping them would paint square corners.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        // The text stays white whatever fill color is passed.
        Text(
            text       = initials(name),
            color      = Color.White,
            fontWeight = FontWeight.Bold,
            style      = MaterialTheme.typography.labelMedium
        )
    }
}
