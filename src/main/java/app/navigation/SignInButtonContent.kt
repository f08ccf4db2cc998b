package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.data.EmptyPurchases
import app.progress.LoadingState
import app.progress.ProgressIndicator
import app.progress.ProgressState
import app.theme.PoppinsFont
import sus.test.myapp.R

class SignInButtonContent(
    private val purchaseDataBase: PurchaseDatabase,
    private val loadingState: LoadingState,
    private val progressState: ProgressState
){
    /**
     * Declared on RowScope, so it can only be invoked inside a Row, such as a button's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Compared by equality with the empty placeholder: until user data replaces it, progress
        // shows instead of the success text.
        if (purchaseDataBase.userData == EmptyPurchases.empty) {
            ProgressIndicator(
                loadingState.value,
                progressState.value.toFloat(),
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
