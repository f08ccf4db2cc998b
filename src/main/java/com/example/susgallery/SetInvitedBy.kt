package com.example.susgallery

import androidx.compose.runtime.MutableState

class SetInvitedBy(
    private val selectedAlbum: MutableState<String>
) : (String) -> Unit {
    /**
     * Writes the given string into the selectedAlbum state this instance was built with.
     */
    override fun invoke(value: String) {
        selectedAlbum.value = value
    }
}
