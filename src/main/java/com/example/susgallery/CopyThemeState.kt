/*
 * Copies the current theme's themeColors brush into the colors state; later theme changes reach it
 * only through another invocation.
 */
package com.example.susgallery

import androidx.compose.runtime.MutableState
import app.navigation.ThemesFactory
import app.ui.LinearGradientBrush

class CopyThemeState(
    private val themeState: MutableState<ThemesFactory>,
    private val colorsState: MutableState<LinearGradientBrush>

) : () -> Unit {
    override fun invoke() {
        val colors = themeState.value.themeColors
        colorsState.value = colors
    }
}
