/*
 * Builds the date-format settings screen in Compose. SetDateFormatScreen reads the stored
 * DATE_FORMAT value into remembered state and lays out the content with a ConstraintLayout driven
 * by DateFormatConstraints. That state, the format options and the data model go to
 * SetDateFormatContent. DateFormatItem draws one option row, showing a tinted check mark when it
 * is the selected one.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.constraintlayout.compose.ConstraintSetScope
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import sus.test.myapp.R

object SetDateFormatScreens
{
    // Default click handler for DateFormatItem, so a row with no onClick does nothing when tapped.
    object EmptyAction:()->Unit{override fun invoke(){}}

// 選択肢アイテム
    @Composable
    fun DateFormatItem(
        labelRes: Int,
        selected: Boolean,
        theme: ThemesFactory,
        onClick:()->Unit=EmptyAction)
    {
        // クリックイベント用インタラクションソース
        // Rippleエフェクトを無効に（indication=null）
        val interactionSource = remember { MutableInteractionSource() }
        // The whole full-width row is clickable, not just the label, and it gives no press
        // feedback.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppDimens.paddingMedium, top = AppDimens.paddingLarge, end = AppDimens.paddingNone, bottom = AppDimens.paddingXLarge)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // Rippleエフェクトを消す
                    onClick = onClick
                ),
            horizontalArrangement = Arrangement.Start,  // アイテムを左寄せ
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(labelRes),
                modifier = Modifier
                    .align(Alignment.CenterVertically), // Row内で縦方向に中央寄せ
                color = theme.primaryColor,
                fontSize = 20.sp,
                fontFamily = PoppinsFont.poppins

            )
            // Only the selected option gets the trailing check mark, so at most one row shows it
            // when a single selected value drives all rows.
            if (selected)
            {
                // weight(0.2f) gives the check-mark area its share of the row's leftover width,
                // with Arrangement.End pushing the icon to the right edge.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically) // Row内で縦方向に中央寄せ
                        .weight(0.2f)
                        .padding(end = 10.dp),
                    horizontalArrangement= Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically)
                {
                    // The check image is recoloured through applyBrushToMask with
                    // theme.accentColor.
                    Image(
                        painter = painterResource(R.drawable.check_sign_white),
                        contentDescription = "Check icon",
                        modifier = Modifier
                            .width(70.dp)
                            .applyBrushToMask(SolidColor(theme.accentColor)))
                }
            }
        }
    }

    // Constraint block passed to ConstraintSet: the header gets FillParentConstraints and the
    // content is placed by BelowReferenceConstraints relative to the header reference.
    object DateFormatConstraints: (ConstraintSetScope)->Unit
    {
        override fun invoke(scope:ConstraintSetScope)
        {
            // ConstraintLayout pairs these references with children by layoutId, so composables
            // must use exactly these id strings to be positioned.
            var setDateFormatHeader = scope.createRefFor("set_date_format_header")
            var setDateFormatContent = scope.createRefFor("set_date_format_content")
            scope.constrain(setDateFormatHeader)
            {
                FillParentConstraints(this)
            }
            scope.constrain(setDateFormatContent)
            {
                BelowReferenceConstraints(setDateFormatHeader)(this)
            }
        }
    }


    @Composable
    fun SetDateFormatScreen(
        stableNavController: GridNavigation,
        settingsDataModel: SettingsDataModel,
        theme: ThemesFactory) {

        // Rebuilt from the same DateFormatConstraints object on each recomposition.
        val constraints0 = ConstraintSet(DateFormatConstraints)
        // remember seeds the state from the stored setting only on first composition; later
        // changes come through selectedState, and a missing DATE_FORMAT entry throws here.
        val selectedState = remember { mutableStateOf(settingsDataModel.settingsData["DATE_FORMAT"]!!["value"]) }
        val dateFormats = SettingsDataModel.getDateFormatOptions()
        // Logging both values shows whether the remembered state and the stored setting have
        // drifted apart.
        Log.d("Settings", "dateFormat:" + selectedState.value)
        Log.d("Settings", "dateFormat:" + settingsDataModel.settingsData["DATE_FORMAT"]!!["value"])
        // A transparent Scaffold background lets whatever sits behind this screen show through.
        Scaffold(backgroundColor = Color.Transparent)
        {
            ConstraintLayout(constraints0,
                modifier = Modifier
                    .fillMaxSize()) {
                // Passing selectedState lets a selection made in the content update the rows
                // without re-reading settingsDataModel.
                SetDateFormatContent(
                    stableNavController, // ナビゲーションコントローラー
                    theme,
                    dateFormats = dateFormats,
                    selectedState = selectedState,
                    settingsDataModel = settingsDataModel

                )
            }
        }
    }
}
