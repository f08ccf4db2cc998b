package app.screens

import androidx.compose.runtime.MutableState

/**
 * This class represents a click action for a monthly subscription.
 * It implements the Kotlin function type () -> Unit, representing a function that takes no arguments and returns nothing.
 */
class MonthlySubscriptionClick(
    private val planState: MutableState<String>,
) : () -> Unit {
    /**
     * This method is called when the monthly subscription is selected.
     * It sets the selected plan to the monthly subscription id.
     */
    override fun invoke() {
        // This string is the plan id stored in the shared plan state. Any code comparing the plan
        // must use the same literal.
        planState.value = "monthly_basic_subscription"
    }
}
