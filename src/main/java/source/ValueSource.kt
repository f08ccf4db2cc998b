/*
 * Sealed CameraViewArgWithShift subtype whose implementations each supply a Source through
 * getSource.
 */
package source

import camera.CameraViewArgWithShift
import values.Source

public sealed interface ValueSource : CameraViewArgWithShift {
    public fun getSource(): Source
}
