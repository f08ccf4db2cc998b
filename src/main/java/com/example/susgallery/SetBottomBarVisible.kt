/*
 * Writes the given flag into the bottom bar visibility state wherever a (Boolean) -> Unit callback
 * is expected.
 */
package com.example.susgallery

import androidx.compose.runtime.MutableState

class SetBottomBarVisible(
    private val isBottomBarVisible: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isBottomBarVisible.value = value
    }
}
