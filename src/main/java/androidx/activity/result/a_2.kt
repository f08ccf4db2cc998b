/*
 * Adapts one OneArgFunction to three callback interfaces: a Task success result goes straight to
 * it, while activity results and double-valued colour-space calls go through
 * ActivityResultCallerKt.a and Rgb.i, which receive the function as an argument.
 */
package androidx.activity.result

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import com.google.android.gms.tasks.OnSuccessListener
import functions.OneArgFunction

class a_2(function: OneArgFunction) : ActivityResultCallback<Any?>, DoubleFunction, OnSuccessListener<Any?> {
    @JvmField
    val d: OneArgFunction = function

    override fun invoke(d: Double): Double {
        return Rgb.i(this.d, d)
    }

    override fun onActivityResult(o: Any?) {
        ActivityResultCallerKt.a(o, d)
    }

    override fun onSuccess(o: Any?) {
        d.invoke(o)
    }
}
