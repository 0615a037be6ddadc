/*
 * Composable screen for writing one short text post. The draft lives in local Compose state and is
 * capped at 280 characters by the text field. The top-bar Post button hands the draft to
 * FeedViewModel.createPost, and the screen reports completion through onPosted only when that call
 * returns true. Back calls onBack without touching the view model, so the draft is dropped.
 */
package com.xml.coolnote.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.xml.coolnote.R
import com.xml.coolnote.ui.FeedViewModel

/**
 * Navigation belongs to the caller: both exits are plain callbacks. The caller's modifier is
 * applied to the Scaffold before fillMaxSize.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePostScreen(
    viewModel: FeedViewModel,
    onBack: () -> Unit,
    onPosted: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The draft is held with remember rather than rememberSaveable, so it survives recomposition
    // but resets to empty when the screen leaves composition or the activity is recreated.
    // Starting empty means Post starts disabled.
    var text by remember { mutableStateOf("") }

    // The Scaffold passes innerPadding to the content column so the field sits below the top bar.
    // The column also applies imePadding so the field is lifted above the on-screen keyboard.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = "New post") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // Tapping back calls onBack straight away, with no prompt about an unsaved
                        // draft.
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = "Back"
                        )
                    }
                },
                actions = {
                    val attemptPost = remember(viewModel, onPosted) {
                        {
                            // The lambda is remembered without `text` as a key but still reads the
                            // current draft, because `text` is a delegated state property and each
                            // read goes through the state object.
                            // The screen closes only when `createPost` reports success; on false
                            // the draft stays in the field.
                            if (viewModel.createPost(text)) {
                                // Nothing here clears the draft, so if the caller keeps this
                                // screen shown after onPosted, the posted text stays in the field.
                                onPosted()
                            }
                        }
                    }
                    TextButton(
                        onClick = attemptPost,
                        enabled = text.isNotBlank()
                    ) {
                        // The enabled flag and the label colour use the same isNotBlank test. A
                        // whitespace-only draft such as three spaces keeps the button disabled and
                        // the label at 40% white. The text passed to createPost is not trimmed.
                        Text(
                            text = "Post",
                            color = if (text.isNotBlank()) Color(0xFFFE2C55) else Color.White.copy(alpha = 0.4f),
                            fontWeight = FontWeight.Bold
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xFF121419),
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White
                )
            )
        },
        containerColor = Color(0xFF121419)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An 8dp gap separates the field from the top bar.
            Spacer(modifier = Modifier.height(8.dp))
            // The field has a fixed height of 180dp. The counter shows String.length, for example
            // "12/280", so it counts UTF-16 units and an emoji can count as two.
            OutlinedTextField(
                value = text,
                onValueChange = {
                    // Input longer than 280 characters is ignored
                    if (it.length <= 280) {
                        // An edit that would go past the limit is dropped whole, not truncated.
                        // For example, pasting 20 characters into a 270-character draft gives 290,
                        // so the field stays at 270 and the paste is lost.
                        text = it
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = Color.White),
                placeholder = { Text("Share your thoughts...") },
                supportingText = { Text(text = "${text.length}/280", color = Color(0xFF9AA0A6)) },
                shape = RoundedCornerShape(16.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFF1C1E24),
                    unfocusedContainerColor = Color(0xFF1C1E24),
                    cursorColor = Color.White,
                    focusedBorderColor = Color(0xFFFE2C55),
                    unfocusedBorderColor = Color(0xFF2A2D34)
                )
            )
        }
    }
}
