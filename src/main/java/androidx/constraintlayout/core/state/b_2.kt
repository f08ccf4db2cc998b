/*
 * Like its sibling in this package, implements many unrelated single-method callbacks, with the
 * constructor's mode choosing the branch wherever a method has more than one. Database callbacks
 * read a cursor, platform callbacks inspect the package manager, and Google Play services task
 * callbacks turn one task result into another completed Task. Bundle readers rebuild objects from
 * keys written as base-36 integers and substitute defaults for absent entries. Inputs are cast
 * without checks, so a value of the wrong type for the mode throws a ClassCastException.
 */
package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View

import com.applovin.exoplayer2.ab_2
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.ba_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.l.p
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.ei_2
import com.inmobi.media.ek_2

import df.m_2

import k7.o_2

import o8.c0_2

import pa.f_2

import t5.h_2
import t5.n1_2
import t5.o0_2
import t5.p0_2

import uf.i_2
import uf.k_2
import uf.l_2
import uf.q
import uf.v_2

/**
 * Implements several single-method callbacks; [mode] selects the behaviour.
 * Bare field reads only force the owning class to be initialized.
 */
class b_2(
    @JvmField val mode: Int
) : Interpolator, p.b_2<Any?>, g_2.a_2<g_2>, OnFailureListener, p5.p.a_2<Any?, Any?>, h_2.a_2<h_2>,
        f_2.a_2<Context>, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, ga.a_2.a_3, ek_2.a_2,
        m_2<Any?>, df.f_2<Any?>, o_2.a_2<Any?> {

    constructor(eventTime: u5.b_2.a_2, index: Int, mode: Int) :
            this(mode)

    override fun a(value: ga.b_2) {}

    override fun apply(value: Any?): Any? {
        // Mode 7 returns column 0 of the first row as a long, or 0 when the cursor has no rows;
        // every other mode returns whether the cursor holds at least one row.
        return when (mode) {
            7 -> {
                val result = value as Cursor
                p5.p.i
                if (result.moveToNext()) {
                    return result.getLong(0)
                }
                return 0.toLong()
            }
            else -> {
                val result = value as Cursor
                p5.p.i
                result.count > 0
            }
        }
    }

    override fun c(context: Context): String {
        // Features are tested in this order and the first match wins, so a device reporting both
        // television and watch yields "tv"; a device with none yields "".
        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            return "tv"
        }
        if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            return "watch"
        }
        if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            return "auto"
        }
        if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded"
        }
        return ""

    }

    override fun e(value: Any?): Boolean {
        // Mode 18 accepts any string. Modes 19, 20, 21 and 24 accept "x" but reject "". Mode 23
        // and every unlisted mode require a non-negative long, so -5 fails and 0 passes.
        return when (mode) {
            18 -> {
                val string = value as String
                df.c.a
                true
            }
            19 -> { !(value as String).isEmpty() }
            20 -> {
                val string = value as String
                uf.b_2.a
                string.length >= 1
            }
            21 -> {
                val string = value as String
                uf.f_2.a
                string.length >= 1
            }
            23 -> {
                val longValue = value as Long
                i_2.e_4
                longValue >= 0L
            }
            24 -> {
                val string = value as String
                k_2.g_4
                string.length >= 1
            }
            else -> {
                val longValue = value as Long
                q.h
                longValue >= 0L
            }
        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        // Every mode not listed, including 0 and 1, uses the p factory.
        return when (mode) {
            2 -> ab_2.b(bundle)
            3 -> am.b(bundle)
            4 -> ba_2.b(bundle)
            else -> com.applovin.exoplayer2.p.b(bundle)
        }
    }

    override fun getInterpolation(value: Float): Float {
        return Transition.d(value)
    }

    override fun invoke(listener: Any?, flags: com.applovin.exoplayer2.l.m_2) {
        com.applovin.exoplayer2.a.a_2.i0(listener as com.applovin.exoplayer2.a.b_2, flags)
    }

    override fun isValid(list: List<Any?>): Boolean {
        // All three branches require at least one element, so an empty list is always invalid.
        return when (mode) {
            25 -> {
                l_2.f
                list.size >= 1
            }
            26 -> {
                uf.m_2.k_2.d_4
                list.size >= 1
            }
            else -> {
                v_2.b
                list.size >= 1
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // The failure is recorded under a fixed event name and logged; it is not rethrown, so the
        // caller sees no further error.
        b0.b_2.E("play_games_sign_in_server_failed");
        Log.e("Firebase Auth", "requestServerSideAccess:failed. $exception");
    }

    override fun onImpressed(view: View, instance: Any?) {
        ei_2.b(view, instance)
    }

    override fun then(value: Any?): Task<Any?> {
        val input = value as d9.a_2
        c9.b_2.f
        // The conversion runs synchronously, and its result is wrapped in a task that has already
        // completed successfully.
        return Tasks.forResult<Any?>(d9.b_2.c(input))
    }

    override fun fromBundle(bundle: Bundle): h_2 {
        return when (mode) {
            9 -> {
                o0_2.i
                // A missing id becomes "", and each missing nested bundle is replaced by a default
                // constant instead of being parsed; the third constructor argument is always null.
                val id = bundle.getString(Integer.toString(0, 36), "")
                val configurationBundle = bundle.getBundle(Integer.toString(1, 36))
                val configuration = if (configurationBundle == null) o0_2.e_2.i
                        else o0_2.e_2.j.fromBundle(configurationBundle) as o0_2.e_2
                val detailsBundle = bundle.getBundle(Integer.toString(2, 36))
                val details = if (detailsBundle == null) p0_2.K
                        else p0_2.L.fromBundle(detailsBundle) as p0_2
                val rangeBundle = bundle.getBundle(Integer.toString(3, 36))
                val range = if (rangeBundle == null) o0_2.c.j
                        else o0_2.b_2.i.fromBundle(rangeBundle) as o0_2.c
                o0_2(id, range, null, configuration, details)
            }
            else -> {
                n1_2.d
                val firstList: c0_2 = n1_2.a(n1_2.d_2.x, k7.b_2.a(bundle, Integer.toString(0, 36)))
                val secondList: c0_2 = n1_2.a(n1_2.b_2.k, k7.b_2.a(bundle, Integer.toString(1, 36)))
                var intArray = bundle.getIntArray(Integer.toString(2, 36))
                // Without a stored array, an identity mapping is built whose length comes from
                // firstList.g; for a length of 3 it is [0, 1, 2].
                if (intArray == null) {
                    val size = firstList.g
                    intArray = IntArray(size)
                    for (index in 0 until size) {
                        intArray[index] = index
                    }
                }
                n1_2.c(firstList, secondList, intArray)
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Both branches only cast, so the call has no effect beyond throwing when the listener is
        // not a u5.b_2.
        when (mode) {
            0 -> {
                listener as u5.b_2
            }
            else -> {
                listener as u5.b_2
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Mode 14 always yields a successful task: on failure, the exception's message and cause
        // are wrapped in u8.g_2 and returned inside a d9.c with a fixed token string. Other modes
        // map success through a() and pass failure on as a failed task.
        return when (mode) {
            14 -> {
                val result: Task<*>
                if (task.isSuccessful) {
                    result = Tasks.forResult(d9.c.b(task.result as a9.c))
                } else {
                    val error = u8.g_2(task.exception!!.message, task.exception)
                    result = Tasks.forResult(
                        d9.c(
                            "eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==",
                            Preconditions.checkNotNull(error)
                        )
                    )
                }
                result
            }
            else -> {
                if (task.isSuccessful) Tasks.forResult((task.result as a9.d_2).a())
                else Tasks.forException<Any?>(task.exception!!)
            }
        }
    }
}
