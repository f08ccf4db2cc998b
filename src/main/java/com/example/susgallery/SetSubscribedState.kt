/*
 * A callback that writes the given value into the subscribed state.
 */
package com.example.susgallery

import androidx.compose.runtime.MutableState

class SetSubscribedState(
    private val isSubscribed: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isSubscribed.value = value
    }
}
