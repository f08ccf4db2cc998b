/*
 * Click handler that selects the lifetime plan by writing its id into planState.
 */
package app.screens

import androidx.compose.runtime.MutableState

class LifetimeSubscriptionClick(
    private val planState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        planState.value = "lifetime_subscription"
    }
}
