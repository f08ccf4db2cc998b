/*
 * Animates the grid until item nextScrollIndex is shown, offset by scrollOffset pixels.
 */
package app.screens

import androidx.compose.foundation.lazy.grid.LazyGridState

private suspend fun LazyGridState.LazyGridScrollFunction(nextScrollIndex: Int, scrollOffset: Int) = animateScrollToItem(nextScrollIndex, scrollOffset)
