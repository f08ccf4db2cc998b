/*
 * Maps a list index to its entry's label, the Triple's third element; an index outside the list
 * throws.
 */
package app.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.painter.Painter

class ItemLabelGetter(private val items: SnapshotStateList<Triple<Painter, (() -> Unit)?, String>>) :
    (Int) -> String {
    override fun invoke(index: Int): String {
        return items[index].third
    }
}
