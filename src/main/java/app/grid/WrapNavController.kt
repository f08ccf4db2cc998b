@file:JvmName("WrapNavControllerKt")

package app.grid

/**
 * The back-navigation callback of [navigator], to hand to a header's back button or to call at once.
 */
fun wrapNavController(navigator: GridNavigation): () -> Unit = navigator.onBack

@JvmName("wrapNavControllerOf")
fun GridNavigation.wrapNavController(): () -> Unit = onBack
