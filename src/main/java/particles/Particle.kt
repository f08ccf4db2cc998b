package particles

import shapes.Shape2
import shapes.Vector2

/**
 * Represents a single particle in the system.
 *
 * Each particle has physical properties (position, velocity, acceleration),
 * appearance properties (color, size, alpha (transparency) and lifetime).
 */
class Particle (
    val position: Vector2,           // Current particle position
    val colorArgb: Int,         // ARGB color of the particle
    val startSize: Float,       // Initial size
    val spin: Float,
    val shape: Shape2,

    var creationTime: Long, //in milliseconds
    val looping: Boolean, //boolean flag to determine if should loop at end of lifetime
    val force: Vector2,
    val dragX: Float,              // Drag resistance - X(horizontal)
    val dragY: Float,              // Drag resistance - Y(vertical)
    val minSpeed: Float,        // Speed bounds
    val maxSpeed: Float
) {
    /**
     * Velocity is not a constructor parameter, so every particle starts at rest whatever its
     * force, minSpeed or maxSpeed.
     */
    val velocity: Vector2 = Vector2(0f, 0f)

    var angle: Float = 0f       // Rotation angle
    /**
     * Scale starts at 0, unlike size, which starts at startSize.
     */
    var scale: Float = 0f
    // Internal vars - tracked over time by logic
    var size: Float = startSize         // Current visual size



    var frame: Int = 0          // Frame index
    var alpha: Int = 255        // Opacity (255 = fully visible, 0 = invisible)

    /**
     * Lifetime and gravity are the same for every particle and cannot be set through the
     * constructor.
     */
    val lifetime: Float = 60f
    val gravity: Vector2 = Vector2(0f, 0.02f)

    var alive = true // Whether this particle is active
}
