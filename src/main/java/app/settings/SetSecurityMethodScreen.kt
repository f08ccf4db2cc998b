/*
 * Shows a settings screen where the user picks one security method, with the current pick marked
 * by a check icon. SetSecurityMethodScreen reads the stored "block_method" value once into Compose
 * state and loads the list of options from SettingsDataModel. It then hands that state, the model,
 * the theme and the navigator to SetSecurityMethodContent inside a ConstraintLayout.
 * SecurityMethodItem draws one option row and only reports taps through onClick, so whoever owns
 * the state decides what changes.
 */
package app.settings

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.settings.AppDimens as Dimens
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import sus.test.myapp.R

@Composable
fun SecurityMethodItem(
    stringId: Int,
    selected: Boolean,
    theme: ThemesFactory,
    onClick: () -> Unit = {},
) {
    // The whole row is the tap target. indication = null suppresses the ripple, and the
    // interaction source is remembered so it survives recomposition.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.paddingMedium,
                top = Dimens.paddingLarge,
                end = Dimens.paddingNone,
                bottom = Dimens.paddingXLarge,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(id = stringId),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = theme.primaryColor,
            fontSize = 20.sp,
            fontFamily = PoppinsFont.poppins,
        )
        // The check icon is composed only for the selected option, so unselected rows contain just
        // the label.
        if(selected) {
            // This is the only weighted child of a full-width Row, so it takes all the width left
            // after the label whatever the weight value. Arrangement.End inside it then pushes the
            // check icon to the right edge.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(0.2f)
                    .padding(end = 10.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // The drawable is passed through applyBrushToMask with the theme's accent colour
                // as a SolidColor brush.
                Image(
                    painter = painterResource(id = R.drawable.check_sign_white),
                    contentDescription = "Check icon",
                    modifier = Modifier
                        .width(70.dp)
                        .applyBrushToMask(brush = SolidColor(theme.accentColor))
                )
            }
        }
    }
}

@Composable
fun SetSecurityMethodScreen(
    stableNavController: GridNavigation,
    settingsDataModel: SettingsDataModel,
    theme: ThemesFactory,
) {
    // Header on top, content placed below it
    val constraints = ConstraintSet {
        val setSecurityMethodHeader = createRefFor("set_security_method_header")
        val setSecurityMethodContent = createRefFor("set_security_method_content")

        // The header is pinned to the parent's top, and the content's top is linked to the
        // header's bottom.
        constrain(setSecurityMethodHeader) {
            top.linkTo(parent.top)
        }
        constrain(setSecurityMethodContent) {
            top.linkTo(setSecurityMethodHeader.bottom)
        }
    }
    // remember has no key, so the stored value is read only on first composition, and later edits
    // to settingsData are not picked up here. The double-bang requires settingsData to have a
    // "block_method" entry, otherwise it throws.
    val chosenSecurityMethod = remember {
        mutableStateOf(settingsDataModel.settingsData["block_method"]!!["value"])
    }
    val securityMethodOptions = SettingsDataModel.getSecurityMethodOptions()
    // Both logs run on every recomposition. They print the same value at first, but they can
    // differ once chosenSecurityMethod is changed.
    Log.d("Settings", "chosenSecurityMethod:" + chosenSecurityMethod.value)
    Log.d("Settings", "securityMethod:" + settingsDataModel.settingsData["block_method"]!!["value"])

    Scaffold(backgroundColor = Color.Transparent) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
            constraintSet = constraints
        ) {
            // Passing the MutableState itself, rather than its value, lets the content both read
            // and change the selection.
            SetSecurityMethodContent(
                selectedMethod = chosenSecurityMethod,
                viewModel = settingsDataModel,
                colors = theme,
                navigator = stableNavController,
                methods = securityMethodOptions,
            )
        }
    }
}
