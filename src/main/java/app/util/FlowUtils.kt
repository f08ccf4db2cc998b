/*
 * Holds standalone helpers that share no state: a checked factory for shared flows, a URL
 * classifier that maps a path's extension to an integer code, and a few named constants. Each can
 * be called on its own, in any order.
 */
package app.util

import android.net.Uri
import android.text.TextUtils
import jj.e0_2
import jj.f1_2
import jj.i1_2
import jj.k1_2
import jj.t1_2
import jj.x_2
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.internal.Symbol
import th.x0_2
import wj.e_2

object FlowUtils {
    /**
     * The checks run in order, so a negative replay is reported first. Any failure throws
     * IllegalArgumentException from require.
     */
    fun <T> createSharedFlow(
        replay: Int = 0,
        extraBufferCapacity: Int = 0,
        onBufferOverflow: e_2 = e_2.SUSPEND
    ): SharedFlowImpl<T> {
        require(replay >= 0) { "replay cannot be negative, but was $replay" }
        require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
        // A strategy other than e_2.SUSPEND needs some buffer, so replay 0 and extraBufferCapacity
        // 0 are accepted only with SUSPEND.
        require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == e_2.SUSPEND) {
            "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
        }
        val bufferCapacity0 = replay + extraBufferCapacity
        // An overflowing sum means an unlimited buffer
        val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0
        return SharedFlowImpl(
                replay,
                bufferCapacity,
                onBufferOverflow
            )
    }
    /**
     * Only the parsed path is tested, so "/a/app.js?v=2" gives 3. The checks are case-sensitive,
     * so ".PNG" falls through to 4, as do null, empty, unmatched or unparsable input.
     */
    fun getResourceType(url: String?): Int {
        if (TextUtils.isEmpty(url)) {
            return 4
        }
        try {
            val parse: Uri = Uri.parse(url)
            val path = parse.path
            if (path != null) {
                if (path.endsWith(".css")) {
                    return 2
                }
                if (path.endsWith(".js")) {
                    return 3
                }
                if (path.endsWith(".jpg") || path.endsWith(".gif") || path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".webp") || path.endsWith(".bmp") || path.endsWith(".ico")) {
                    return 4
                }
                if (path.endsWith(".html")) {
                    return 1
                }
            }
        } catch (unused: Throwable) {
        }
        return 4
    }


    val removedTask: Symbol = Symbol("REMOVED_TASK")
    val closedEmpty: Symbol = Symbol("CLOSED_EMPTY")
    val noValue: Symbol = Symbol("NO_VALUE")


    fun outProjection(
        typeParameter: x0_2?,
        typeAttr: x_2,
        typeParameterUpperBoundEraser: f1_2,
        erasedUpperBound: e0_2
    ): i1_2 {
        return k1_2(
            erasedUpperBound,
            t1_2.OUT_VARIANCE
        )
    }
}
