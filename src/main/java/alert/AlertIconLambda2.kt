/*
 * Holds a composable lambda whose body matches AlertIconLambda1's: sus_icon drawn to fill its
 * bounds, with the String argument unread.
 */
package alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import sus.test.myapp.R

internal object AlertIconLambda2 {
    val image: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.sus_icon),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
    }
}
