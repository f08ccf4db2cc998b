/*
 * Shows the rewarded ad once it has loaded; otherwise it shows a short not-ready toast.
 */
package app.screens

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.yodo1.mas.reward.Yodo1MasRewardAd
import sus.test.myapp.R

class ShowRewardAdAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        if (Yodo1MasRewardAd.getInstance().isLoaded) {
            // showAd needs an Activity, so the cast throws unless context is one.
            Yodo1MasRewardAd.getInstance().showAd(context as Activity,"rewarded ad on sus screen" )
        } else {
            Toast.makeText(context, context.getString(R.string.ad_is_not_ready_message),
                Toast.LENGTH_SHORT).show()
        }
    }
}
