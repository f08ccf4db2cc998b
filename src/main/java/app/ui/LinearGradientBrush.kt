/*
 * Draws a linear gradient at any angle, with a gradient line long enough to reach the box's far
 * corners. The init block normalizes the angle once, createShader turns it into start and end
 * points around the box centre for each size, and equals and hashCode compare the normalized
 * angle.
 */
package app.ui

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradientBrush(
    val colors: List<Color>,
    val stops: List<Float>? = null,
    val tileMode: TileMode = TileMode.Clamp,
    angle: Float = 0f,
    horizontalGradient: Boolean = false
) : ShaderBrush() {
    // Presets give CSS-style angles (0° = to top, clockwise); freezeAlpha converts them as horizontalGradient does.
    constructor(colorStops: List<Color>, offsets: List<Float>, angleDegrees: Float, freezeAlpha: Boolean) :
            this(colorStops, offsets, angle = angleDegrees, horizontalGradient = freezeAlpha)

    val angle: Float
    private val angleRadians: Float

    init {
        // Normalize the angle into [0, 360)
        this.angle = if (horizontalGradient) {
            ((90 - angle) % 360 + 360) % 360
        } else {
            (angle % 360 + 360) % 360
        }
        this.angleRadians = Math.toRadians(this.angle.toDouble()).toFloat()
    }

    override fun createShader(size: Size): Shader {
        // Length of the gradient line so that it spans the whole box at the given angle
        val radius = sqrt((size.width * size.width).toDouble() + size.height * size.height)
        // angleA is the angle of the box's own diagonal from the horizontal.
        val angleA = acos(size.width / radius)
        // In the second and fourth quadrants the opposite diagonal lines up with the gradient, so
        // the angle is mirrored before projecting.
        val relativeAngle =
            if (angle > 90f && angle < 180f || angle > 270f && angle < 360f) PI.toFloat() - angleRadians else angleRadians
        // Projects the box diagonal onto the gradient direction: a 100×100 box at 45° gives radius
        // 141.4 and angleA π/4, so diagonal 141.4 and both offsets 50, with start (0,100) and end
        // (100,0).
        val diagonal = radius * abs(cos(relativeAngle - angleA))
        val halfDiagonal = diagonal / 2
        val offsetX = halfDiagonal * cos(angleRadians)
        val offsetY = halfDiagonal * sin(angleRadians)

        // Y is negated because screen y grows downward, so 0° runs left to right and 90° runs
        // bottom to top.
        val startPoint = size.center + Offset(-offsetX.toFloat(), offsetY.toFloat())
        val endPoint = size.center + Offset(offsetX.toFloat(), -offsetY.toFloat())

        return LinearGradientShader(startPoint, endPoint, colors, stops, tileMode)
    }

    /**
     * Uses the normalized angle, so inputs of 0 and 360, or 0 and horizontal 90, compare equal and
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientBrush) return false
        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (angle != other.angle) return false
        if (tileMode != other.tileMode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + angle.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearGradient(colors=$colors, stops=$stops, angle=$angle, tileMode=$tileMode)"
    }
}
