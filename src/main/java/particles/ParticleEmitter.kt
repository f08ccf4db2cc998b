package particles

import core.Emitter
import android.graphics.Rect
import models.EmitterSize
import java.util.Random

/**
 *
 * Basic emitter class
 *
 */

internal class ParticleEmitter (
    val emitterConfig: EmitterConfig,
    val spawnRate: Float,
) : Emitter() {

    var spawnTimer = 0f
    var lastSpawn = 0f
    val random = Random()

    /**
     * Resolves an emitter size value into a concrete, fixed pixel position.
     *
     * This function handles the translation of different emitter size types
     * into a Fixed size that can be used directly for spawning particles.
     * It supports three resolution methods: Fixed, Relative and Range.
     *
     * For the Range type, it randomly selects a value within the
     * specified range using the resolver's random number generator.
     *
     * @param size     The EmitterSize to resolve into concrete coordinates.
     * @param bounds   The bounding rectangle used for relative size calculations,
     *                 typically representing the emitter's drawing area.
     * @return An EmitterSize.Fixed with absolute pixel coordinates.
     */
    fun resolvePosition(size: EmitterSize, bounds: Rect): EmitterSize.Fixed {
        // Relative values are fractions of the bounds size, so x = 0.5 on a 200-wide rect gives
        // 100.
        return when (size) {
            is EmitterSize.Fixed -> EmitterSize.Fixed(size.x, size.y)
            is EmitterSize.Relative -> EmitterSize.Fixed(
                bounds.width() * size.x.toFloat(),
                bounds.height() * size.y.toFloat()
            )
            is EmitterSize.Range -> {
                // Both ends are resolved recursively, so min and max may be Fixed, Relative or
                // another Range.
                val min = resolvePosition(size.min, bounds)
                // If max is below min on an axis, the result still falls between the two.
                val max = resolvePosition(size.max, bounds)

                // Random point between the resolved min and max
                EmitterSize.Fixed(
                    (max.x - min.x) * random.nextFloat() + min.x,
                    (max.y - min.y) * random.nextFloat() + min.y
                )
            }
        }
    }
}
