/*
 * Small top-level helpers, mostly for assembling Compose vector paths on a PathBuilder, plus
 * bracket and name lookups, a format wrapper, a box measure policy helper and log helpers. Helpers
 * that start a path create the builder and return it for more segments. Helpers that finish one
 * close it and return the builder's nodes, and the rest append segments in place and return
 * nothing. Calls ending in Relative move by an offset from the current point; the others set an
 * absolute coordinate.
 */
package androidx.camera.camera2.interop

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.MeasurePolicy
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.google.android.gms.internal.ads.zzer
import com.google.android.gms.measurement.internal.zzfr

/**
 * Kinds 1 and 3 give a brace and kinds 2 and 4 a square bracket, matching closingBracket; any
 * other kind throws NullPointerException.
 */
fun openingBracket(kind: Int): Char = when (kind) {
    1 -> '{'
    2 -> '['
    3 -> '{'
    4 -> '['
    else -> throw NullPointerException()
}

/**
 * Draws from (startX, startY) to (x, startY), then straight to (lineX, lineY); the path is left
 * open.
 */
fun createTrianglePath(startX: Float, startY: Float, x: Float, lineX: Float, lineY: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.horizontalLineTo(x)
    builder.lineTo(lineX, lineY)
    return builder
}

fun closingBracket(kind: Int): Char = when (kind) {
    1 -> '}'
    2 -> ']'
    3 -> '}'
    4 -> ']'
    else -> throw NullPointerException()
}

fun buildCurveNodes(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<*> {
    builder.reflectiveCurveTo(x1, y1, x2, y2)
    builder.close()
    return builder.nodes
}

/**
 * Example: start (2, 3) with dx 4, dy 5 and dx2 -1 visits (6, 3), (6, 8) and then (5, 8).
 */
fun createStartPath(startX: Float, startY: Float, dx: Float, dy: Float, dx2: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx2)
    return builder
}

fun rememberTopStartMeasurePolicy(
    alignment: Alignment.Companion,
    propagateMinConstraints: Boolean,
    composer: Composer,
    changed: Int,
    groupKey: Int,
): MeasurePolicy {
    val policy = BoxKt.rememberBoxMeasurePolicy(alignment.TopStart, propagateMinConstraints, composer, changed)
    // A replaceable group keyed by groupKey is left open on composer, so the caller has to end it.
    composer.startReplaceableGroup(groupKey)
    return policy
}

fun formatString(arguments: Array<Any>, count: Int, format: String, expression: String): String {
    // copyOf(count) truncates the arguments or pads them with nulls, which format prints as null.
    return format.format(*arguments.copyOf(count))
}

fun newStringBuilder(text: String): StringBuilder = StringBuilder().append(text)

fun buildClosedNodes(builder: PathBuilder, dy: Float, x: Float): List<*> {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(x)
    builder.close()
    return builder.nodes
}

fun buildQuadNodes(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float): List<*> {
    builder.lineTo(x, y)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.close()
    return builder.nodes
}

fun addRectSegments(builder: PathBuilder, dx: Float, dy: Float, x: Float) {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(x)
}

fun addStepSegments(builder: PathBuilder, dy: Float, dx: Float, y: Float, dx2: Float) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.horizontalLineToRelative(dx2)
}

fun setWrapContentSize(dimension: Dimension.Companion, scope: ConstrainScope) {
    scope.width = dimension.wrapContent
    scope.height = dimension.wrapContent
}

fun logInfoMessage(service: zzfr, message: String) {
    service.zzay().zzk().zza(message)
}

fun logFormattedMessage(prefix: String, value: Int, tag: String) {
    // Example: prefix "count=" and value 3 produce the message count=3 under the given tag.
    zzer.zze(tag, StringBuilder(prefix).append(value).toString())
}

fun addVerticalSegments(builder: PathBuilder, y: Float, dx: Float, y2: Float, dx2: Float) {
    builder.verticalLineTo(y)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y2)
    builder.horizontalLineToRelative(dx2)
}

fun addZigzagSegments(builder: PathBuilder, x: Float, dx: Float, dy: Float, x2: Float) {
    builder.horizontalLineTo(x)
    builder.lineToRelative(dx, dy)
    builder.horizontalLineTo(x2)
}

/**
 * Any kind other than 1 to 3 gives the four-letter text null, not a null reference.
 */
fun flexibilityName(kind: Int): String = when (kind) {
    1 -> "INFLEXIBLE"
    2 -> "FLEXIBLE_UPPER_BOUND"
    3 -> "FLEXIBLE_LOWER_BOUND"
    else -> "null"
}

fun addMixedSegments(builder: PathBuilder, dx: Float, x: Float, y: Float, x2: Float) {
    builder.horizontalLineToRelative(dx)
    builder.lineTo(x, y)
    builder.horizontalLineTo(x2)
}

/**
 * Appends four segments and closes the path back to its start but, unlike the build helpers,
 * returns nothing.
 */
fun addNotchSegments(builder: PathBuilder, dx: Float, y: Float, x: Float, y2: Float) {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y2)
    builder.close()
}
