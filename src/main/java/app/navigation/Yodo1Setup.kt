/*
 * Initializes the Yodo1 MAS ad SDK by building a privacy dialog style and an ad config, applying
 * it, then starting the SDK with the activity behind the given context. On success the rewarded ad
 * starts loading; on failure the error message is shown as a toast.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import com.yodo1.mas.Yodo1Mas
import com.yodo1.mas.error.Yodo1MasError
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig
import com.yodo1.mas.helper.model.Yodo1MasUserPrivacyConfig
import com.yodo1.mas.reward.Yodo1MasRewardAd

object Yodo1Setup {
    fun initYodo1Mas(context: Context) {
        // The 0xFF… literals are ARGB values above Int.MAX_VALUE, so toInt is needed to pass them
        // as Int colors.
        val userPrivacyConfig = Yodo1MasUserPrivacyConfig.Builder()
            .titleBackgroundColor(0xFF000000.toInt())
            .titleTextColor(0xFFFFFFFF.toInt())
            .contentBackgroundColor(0xFFFFFFFF.toInt())
            .contentTextColor(0xFF000000.toInt())
            .buttonBackgroundColor(0xFF000000.toInt())
            .buttonTextColor(0xFFFFFFFF.toInt())
            .build()

        val adBuildConfig = Yodo1MasAdBuildConfig.Builder()
            .enableUserPrivacyDialog(true)
            .userPrivacyConfig(userPrivacyConfig)
            .build()

        // The config is set before initMas so it is in place when initialization starts.
        Yodo1Mas.getInstance().setAdBuildConfig(adBuildConfig)
        Yodo1Mas.getInstance().initMas(
            findActivity(context)!!,
            "YOUR_YODO1_APP_KEY",
            object : Yodo1Mas.InitListener {
                override fun onMasInitSuccessful() {
                    val rewardAd = Yodo1MasRewardAd.getInstance()
                    rewardAd.loadAd(findActivity(context)!!)
                }

                override fun onMasInitFailed(error: Yodo1MasError) {
                    Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /**
     * Unwraps ContextWrapper layers via baseContext until an Activity is found and returns null
     * for any other context. Callers using !! therefore need an activity-backed context.
     */
    fun findActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
