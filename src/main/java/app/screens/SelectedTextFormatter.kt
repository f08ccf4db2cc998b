/*
 * Formats the selected string resource with a count; callable only from composable code.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sus.test.myapp.R

object SelectedTextFormatter {
    @Composable
    operator fun invoke(size: Int): String {
        return stringResource(R.string.selected).format(size)
    }
}
