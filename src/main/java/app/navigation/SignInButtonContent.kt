/*
 * Draws the content of a sign-in button inside a Row. While no user data is stored it shows a
 * Lottie progress animation, and otherwise a white, end-aligned success text. Which branch shows
 * is decided afresh on each composition.
 */
package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.PoppinsFont
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import sus.test.myapp.R

class SignInButtonContent(
    private val purchaseDataBase: PurchaseDatabase,
    private val loadingState: LottieComposition?,
    private val progressState: Float
){
    @Composable
    operator fun RowScope.invoke() {
        // Until user data is stored, progress shows instead of the success text.
        if (purchaseDataBase.getUserData().isEmpty()) {
            // The progress lambda returns the Float fixed at construction, so the frame shown
            // changes only when a new instance is built with another value.
            LottieAnimation(
                loadingState,
                { progressState },
            )
        } else {
            Text(
                text = stringResource(id = R.string.play_games_sign_in_success_text),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.End
            )
        }
    }
}
