/*
 * Stores the given value in the loading state, acting as a (Boolean) -> Unit callback.
 */
package com.example.susgallery

import androidx.compose.runtime.MutableState

class SetLoadingState(
    private val isLoading: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isLoading.value = value
    }
}
