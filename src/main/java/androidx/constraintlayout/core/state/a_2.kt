/*
 * Groups several single-method callback interfaces in one class, and the integer mode fixed at
 * construction picks which branch a shared method runs. The methods do not call each other or
 * share state. Each casts its argument to the type its branch expects, so passing a value of the
 * wrong type for the chosen mode fails with a ClassCastException. Most checks only test that a
 * string or list is non-empty or that a long is non-negative, and the bundle readers use keys made
 * by writing small integers in base 36.
 */
package androidx.constraintlayout.core.state

import android.content.Context
import android.os.Bundle

import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.az
import com.applovin.exoplayer2.c0_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.l.h_2
import com.google.android.exoplayer2.drm.e_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import df.m_2

import k7.o_2

import p5.p

import pa.f_2

import s6.e0_2
import s6.f0_2

import t5.a0_2
import t5.b1_2
import t5.h0_2
import t5.k0_2
import t5.m1_2

import uf.i0_2
import uf.i_2
import uf.j_2
import uf.l0_2
import uf.l_2

/**
 * Implements several single-method callbacks; [mode] selects the behaviour.
 * Bare field reads only force the owning class to be initialized.
 */
class a_2(
    @JvmField val mode: Int
) : Interpolator, g_2.a_2<g_2>, h_2<Any?>, p.a_2<Any?, Any?>, o_2.a_2<Any?>, t5.h_2.a_2<t5.h_2>, k7.g_2<Any?>,
        o6.a_2.a_3, f_2.a_2<Context>, Continuation<Any?, Any?>, m_2<Any?>, df.f_2<Any?> {

    override fun accept(value: Any?) {
        // Mode 3 casts to one listener type; every other mode, including unlisted ones, takes the
        // else branch and its cast.
        when (mode) {
            3 -> {
                (value as com.applovin.exoplayer2.d.g_2.a_2).a()
            }
            else -> {
                (value as e_2.a_2).c()
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // This never returns normally: the cause is always wrapped in a q5.a_2 with a fixed
        // message and thrown.
        val throwable = value as Throwable
        p.i
        throw q5.a_2("Timed out while trying to open db.", throwable)
    }

    override fun c(context: Context): String {
        val applicationInfo = context.applicationInfo
        // Returns the number as decimal text, for example 21 gives "21", and an empty string when
        // the context has no application info.
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    override fun e(value: Any?): Boolean {
        // String modes 18, 19, 22 and 23 accept "a" but reject "". Long modes 20, 21 and 27, and
        // any other mode except 17, accept 0 but reject -1. Mode 17 accepts any value. A null
        // value fails the cast in every branch except 17.
        return when (mode) {
            17 -> {
                df.c.a
                true
            }
            18 -> { (value as String).length >= 1 }
            19 -> { (value as String).length >= 1 }
            20 -> {
                val longValue = value as Long
                uf.h_2.e
                longValue >= 0L
            }
            21 -> {
                val longValue = value as Long
                i_2.e_4
                longValue >= 0L
            }
            22 -> {
                val string = value as String
                j_2.f
                string.length >= 1
            }
            23 -> {
                val string = value as String
                l_2.f
                string.length >= 1
            }
            27 -> { (value as Long) >= 0L }
            else -> {
                val longValue = value as Long
                i0_2.d
                longValue >= 0L
            }
        }
    }

    // Accepts the frame ids "COMM" and "MLLT".
    override fun evaluate(version: Int, first: Int, second: Int, third: Int, fourth: Int): Boolean {
        e6.d_2.u
        // When version is 2 the fourth byte is ignored, so only the first three bytes have to
        // match.
        return first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2) ||
                first == 77 && second == 76 && third == 76 && (fourth == 84 || version == 2)
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        // Mode 1 calls a constructor and the other branches call a static b factory; modes 3 and 0
        // both fall to the else branch.
        return when (mode) {
            1 -> ak_2(bundle)
            2 -> az.c(bundle)
            4 -> ad_2.b(bundle)
            5 -> com.applovin.exoplayer2.j.i_2.b(bundle)
            else -> com.applovin.exoplayer2.o_2.b(bundle)
        }
    }

    override fun getInterpolation(value: Float): Float {
        return Transition.c(value)
    }

    override fun invoke(listener: Any?) {
        // Builds an error from the fixed values 2, an h0_2 made from 1, and 1003, then hands it to
        // the listener's onPlayerError.
        val playerListener = listener as b1_2.c
        a0_2.h0
        val cause = h0_2(1)
        playerListener.onPlayerError(t5.o_2(2, cause, 1003))
    }

    override fun isValid(list: List<Any?>): Boolean {
        // Every branch returns the same test, so an empty list is invalid in every mode and one
        // element is enough.
        return when (mode) {
            24 -> {
                uf.m_2.i_4
                list.size >= 1
            }
            26 -> { list.size >= 1 }
            else -> {
                l0_2.b
                list.size >= 1
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val documentSnapshot = task.result as z9.g_2
        // Three outcomes: d() true returns the snapshot; d() false with c() true returns null;
        // both false throws a Firestore exception with code UNAVAILABLE.
        if (!documentSnapshot.d()) {
            if (!documentSnapshot.c()) {
                throw com.google.firebase.firestore.b_2(
                    "Failed to get document from cache. " +
                            "(However, this document may exist on the server. " +
                            "Run again without setting source to CACHE to " +
                            "attempt to retrieve the document from the server.)",
                    com.google.firebase.firestore.b_2.a_2.UNAVAILABLE
                )
            }
            return null
        }
        return documentSnapshot
    }

    override fun fromBundle(bundle: Bundle): t5.h_2 {
        return when (mode) {
            9 -> {
                // Integer.toString(n, 36) gives "0", "1" and "2" here. Mode 9 passes whether key
                // "0" holds 0, and mode 11 whether it holds 3, with -1 as the default when the key
                // is missing.
                k7.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 0)
                // Key "1" picks the constructor: when true, the boolean under key "2" (default
                // false) is passed; otherwise the no-argument constructor is used.
                if (bundle.getBoolean(Integer.toString(1, 36), false)) k0_2(
                    bundle.getBoolean(Integer.toString(2, 36), false)
                ) else k0_2()
            }
            11 -> {
                k7.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 3)
                if (bundle.getBoolean(Integer.toString(1, 36), false)) m1_2(
                    bundle.getBoolean(
                        Integer.toString(2, 36),
                        false
                    )
                ) else m1_2()
            }
            else -> {
                f0_2.g
                val creator: c0_2 = e0_2.h
                // The list under key "0" is null when absent; k7.c.b receives it with the creator
                // and o8.c0_2.h, and its result is spread into the f0_2 varargs constructor.
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                o8.o_2.e
                val list = k7.c.b(creator, parcelableArrayList, o8.c0_2.h)
                f0_2(*list.toTypedArray<e0_2>())
            }
        }
    }
}
