/*
 * Layout callback storing each item's horizontal center in a shared snapshot map keyed by index,
 * so readers of the map see updates as layout changes.
 */
package app.media2

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

// Records the horizontal center of an item within its parent.
class PositionRecorder(
    private val map: SnapshotStateMap<Int, Float>,
    private val itemIndex: Int,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        val size = coordinates.size
        val parent = coordinates.parentLayoutCoordinates
        // E.g. width 80 placed at x 40 in its parent gives 80; with no parent the offset counts as
        // zero.
        val centerX =
            size.width / 2.0f +
                (parent?.localPositionOf(coordinates, Offset.Zero) ?: Offset.Zero).x
        map[itemIndex] = centerX
    }
}
