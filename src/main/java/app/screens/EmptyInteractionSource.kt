/*
 * Interaction source that drops every emitted interaction and exposes an empty flow, so components
 * given it never observe press, hover or focus events.
 */
package app.screens

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class EmptyInteractionSource: MutableInteractionSource {
        override val interactions: Flow<Interaction> = emptyFlow()
        override suspend fun emit(interaction: Interaction) {
            // no-op
        }
        override fun tryEmit(interaction: Interaction) = true
    }
