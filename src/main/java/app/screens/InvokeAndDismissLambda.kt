/*
 * Callback that runs the given action first, then the navigation callback obtained from the
 * GridNavigation controller.
 */
package app.screens

import app.grid.GridNavigation
import app.grid.wrapNavController

class InvokeAndDismissLambda(private val onAction: () -> Unit,
                             private val controller: GridNavigation) : () -> Unit {
    override fun invoke() {
        onAction()
        // The navigation callback is fetched anew on every invocation, after the action returns.
        controller.wrapNavController().invoke()
    }
}
