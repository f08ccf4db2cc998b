/*
 * Defers one call on a target object until run() executes. The tag chosen at construction decides
 * which type the target is cast to and what is done with it. Most tags forward to a single method,
 * while a few update fields, take a semaphore or lock, rethrow a stored exception or tear down
 * child views. A tag paired with an object of the wrong type fails with ClassCastException only
 * when run() executes, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.VideoCapture
import androidx.core.view.children
import androidx.lifecycle.ComputableLiveData
import com.airbnb.lottie.e0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.o_2
import com.ironsource.mediationsdk.testSuite.e.b_2
import com.my.target.common.views.StarsRatingView
import com.my.target.l7_2
import com.smartlook.sdk.common.utils.ThreadsKt
import com.yandex.div.core.view2.Div2View
import com.yodo1.mas.debugger.main.Yodo1MasDebuggerActivity
import functions.ZeroArgFunction
import handles.Removable
import app.util2.CoreUtils
import prefs.PrefsWriter
import state.StateRegistry
import updates.Refresher

// Runs one of several posted actions on e, selected by d.
class g_2(o: Any?, i: Int) : Runnable {
    /**
     * Any value outside 0 to 16 reaches the else branch.
     */
    @JvmField
    val d: Int = i

    @JvmField
    val e: Any? = o

    override fun run() {
        when (d) {
            0 -> FullyDrawnReporter.a(e as FullyDrawnReporter)
            1 -> (e as Toolbar).invalidateMenu()
            2 -> VideoCapture.d(e as VideoCapture)
            3 -> ComputableLiveData.a(e as ComputableLiveData)
            4 -> {
                // When s is null nothing runs and the semaphore is never touched.
                val e1 = e as e0_2
                val semaphore = e1.M
                val s = e1.s
                if (s != null) {
                    try {
                        // Blocks until M has a free permit, so at most as many callers as M has
                        // permits run their guarded code at once.
                        semaphore.acquire()
                        s.s(e1.e.d())
                    } catch (e2: InterruptedException) {
                        // interrupted while waiting: skip this update
                    } finally {
                        semaphore.release()
                    }
                }
            }
            5 -> (e as com.applovin.exoplayer2.ui.f_2).b()
            6 -> {
                val e1 = e as Refresher
                val ids = Refresher.ids
                e1.refresh()
            }
            7 -> {
                // Clears b, then calls e1.a with e1.a if the behavior's i is non-null and
                // continueSettling(true) returns true; otherwise, if behavior.h is 2, it hands
                // e1.a to behavior.b.
                val e1 = e as SideSheetBehavior<*>.b_2
                e1.b = false
                val behavior = e1.`this$0`
                val i = behavior.i
                if (i != null && i.continueSettling(true)) {
                    e1.a(e1.a)
                } else if (behavior.h == 2) {
                    behavior.b(e1.a)
                }
            }
            8 -> {
                val e1 = e as o_2
                val popupShowing = e1.h.isPopupShowing()
                // t runs before m is overwritten, so during t the field m still holds the previous
                // popup state.
                e1.t(popupShowing)
                e1.m = popupShowing
            }
            9 -> (e as Removable).remove()
            10 -> {
                val e1 = e as RuntimeException
                val state = StateRegistry.instance
                // Raises the stored exception on whatever thread executes run(), not on the thread
                // that created it.
                throw e1
            }
            11 -> {
                val e1 = e as PrefsWriter
                // Holding the items monitor stops code that also locks on items from changing it
                // while it is joined and written.
                synchronized(e1.items) {
                    val editor = e1.preferences.edit()
                    val b = e1.key
                    val builder = StringBuilder()
                    // Every item is followed by the separator, so items a and b with separator ;
                    // give a;b; and an empty list stores an empty string.
                    for (s in e1.items) {
                        builder.append(s)
                        builder.append(e1.separator)
                    }
                    // commit writes synchronously on the thread running this case.
                    editor.putString(b, builder.toString()).commit()
                }
            }
            12 -> b_2.b(e as b_2)
            13 -> StarsRatingView.a(e as StarsRatingView)
            14 -> l7_2.b(e as l7_2)
            15 -> ThreadsKt.b(e as ZeroArgFunction)
            16 -> {
                val e1 = e as Div2View
                val i = Div2View.T
                // Each child must pass through releaseViewVisitor before removeAllViews, because
                // afterwards children is empty.
                for (view in e1.children) {
                    CoreUtils.visitView(e1.releaseViewVisitor, view)
                }
                e1.removeAllViews()
            }
            else -> Yodo1MasDebuggerActivity.w(e as Yodo1MasDebuggerActivity)
        }
    }
}
