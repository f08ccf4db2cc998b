package alert

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

/**
 * parentChanged receives the caller's textSize. Its bits from 9 up, masked by 0xe, become the
 * text's changed flags. For example, 0x400 gives 2.
 */
class PlaceholderTextLambda(val text: String, val parentChanged: Int) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip rule as elsewhere: nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is recorded only while a trace is in progress, and the end call below is
            // guarded the same way.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1544794947, changed, -1,
                    "com.example.susgallery.ui.elements.dialog.alert.SusAlertDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SusAlertDialog.kt:200)"
                )
            }
            // Only the text and the font size are given; the other values are placeholders for defaults.
            Text(
                text, null, Color.Unspecified, 16.sp, null, null, null, TextUnit.Unspecified, null, null,
                TextUnit.Unspecified, TextOverflow.Clip, false, 0, 0, null, null, composer,
                (parentChanged shr 9 and 0xe) or 0xc00, 0, 131062
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
