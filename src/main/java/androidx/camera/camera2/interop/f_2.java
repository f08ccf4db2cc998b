/*
 * One object implements many single-method callback interfaces, each of which casts the stored
 * target to the type it needs. Only attachCompleter and the listener invoke read the mode. Every
 * other method ignores it. The shown methods cover these jobs: a colour transfer function,
 * recording expired events from a cursor, turning a nonce result into a follow-up request,
 * cancelling a scheduled timeout when a task completes, and dispatching player state to listeners.
 */
package androidx.camera.camera2.interop;

import android.database.Cursor;

import androidx.camera.core.impl.LiveDataObservable;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.exoplayer2.l.p;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.my.target.b6_2;
import com.my.target.d2_2;
import com.my.target.e6_2;
import com.my.target.l_2;
import com.my.target.nativeads.NativeAd;
import com.my.target.q0_2;
import com.my.target.r0_2;

import billing.BillingListDispatcher;

import request.ProgressCallbacks;

import java.util.concurrent.ScheduledFuture;

import util.ListenerSet;

import media.MediaEvents;

import player.PlayerImpl;
import player.SizeAlphaLambda;
import player.FullscreenScreen;
import player.ThumbnailAlphaLambda;

import storage.EventStore;

import logevents.EventDrop;

import nonce.NonceRequester;
import nonce.NonceResult;

import ui.ViewEvents;

public final class f_2 implements CallbackToFutureAdapter.Resolver, DoubleFunction, p.a_2, EventStore.Function, ListenerSet.Event, MediaEvents.Listener, SuccessContinuation, OnCompleteListener, d2_2.a_2, l_2.b_2, q0_2.a_2, ViewEvents.Listener {
    public final int d;
    public final Object e;

    /**
     * The target comes first and the mode second. Only modes used by attachCompleter or
     * invoke(Object) change behaviour.
     */
    public f_2(Object target, int mode) {
        this.d = mode;
        this.e = target;
    }

    @Override
    public final void a(com.my.target.o_2 ad, String text) {
        NativeAd.a((NativeAd) this.e, (b6_2) ad, text);
    }

    @Override
    public final void a() {
        ((r0_2) this.e).a();
    }

    /**
     * Evaluates the transfer function for one value by passing it, with the stored transfer
     * parameters, to a static colour-space helper.
     */
    @Override
    public final double invoke(double d) {
        TransferParameters transferParameters = (TransferParameters) this.e;
        return Rgb.k(transferParameters, d);
    }

    /**
     * Reads each row as an int in column 0 and a string in column 1, and records each row as
     * dropped with reason MESSAGE_TOO_OLD. An empty cursor records nothing, and the method always
     * returns null.
     */
    @Override
    public final Object apply(Object result) {
        EventStore eventStore = (EventStore) this.e;
        Cursor cursor = (Cursor) result;
        BillingListDispatcher dispatcher = EventStore.dispatcher;
        while (cursor.moveToNext()) {
            int number = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordDropped(number, EventDrop.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    /**
     * Mode 0 passes the completer to the camera control's f. Any other mode passes it to the
     * observable's d, and the callee's return value becomes the result.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int mode = this.d;
        Object target = this.e;
        switch (mode) {
            case 0:
                return Camera2CameraControl.f((Camera2CameraControl) target, completer);
            default:
                return LiveDataObservable.d((LiveDataObservable) target, completer);
        }
    }

    /**
     * Parses the requester's id as a long, which throws NumberFormatException if the id is not
     * numeric. It then builds the follow-up request from the nonce and that number, and throws
     * NullPointerException when the nonce is null.
     */
    @Override
    public final Task then(Object value) {
        NonceRequester requester = (NonceRequester) this.e;
        NonceResult nonceResult = (NonceResult) value;
        Long number = Long.parseLong(requester.id);
        String nonce = nonceResult.nonce;
        if (nonce != null) {
            return requester.client.request(new ProgressCallbacks(nonce, number));
        }
        throw new NullPointerException("Null nonce");
    }

    /**
     * Cancelling with false leaves a timeout task that is already running uninterrupted. This
     * method only stops one that has not started.
     */
    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) this.e).cancel(false);
    }

    @Override
    public final void a(boolean z) {
        e6_2.a((e6_2) this.e, z);
    }

    /**
     * Mode 4 forwards target and listener to a static helper. Mode 6 sends the target's playback
     * parameters, and mode 7 sends the target itself as metadata. Every other mode sends the media
     * metadata of the target's outer player.
     */
    @Override
    public final void invoke(Object listener) {
        int mode = this.d;
        Object target = this.e;
        switch (mode) {
            case 4:
                com.applovin.exoplayer2.a.a_2.h((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) listener);
                return;
            case 6:
                SizeAlphaLambda.Listener playbackListener = (SizeAlphaLambda.Listener) listener;
                int playerId = PlayerImpl.id;
                playbackListener.onPlaybackParametersChanged(((ThumbnailAlphaLambda) target).playbackParameters);
                return;
            case 7:
                SizeAlphaLambda.Listener metadataListener = (SizeAlphaLambda.Listener) listener;
                int currentPlayerId = PlayerImpl.id;
                metadataListener.onMediaMetadataChanged((FullscreenScreen) target);
                return;
            default:
                ((SizeAlphaLambda.Listener) listener).onMediaMetadataChanged(((PlayerImpl.InnerListener) target).outer.mediaMetadata);
                return;
        }
    }
}
