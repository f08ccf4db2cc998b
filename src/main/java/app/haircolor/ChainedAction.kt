/*
 * Runs the given action, then invokes whatever holder.wrapNavController() returns.
 */
package app.haircolor

import app.grid.GridNavigation
import app.grid.wrapNavController

class ChainedAction(val action: () -> Unit, val holder: GridNavigation) : () -> Unit {
    override fun invoke() { action(); holder.wrapNavController()() }
}
