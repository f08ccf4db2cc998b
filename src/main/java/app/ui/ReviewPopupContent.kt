/*
 * Composes the body of a review popup as children tagged with layout ids close, headerText,
 * aboveScoreText, score and belowScoreText, which a surrounding constraint layout places. The
 * close action, the like and dislike actions and the score's visibility setter are built from the
 * constructor's state and callbacks. Each of the three actions receives onClose, and the close
 * action and the setter also get the visible state. All text uses the theme background color and
 * bold Poppins.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.screens.CloseButton
import app.theme.PoppinsFont
import sus.test.myapp.R

class ReviewPopupContent(
    private val theme: ThemesFactory,
    private val visible: MutableState<Boolean>,
    private val onClose: () -> Unit,
    // not read by this class
    changed: Int,
    private val headerText: AnnotatedString,
    private val belowScoreText: AnnotatedString,
    private val inlineContent: Map<String, InlineTextContent>,
    private val context: Context,
    private val strings: Map<String, String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // remember keyed on visible and onClose keeps one action instance across recompositions
        // until either key changes.
        CloseButton(
            theme,
            remember(visible, onClose) { CloseReviewAction(visible, onClose) },
            Modifier.layoutId("close")
        )

        // The title comes from a string resource, while the headerText parameter appears in the
        // aboveScoreText slot below it.
        Text(
            text = stringResource(R.string.get_review_popup_header_text),
            modifier = Modifier.layoutId("headerText"),
            color = theme.backgroundColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Center
        )

        Text(
            text = headerText,
            modifier = Modifier.layoutId("aboveScoreText"),
            color = theme.backgroundColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins
        )

        // These two are not remembered, so every recomposition builds new instances.
        val likeAction = LikeReviewAction(context, strings, onClose)
        val dislikeAction = DislikeReviewAction(context, strings, onClose)

        val setVisible = remember(visible) { BooleanStateSetter(visible) }
        Score(
            theme,
            likeAction,
            dislikeAction,
            setVisible,
            Modifier.layoutId("score").height(60.dp)
        )

        // inlineContent supplies the inline content that belowScoreText refers to by key, and end
        // alignment pushes the text to the right edge.
        Text(
            text = belowScoreText,
            modifier = Modifier.layoutId("belowScoreText"),
            color = theme.backgroundColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.End,
            inlineContent = inlineContent
        )
    }
}
