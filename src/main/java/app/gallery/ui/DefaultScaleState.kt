/*
 * Returns a new mutable state starting at 1f on every call, so callers never share it.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultScaleState : () -> MutableState<Float> {
  override fun invoke(): MutableState<Float> = mutableStateOf(1f)
}
