/*
 * Handles one drag update for a pinned element by adding the drag delta to its accumulated
 * offsets. Once an offset passes half the step spacing, it asks pinElement to move the element one
 * slot sideways or one row up or down in the grid's pinned list. Each move also receives an action
 * built from the spacing and the offset state it concerns. Fine mode disables sideways moves and
 * makes vertical moves single steps.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import app.gallery.grids.GridsManager
import app.core.pinElement

class PointerDragHandler(
    private val isFineDragModeActive: Boolean,
    private val maxImagesInStep: MutableState<Int>,
    private val scope: PointerInputScope,
    private val dragSpacing: Dp,
    private val fineDragSpacing: Dp,
    private val isDragging: MutableState<Boolean>,
    private val imageOffsetX: MutableState<Float>,
    private val imageOffsetY: MutableState<Float>,
    private val currentDraggedId: MutableState<String?>,
    private val element: String,
    private val gridsManager: GridsManager,
    private val currentGridId: String,
    private val changeTab: (Int, Int) -> Unit

): Function6<Offset, Offset, Float, Float, PointerInputChange, List<PointerInputChange>, Unit> {
    override fun invoke(
        startPosition: Offset,
        dragAmount: Offset,
        dragStateFactoryCurrent: Float,
        dragStateFactoryTotal: Float,
        motionEvent: PointerInputChange,
        changes: List<PointerInputChange>
    ) {
        // In fine mode a vertical step is one position. Otherwise it jumps maxImagesInStep
        // positions, so a step of 4 moves index 2 to 6.
        val maxInStep = if (!isFineDragModeActive) maxImagesInStep.value else 1
        // Px conversion needs the pointer scope's density. Fine mode uses a fifth of the fine
        // spacing, so 50dp at density 2 gives 20px and a 10px threshold.
        val dragSpacingPx = scope.run { if (!isFineDragModeActive) dragSpacing.toPx()
            else fineDragSpacing.toPx() * 0.2f }

        // Offsets grow only while dragging is flagged; otherwise the checks below reuse whatever
        // offsets remain.
        if (isDragging.value) {
            imageOffsetX.value += dragAmount.x
            imageOffsetY.value += dragAmount.y

            currentDraggedId.value = element
        }

        // Moves the element to a neighbouring position once the drag passes half the spacing.
        val elements = gridsManager.getPinnedElements(currentGridId)
        val elementIndex = elements.indexOf(element)

        // Forward moves need a later element. A vertical move also needs the target inside the
        // list, so index 5 with a step of 4 in a list of 8 is refused because 9 is not below 8.
        if (elementIndex < elements.size - 1) {
            // With 200px spacing, the element moves right once the horizontal offset exceeds
            // 100px.
            if (!isFineDragModeActive && imageOffsetX.value >
                dragSpacingPx / 2) {
                pinElement(gridsManager, currentGridId, element, elementIndex + 1,
                    OffsetSubtractAction(dragSpacingPx, imageOffsetX), changeTab)
            }

            // Checked independently of the horizontal move, so one update may trigger both, each
            // using the index read before either move.
            if (imageOffsetY.value > dragSpacingPx / 2 &&
                elementIndex + maxInStep < elements.size) {
                pinElement(gridsManager, currentGridId, element, elementIndex +
                    maxInStep,
                    OffsetSubtractRepeatAction(dragSpacingPx, imageOffsetY), changeTab)
            }
        }

        // Backward moves mirror the forward ones, and a vertical move needs the index minus the
        // step to stay at zero or above.
        if (elementIndex > 0) {
            if (!isFineDragModeActive && imageOffsetX.value <
                -dragSpacingPx / 2) {
                pinElement(gridsManager, currentGridId, element, elementIndex - 1,
                    OffsetAddAction(dragSpacingPx, imageOffsetX), changeTab)
            }

            if (imageOffsetY.value < -dragSpacingPx / 2 &&
                elementIndex - maxInStep >= 0) {
                pinElement(gridsManager, currentGridId, element, elementIndex -
                    maxInStep,
                    StartOffsetDecrement(dragSpacingPx, imageOffsetY), changeTab)
            }
        }
    }
}
