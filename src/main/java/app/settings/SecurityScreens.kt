/*
 * Chooses a security setup screen to compose from a screen-type string. Graphic key and PIN setup
 * receive a success callback built from globalSuperBlockedLambda. Reading that state during
 * composition means a change to it recomposes this function and swaps the callback. A type string
 * matching none of the four cases composes nothing.
 */
package app.settings

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.grid.GridNavigation
import app.navigation.ThemesFactory

@Composable
fun BiometricPasswordScreen() {
    TODO("Not yet implemented")
}

@Composable
fun PasswordScreen() {
    TODO("Not yet implemented")
}

@Composable
fun SetupSecurityMethods(
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    sharedPref: SharedPreferences,
    passwordScreenType: String,
    superBlockedFolderProSettings: Boolean = false,  // Default false
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>
) {
    when (passwordScreenType) {
        "graphic_key" -> {
            // Without a pending callback the setup navigates on; otherwise the callback runs once and is cleared
            val onSuccess = if (globalSuperBlockedLambda.value == null) {
                // remember keyed on the controller keeps one lambda instance across
                // recompositions. The String argument is ignored. For graphic_key the route is
                // security_method/graphic_key/true.
                remember(stableNavController) {
                    { _: String -> stableNavController.onSelect("security_method/$passwordScreenType/true") }
                }
            } else {
                remember(globalSuperBlockedLambda) {
                    { _: String ->
                        globalSuperBlockedLambda.value?.invoke()
                        // After this reset, the next composition reads null and switches to the
                        // navigating callback.
                        globalSuperBlockedLambda.value = null
                    }
                }
            }
            GraphicPasswordScreen.screen(stableNavController, sharedPref, theme, onSuccess, superBlockedFolderProSettings)
        }

        "pin_code" -> {
            val onSuccess = if (globalSuperBlockedLambda.value == null) {
                // Same navigation as graphic_key with the route's type segment filled in, e.g.
                // security_method/pin_code/true.
                remember(stableNavController) {
                    { _: String ->
                        stableNavController.onSelect("security_method/$passwordScreenType/true")
                    }
                }
            } else {
                // Keyed on the MutableState object, not its value, so the lambda invokes whatever
                // action is stored when it actually runs.
                remember(globalSuperBlockedLambda) {
                    { _: String ->
                        globalSuperBlockedLambda.value?.invoke()
                        globalSuperBlockedLambda.value = null

                    }
                }
            }
            pinPasswordScreen(
                stableNavController, sharedPref, theme, onSuccess, superBlockedFolderProSettings
            )
        }

        "password" -> {
            PasswordScreen()
        }

        "biometric_screen" -> {
            BiometricPasswordScreen()
        }
    }
}
