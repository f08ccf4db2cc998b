/*
 * Runs one of four actions that take four arguments, chosen by the selector. Two forward to
 * ImageCapture.j and to a nested q.a_2 method. One routes a transport event to its registered
 * backend, and the default dispatches a data event to a SourceEventListener with the dispatcher's
 * index. The transport branch finds the backend by the context's backend name and prepares the
 * event on the current thread. It then hands the prepared event to the scheduler's executor, and
 * failures are logged as warnings rather than thrown.
 */
package androidx.camera.core;

import backends.TransportBackend;

import com.applovin.exoplayer2.a.v_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.h.q;

import java.util.concurrent.Executor;

import media.MediaData;
import media.Source;
import media.SourceEventListener;

import scheduling.EventScheduler;

import transport.PreparedEvent;
import transport.TransportContext;
import transport.TransportEvent;

public final class s_2 implements Runnable {

    /**
     * Selector: 0, 1 and 2 pick explicit branches, and any other value runs the listener dispatch.
     */
    public final int d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    public s_2(Object first, Object second, Object third, Object fourth, int i) {
        this.d = i;
        this.e = first;
        this.f = second;
        this.g = third;
        this.h = fourth;
    }

    @Override
    public final void run() {
        int i = this.d;
        Object fourth = this.h;
        Object third = this.g;
        Object second = this.f;
        Object first = this.e;
        switch (i) {
            case 0:
            ImageCapture.j((ImageCapture) first,
                    (ImageCapture.OutputFileOptions) second,
                    (Executor) third,
                    (ImageCapture.OnImageSavedCallback) fourth);
                return;
            case 1:
            q.a_2.e((q.a_2) first, (q) second, (com.applovin.exoplayer2.h.j_2) third,
                    (m_2) fourth);
                return;
            case 2:
            EventScheduler scheduler = (EventScheduler) first;
                TransportContext context = (TransportContext) second;
                com.applovin.exoplayer2.c0_2 callback = (com.applovin.exoplayer2.c0_2) third;
                TransportEvent event = (TransportEvent) fourth;
            java.util.logging.Logger logger = EventScheduler.LOGGER;
                scheduler.getClass();
                try {
                    // An unregistered backend name gives null, which is handled below with a
                    // warning. An exception from the lookup, prepare or execute call is caught at
                    // the end and only logged, so run returns normally either way.
                    TransportBackend backend = scheduler.backends.get(context.getBackendName());
                if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered",
                                context.getBackendName());
                        logger.warning(format);
                        new IllegalArgumentException(format);
                        callback.getClass();
                } else {
                    PreparedEvent prepared = backend.prepare(event);
                    // Sending happens later on scheduler.executor through v_2 with selector 1,
                    // carrying the scheduler, the context and the prepared event.
                    scheduler.executor.execute(new v_2(scheduler, context, prepared, 1));
                        callback.getClass();
                }
                } catch (Exception e) {
                logger.warning("Error scheduling event " + e.getMessage());
                    callback.getClass();
            }
                return;
            default:
            SourceEventListener.Dispatcher dispatcher = (SourceEventListener.Dispatcher) first;
            ((SourceEventListener) second).onDataEvent(dispatcher.index, (Source.PeriodId) third, (MediaData) fourth);
        }
    }
}
