/*
 * Draws the language settings screen: a header with a back button and a column of language rows,
 * laid out by SetLanguageConstraints. The selected tag lives in remembered Compose state, seeded
 * from the saved LANGUAGE setting. Each row's click action is a LanguageSelectAction, which writes
 * that state, saves the choice and changes the app locale. The recomposition that follows moves
 * the check mark to the new row.
 */
package app.settings

import android.content.SharedPreferences
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.Header
import app.ui.applyBrushToMask
import app.settings.AppDimens.paddingLarge
import app.settings.AppDimens.paddingMedium
import app.settings.AppDimens.paddingNone
import app.settings.AppDimens.paddingSmall
import app.settings.AppDimens.paddingXLarge
import sus.test.myapp.R

/**
 * Draws one row with the translated label on the left and, only when selected, a check image
 * tinted by passing an accent-color SolidColor to applyBrushToMask.
 */
@Composable
fun languageItem(labelRes: Int, selected: Boolean, theme: ThemesFactory, onClick: () -> Unit = {}) {
    val interactionSource = remember { MutableInteractionSource() }
    // Indication is null, so a tap runs onClick with no visual press feedback; the interaction
    // source is remembered so it survives recomposition.
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth().padding(
            start = paddingMedium, top = paddingLarge, end = paddingNone, bottom = paddingXLarge
        ).clickable(interactionSource = interactionSource, indication = null) { onClick() }) {
        Text(
            text = stringResource(labelRes), fontFamily = PoppinsFont.poppins, fontSize = 20.sp,
            color = theme.primaryColor, modifier = Modifier.align(Alignment.CenterVertically)
        )
        if (selected) {
            // As the only weighted child, this inner row takes the width left after the label, and
            // End arrangement pushes the check to the right, 10 dp from the edge.
            Row(
                horizontalArrangement = Arrangement.End,
                modifier = Modifier.align(Alignment.CenterVertically).weight(0.2f).padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.check_sign_white),
                    contentDescription = "Check icon",
                    modifier = Modifier.width(70.dp).applyBrushToMask(SolidColor(theme.accentColor))
                )
            }
        }
    }
}

@Composable
fun setLanguageScreen(stableNavController: GridNavigation, sharedPref: SharedPreferences, settingsDataModel: SettingsDataModel, theme: ThemesFactory) {
    val constraints = ConstraintSet(SetLanguageConstraints.instance)
    // settingsData must contain a LANGUAGE map; if its value entry is null, no row shows the
    // check. remember keeps this state across recompositions, so writes from LanguageSelectAction
    // redraw the rows.
    val selectedLanguage = remember { mutableStateOf(((settingsDataModel.settingsData["LANGUAGE"]!! as Map<*, *>)["value"] as String?)) }
    // Keys are language tags, compared with the selection and used as locales; values are string
    // resource ids for the row labels.
    val languageMap = SettingsDataModel.getLanguageOptions()
    val context = LocalContext.current

    // This runs on every recomposition, so it logs again after each selection.
    Log.d("Settings", "chosenLanguage:${selectedLanguage.value}")

    Scaffold(
        backgroundColor = Color.Transparent
    ) { innerPadding ->
        ConstraintLayout(constraints, modifier = Modifier.fillMaxSize()) {
            // The layoutIds must match the ids placed in SetLanguageConstraints.
            Column(
                verticalArrangement = Arrangement.spacedBy(paddingMedium), horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(top = paddingSmall).layoutId("set_language_content")
            ) {
                // LanguageSelectAction uses this index to find the clicked key again, so both must
                // iterate the same map.
                languageMap.entries.forEachIndexed { index, entry ->
                    languageItem(entry.value, selectedLanguage.value == entry.key, theme, LanguageSelectAction(languageMap, index, settingsDataModel, selectedLanguage))
                }
            }
            // The header is declared after the column, but its position comes from the constraint
            // set rather than from the order of children.
            Header(
                text = stringResource(R.string.set_language_header_text),
                modifier = Modifier.layoutId("set_language_header"),
                theme = theme,
                headerType = "back_button_middle_text",
                onBack = stableNavController.wrapNavController()
            )

        }
    }
}
