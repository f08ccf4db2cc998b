/*
 * A text-layout callback that ignores the TextLayoutResult it receives.
 */
package app.screens

import androidx.compose.ui.text.TextLayoutResult

private val NoOpTextLayoutCallback: (TextLayoutResult) -> Unit = {}
