package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun EnterAnimation(content: @Composable () -> Unit){
    // visible is fixed at true, so the exit transition is never triggered here. The enter slide
    // uses SlideOffsetLambda and fades from 30% alpha.
    AnimatedVisibility(
        visible = true,
        enter = slideInHorizontally(
            initialOffsetX = SlideOffsetLambda
        ) + expandHorizontally(
            expandFrom = Alignment.Start
        ) + fadeIn(
            initialAlpha = 0.3f
        ),
        exit = slideOutHorizontally() + shrinkHorizontally() + fadeOut(),
        content = { content() })

}
