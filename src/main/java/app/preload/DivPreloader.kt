/*
 * Walks a div tree and, for each node, runs the optional view creator, keeps the cancelable
 * references it reports and lets matching extensions preprocess the node. Custom nodes may also
 * start preloads through the optional preloader. A shared counter tracks pending results and
 * failures, and the callback's finish runs once: right after the walk if nothing is pending,
 * otherwise from the last result. The returned group cancels every collected reference and preload
 * disposable.
 */
package app.preload

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class DivPreloader(
    val viewCreator: ee.a0_2?,
    val preloader: Preloader?,
    val extensionController: td.a_2,
) {

    fun preload(div: uf.g_2, resolver: rf.d_2, callback: PreloadCallback): CancelableGroup {
        // The counter is handed to the view creator's visitor, so results arriving during or after
        // the walk all report through it.
        val counter = PreloadCallbackCounter(callback)
        val visitor = PreloadVisitor(counter, callback, resolver)
        visitor.g1(div, visitor.resolver)
        // The flag is set only after the walk, so checkFinished cannot report before traversal
        // ends, and the check below covers the case where nothing is pending at that point.
        counter.finished.set(true)
        // compareAndSet on reported lets finish run at most once between this path and
        // checkFinished.
        if (counter.pending.get() == 0 && counter.reported.compareAndSet(false, true)) {
            counter.callback.finish(counter.failed.get() != 0)
        }
        return visitor.group
    }

    /**
     * Each override calls g1 on every child div before preprocessing the node itself, so children
     * are handled before their parent.
     */
    inner class PreloadVisitor(
        val counter: PreloadCallbackCounter,
        val callback: PreloadCallback,
        val resolver: rf.d_2,
    ) : ak.a_2<Unit>() {
        /**
         * Collects all disposables produced during the walk, and preload returns it to the caller.
         */
        val group = CancelableGroup()

        /**
         * Preprocesses the div with no child walk.
         */
        override fun t0(data: uf.g_2, resolver: rf.d_2) {
            preprocessData(data, resolver)
        }

        override fun V0(data: uf.g_2.b_2, resolver: rf.d_2) {
            val childDivs = data.b.t
            for (divItem in childDivs) {
                g1(divItem, resolver)
            }
            preprocessData(data, resolver)
        }

        /**
         * Children of a custom div may be null, so they are checked first.
         */
        override fun W0(data: uf.g_2.c, resolver: rf.d_2) {
            val divCustom = data.b

            val childDivs = divCustom.o
            if (childDivs != null) {
                for (divItem in childDivs) {
                    g1(divItem, resolver)
                }
            }

            if (preloader != null) {
                // The preloader may return null, and only non-null disposables are kept for
                // cancellation.
                val disposable = preloader.preload(divCustom, callback)
                if (disposable != null) {
                    group.cancelables.add(disposable)
                }
            }
            preprocessData(data, resolver)
        }

        override fun X0(data: uf.g_2.d_2, resolver: rf.d_2) {
            val childDivs = data.b.r
            for (divItem in childDivs) {
                g1(divItem, resolver)
            }
            preprocessData(data, resolver)
        }

        override fun Z0(data: uf.g_2.f_2, resolver: rf.d_2) {
            val childDivs = data.b.t
            for (divItem in childDivs) {
                g1(divItem, resolver)
            }
            preprocessData(data, resolver)
        }

        override fun b1(data: uf.g_2.j_2, resolver: rf.d_2) {
            val childDivs = data.b.o
            for (divItem in childDivs) {
                g1(divItem, resolver)
            }
            preprocessData(data, resolver)
        }

        /**
         * Items without a div are skipped.
         */
        override fun d1(data: uf.g_2.n_2, resolver: rf.d_2) {
            val items = data.b.s
            for (item in items) {
                val divItem = item.c_4
                if (divItem != null) {
                    g1(divItem, resolver)
                }
            }
            preprocessData(data, resolver)
        }

        override fun e1(data: uf.g_2.o_2, resolver: rf.d_2) {
            val items = data.b.o
            for (item in items) {
                val divItem = item.a_6
                g1(divItem, resolver)
            }
            preprocessData(data, resolver)
        }

        /**
         * Each reference from the view creator's visitor is wrapped in a ReferenceCanceler so the
         * group can cancel it. Extensions run only when extensionController.c returns true for the
         * base div, and then only those whose matches returns true.
         */
        fun preprocessData(data: uf.g_2, resolver: rf.d_2) {
            if (viewCreator != null) {
                val viewCreatorVisitor = viewCreator.a_2(counter, resolver)
                viewCreatorVisitor.g1(data, viewCreatorVisitor.f)
                val references = viewCreatorVisitor.h
                if (references != null) {
                    for (reference in references) {
                        group.cancelables.add(ReferenceCanceler(reference))
                    }
                }
            }

            val baseDiv = data.a()
            if (extensionController.c(baseDiv)) {
                for (extension in extensionController.a) {
                    if (extension.matches(baseDiv)) {
                        extension.preprocess(baseDiv, resolver)
                    }
                }
            }
        }
    }

    /**
     * Cancels each collected disposable in insertion order and keeps the list, so a second cancel
     * calls every disposable again.
     */
    class CancelableGroup : Cancelable {

        val cancelables = ArrayList<Disposable>()

        override fun cancel() {
            for (disposable in cancelables) {
                disposable.cancel()
            }
        }
    }

    /**
     * Shared by preload and its visitor: each result, success or failure, decrements pending,
     * failed counts failures, finished marks the end of the walk and reported guards the single
     * finish call.
     */
    class PreloadCallbackCounter(val callback: PreloadCallback) : vd.b_2() {

        val pending = AtomicInteger(0)
        val failed = AtomicInteger(0)
        val finished = AtomicBoolean(false)
        val reported = AtomicBoolean(false)

        /**
         * A failure result counts the failure, then counts down like any other result.
         */
        override fun a() {
            failed.incrementAndGet()
            checkFinished()
        }

        /**
         * A success result's value is not used here, and it only counts down.
         */
        override fun b(result: vd.a_2) {
            checkFinished()
        }

        // Reports the result once no loads are pending and the traversal has ended.
        fun checkFinished() {
            // Decrementing before the check means the result that takes pending from 1 to 0 may
            // report, and finish gets true when at least one failure was counted.
            pending.decrementAndGet()
            if (pending.get() == 0 && finished.get() && reported.compareAndSet(false, true)) {
                callback.finish(failed.get() != 0)
            }
        }
    }

    fun interface PreloadCallback {

        fun finish(failed: Boolean)
    }

    interface Cancelable {

        fun cancel()
    }

    /**
     * Unit of cancellation held by CancelableGroup, with noOp as a shared NoOpDisposable.
     */
    interface Disposable {
        fun cancel()

        companion object NoOpHolder {
            val noOp = NoOpDisposable()
        }
    }

    /**
     * Callback that ignores the finish result.
     */
    companion object {
        @java.lang.Deprecated
        @JvmField
        val EMPTY_CALLBACK = PreloadCallback { }
    }
}
