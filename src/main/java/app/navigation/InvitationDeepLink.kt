/*
 * Sets up a deep link for ACTION_VIEW intents whose URI is the app's link prefix string followed
 * by an invitedBy path segment.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavDeepLinkDslBuilder
import sus.test.myapp.R

internal class InvitationDeepLink(val activity: Activity) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        deepLink.uriPattern = activity.getString(R.string
            .susgallery_link_prefix)+ "/{invitedBy}"
        deepLink.action = Intent.ACTION_VIEW
    }
}
