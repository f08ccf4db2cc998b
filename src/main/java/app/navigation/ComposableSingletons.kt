/*
 * Holds three composable lambdas as object fields, so the same instances can be passed as slot
 * content instead of new lambdas being built on each composition. One is a white-tinted icon for
 * push notifications. The other two are RowScope button labels in white, right-aligned, 20 sp
 * Poppins text, read from string resources.
 */
package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import sus.test.myapp.R

internal object ComposableSingletons {
    /**
     * The String parameter is ignored, and the icon has an empty content description. A white
     * SolidColor goes through applyBrushToMask.
     */
    val pushIconComposable: @Composable ((String) -> Unit) =
        { Image(
            painter = painterResource(R.drawable.sus_icon),
            contentDescription = "",
            modifier = Modifier.applyBrushToMask(SolidColor(Color.White))
        ) }
    val closeButtonComposable: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(R.string.close_push_notification_text),
            color = Color.White, fontSize = 20.sp, fontFamily = PoppinsFont.poppins, textAlign = TextAlign.End) }
    val newFeatureButtonComposable: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(R.string.push_notification_new_feature_sr_button_text),
            color = Color.White, fontSize = 20.sp, fontFamily = PoppinsFont.poppins, textAlign = TextAlign.End) }
}
