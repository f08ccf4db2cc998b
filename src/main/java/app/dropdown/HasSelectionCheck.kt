/*
 * Reports true when at least one id is in the shared selection set, read at call time.
 */
package app.dropdown

import androidx.compose.runtime.MutableState

class HasSelectionCheck(
  private val selectedIds: MutableState<Set<String>>
) : () -> Boolean {
  override operator fun invoke() = selectedIds.value.isNotEmpty()
}
