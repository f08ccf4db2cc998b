/*
 * Waits out the dialog countdown, then loads a reward ad. progress is animated linearly to 1f over
 * durationSeconds * 1000 ms, so 5 gives 5000 ms. If the coroutine is cancelled first, animateTo
 * throws and the ad step is never reached.
 */
package app.gallery.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import app.json.AppUtils
import app.navigation.Yodo1Setup
import com.yodo1.mas.reward.Yodo1MasRewardAd
import sus.test.myapp.R

internal suspend fun RewardAdEffect(
    durationSeconds: Int,
    progress: Animatable<Float, AnimationVector1D>,
    context: Context
) {
    progress.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = durationSeconds * 1000,
            easing = LinearEasing,
        ),
        initialVelocity = 0f
    )

    // Without a connection no ad is loaded; a short toast reports it instead.
    if (AppUtils.hasInternetConnection(context)) {
        Yodo1MasRewardAd.getInstance().loadAd(Yodo1Setup.findActivity(context)!!)

    } else {
        Toast.makeText(context, R.string.no_internet_alert, Toast.LENGTH_SHORT).show()
    }
}
