/*
 * A no-argument callback that asks GridNavigation to select "onboarding_redraw_hair_screen" each
 * time it is invoked.
 */
package app.navigation

import app.grid.GridNavigation
import kotlin.jvm.internal.Lambda

class OnboardingRedrawAction(private val navigator: GridNavigation)
    : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        navigator.onSelect("onboarding_redraw_hair_screen")
    }

}
