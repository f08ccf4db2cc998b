/*
 * Draws a horizontal row of page-indicator dots, one per slide, centred in a Canvas. The dot at
 * currentSlide is filled and the others are outlined with a 2-pixel stroke, all in the theme's
 * background colour. onGloballyPositioned stores the canvas size in remembered state, which starts
 * at zero, and the draw block reads it to find the centre.
 */
package app.screens

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import app.navigation.ThemesFactory

@Composable
fun SusScreenSliderDots(
    theme: ThemesFactory,
    numberOfSlides : Int,
    currentSlide   : Int = 0,

    dotRadius : Float = 12f,
    dotSpacing: Float = 15f,

    modifier: Modifier = Modifier
) {

    Log.d(
        "SliderDots", "currentSlide: $currentSlide"
    )
    Log.d(
        "SliderDots", "numberOfSlides: $numberOfSlides"
    )

    // An index outside 0 until numberOfSlides throws during composition. For example, currentSlide
    // 3 with 3 slides throws, and numberOfSlides 0 rejects every index.
    if (currentSlide >= numberOfSlides || currentSlide < 0) {
        throw Exception("currentSlide must be between 0 and $numberOfSlides: 0 <= currentSlide < $numberOfSlides")
    }

    var surfaceWidth  by remember { mutableStateOf(0) }
    var surfaceHeight by remember { mutableStateOf(0) }

    // is the number of slides even?
    val isEvenNumberOfSlides = numberOfSlides % 2 == 0

    // log whether the number of slides is even or not
    Log.d("SliderDots", "isEvenNumberOfSlides: $isEvenNumberOfSlides")


    Canvas(
        modifier = modifier.onGloballyPositioned { layoutCoordinates ->
            surfaceWidth  = layoutCoordinates.size.width
            surfaceHeight = layoutCoordinates.size.height
        }
    ) {
        // This is integer division, so a width of 301 gives a centre of 150.
        val mainCircleX = surfaceWidth / 2

        // make a loop to draw the dots
        for (i in 0 until numberOfSlides) {

            val dotCenter = Offset(
                x = if (isEvenNumberOfSlides) {
                    // Each dot takes a pitch of 2*dotRadius+dotSpacing, which is 39 with the
                    // defaults. With 4 slides and centre 150, the first dot sits at
                    // 150-78+19.5=91.5, then 130.5, 169.5 and 208.5.
                    mainCircleX - (numberOfSlides * (dotRadius + dotSpacing + dotRadius)) / 2 +
                            (dotRadius + dotSpacing + dotRadius) * i +
                            (dotRadius + dotSpacing + dotRadius) / 2
                } else {
                    // An odd count puts the middle dot on the centre: 3 slides give 111, 150 and
                    // 189.
                    mainCircleX - (dotRadius + dotSpacing + dotRadius) * (numberOfSlides - 1) / 2 +
                            (dotRadius + dotSpacing + dotRadius) * i
                },
                y = surfaceHeight / 2f
            )


            // Only the current slide is filled.
            if (i == currentSlide)
                drawCircle(
                    color = theme.backgroundColor,
                    radius = dotRadius,
                    center = dotCenter,
                )
            else
                drawCircle(
                    color = theme.backgroundColor,
                    radius = dotRadius,
                    center = dotCenter,
                    style = Stroke(width = 2f)
                )
        }

    }
}
