package app.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.actions.ActionHandler

@Composable
fun ActionLaunchEffectBlock(action: ActionHandler) {
    // With a constant key, perform runs once on entering composition, not on recomposition.
    LaunchedEffect(true) {
        action.perform()
    }
}
