package alert

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import kotlin.jvm.internal.Lambda

class AlertTextFieldLambda(
    val state: MutableState<String>,
    val palette: ThemesFactory,
    val hint: String,
    val textSize: Int
) :
    Lambda<Unit>(3), Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        innerTextField: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller gave no flags for innerTextField, it is compared with the previous
        // instance: 4 marks it changed, 2 unchanged.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.changedInstance(innerTextField)) 4 else 2)
        }
        // Skips only when those flags report no change and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    591785056, dirty, -1,
                    "com.example.susgallery.ui.elements.dialog.alert.SusAlertDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SusAlertDialog.kt:192)"
                )
            }
            val defaults = TextFieldDefaults
            val value = state.value ?: ""
            val none = VisualTransformation.None
            // Unspecified entries are placeholders for parameters left at their defaults.
            val colors = defaults.textFieldColors(
                Color.Unspecified, Color.Unspecified, Color.Transparent, palette.primaryColor, Color.Unspecified,
                Color.Transparent, Color.Transparent, Color.Unspecified, Color.Unspecified, Color.Unspecified,
                Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
                Color.Unspecified, Color.Unspecified, palette.primaryColor, Color.Unspecified, palette.primaryColor,
                Color.Unspecified, composer, 1769856, 0, 48, 1441683
            )
            // The interaction source is remembered in its own group, so one instance is created on
            // the first pass and reused on later recompositions.
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = MutableInteractionSource()
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val source = remembered as MutableInteractionSource
            // Only top and bottom padding are zeroed, and start and end keep their default values.
            val padding = defaults.textFieldWithoutLabelPadding(top = 0.dp, bottom = 0.dp)
            // The placeholder's group key matches the trace key used inside PlaceholderTextLambda,
            // and textSize is passed to it as parentChanged.
            defaults.TextFieldDecorationBox(
                value, innerTextField, true, true, none, source, false, null,
                composableLambda(composer, -1544794947, true, PlaceholderTextLambda(hint, textSize)),
                null, null, colors, padding, composer, (dirty shl 3 and 0x70) or 0x6036d80, 3078, 704
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
