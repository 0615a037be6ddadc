package com.xml.coolnote.data

import androidx.compose.ui.graphics.Color

/** The brand accent colour used across the app. */
val PulseBlue = Color(0xFF1E88E5)

/** Secondary accent for gradients. */
val PulseCyan = Color(0xFF00ACC1)

/** Derive two-letter initials from a display name, e.g. "Jane Doe" -> "JD". */
fun initials(name: String): String {
    // Splits on single spaces and drops blanks, so "Mary  Ann Lee" gives "MA"; an empty name gives
    // "".
    val parts = name.split(" ").filter { it.isNotBlank() }.take(2)
    return parts.mapNotNull { it.firstOrNull() }.joinToString("").uppercase()
}
