/*
 * Holds three composable icon slots, each drawing an image resource that fills its bounds. Two of
 * them run the image through applyBrushToMask with a solid white brush; the third draws the
 * drawable with its own colours.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.applyBrushToMask

/**
 * Because these are vals in an object, each lambda is created once and the same instance is
 * returned on every access.
 */
object SusScreenLambdas {
    /**
     * The String argument is ignored here, as it is in the other two lambdas. The extra 2 dp
     * padding insets this icon, unlike the other two.
     */
    val infinitySusPointsIconLambda: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = sus.test.myapp.R.drawable.infinity_sus_points_icon),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp)
                .applyBrushToMask(SolidColor(Color.White))
        )
    }

    /**
     * Uses the same drawable as susIconFillLambda but with the white brush mask applied.
     */
    val susIconLambda: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = sus.test.myapp.R.drawable.sus_icon),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .applyBrushToMask(SolidColor(Color.White))
        )
    }

    /**
     * Draws sus_icon unmasked, so its original colours show.
     */
    val susIconFillLambda: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = sus.test.myapp.R.drawable.sus_icon),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
    }
}
