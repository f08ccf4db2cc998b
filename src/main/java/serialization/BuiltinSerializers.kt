/*
 * Builds four lookup objects that find a BillingListDispatcher for a class, in plain and nullable
 * forms, with and without type arguments. Each property creates a lookup lambda and wraps it in
 * one of two types chosen by the flag n_2.a.
 */
package serialization

import bk.n1_2
import bk.n_2
import bk.s_2
import bk.u0_2
import bk.u1_2
import bk.u_2
import bk.x1_2
import bk.x_2
import bk.y_2
import li.w_2

object BuiltinSerializers {
    @Suppress("UNCHECKED_CAST")
    val classSerializer: x1_2<out Any> = run {
        // Tries w_2.l first and falls back to the u1_2.a map, so a class that both know resolves
        // through w_2.l.
        val forClass: (kh.d_2<*>) -> BillingListDispatcher<out Any>? =
            { klass: kh.d_2<*> -> w_2.l(klass) ?: u1_2.a[klass] as BillingListDispatcher<out Any>? }
        if (n_2.a) {
            s_2(forClass)
        } else {
            x_2(forClass)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val nullableClassSerializer: x1_2<Any?> = run {
        // A found element is passed through u0_2.d, and a class that neither source knows yields
        // null.
        val forClass: (kh.d_2<*>) -> BillingListDispatcher<Any?>? = { klass: kh.d_2<*> ->
            val element = w_2.l(klass) ?: u1_2.a[klass]
            if (element != null) u0_2.d(element) else null
        }
        if (n_2.a) {
            s_2(forClass)
        } else {
            x_2(forClass)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val typeArgsSerializer: n1_2<out Any> = run {
        // The !! throws NullPointerException if ig.o_2.F returns null, before ig.o_2.z is reached.
        val forClass: (kh.d_2<*>, List<*>) -> BillingListDispatcher<out Any>? = { klass: kh.d_2<*>, typeArgs: List<*> ->
            val argsArray = ig.o_2.F(ek.c.a, typeArgs, true)!!
            val elementArray = ig.o_2.z(klass, typeArgs, argsArray)
            elementArray
        }
        if (n_2.a) {
            u_2(forClass)
        } else {
            y_2(forClass)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val nullableTypeArgsSerializer: n1_2<Any?> = run {
        val forClass: (kh.d_2<*>, List<*>) -> BillingListDispatcher<Any?>? = { klass: kh.d_2<*>, typeArgs: List<*> ->
            val argsArray = ig.o_2.F(ek.c.a, typeArgs, true)!!
            val elementArray = ig.o_2.z(klass, typeArgs, argsArray)
            elementArray?.let(u0_2::d)
        }
        if (n_2.a) {
            u_2(forClass)
        } else {
            y_2(forClass)
        }
    }
}
