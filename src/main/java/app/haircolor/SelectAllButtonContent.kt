/*
 * Composable row content for a button that shows the select_all string resource in SusText at 26
 * sp, styled by the supplied theme factory.
 */
package app.haircolor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import sus.test.myapp.R
import ui.elements.SusText

@Composable
fun RowScope.SelectAllButtonContent(themesFactory: ThemesFactory) {
    SusText(
        theme = themesFactory,
        text = stringResource(R.string.select_all),
        fontSize = 26.sp,
    )
}
