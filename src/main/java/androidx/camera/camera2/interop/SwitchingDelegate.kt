/*
 * Adapts one owner object to many callback interfaces, casting owner in each override to the type
 * that method expects and forwarding the call. kind selects the target only in attachCompleter,
 * the result handler a and the single-argument invoke; the other overrides ignore it. Besides
 * forwards, the delegate holds a retry backoff for a refresh scheduler and a credentials update
 * that notifies a change listener under the credentials lock. It also holds a variable lookup and
 * a continuation that turns a fetched document into a snapshot.
 */
package androidx.camera.camera2.interop

import android.content.Context
import android.view.Display
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.view.CameraController
import androidx.camera.view.RotationProvider
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import authapi.AuthSource
import com.applovin.exoplayer2.m.m_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.my.target.ads.BaseInterstitialAd
import com.my.target.b6_2
import com.my.target.c4_2
import com.my.target.instreamads.InstreamAd
import com.my.target.j2_2
import com.my.target.l_2
import com.my.target.nativeads.NativeBannerAd
import com.my.target.o_2
import com.my.target.p3_2
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import com.yandex.div.internal.widget.tabs.TabView
import completion.TaskGate
import controller.VariableController
import deferred.DeferredValue
import deferred.Handle
import dispatch.ListenerGroup
import expressions.VariableLookup
import futures.FutureLike
import java.util.concurrent.TimeUnit
import model.Doc
import playback.PlayerCore
import playback.SizeAlphaLambda
import playback.ThumbnailAlphaLambda
import refresh.RefreshScheduler
import snapshot.DocSnapshot
import user.CredentialsSource
import user.UserId
import video.FrameSize

/**
 * One implementation behind many callback interfaces; [kind] selects the target where a
 * callback is shared, and [owner] is the object the callback forwards to.
 */
class SwitchingDelegate(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : CallbackToFutureAdapter.Resolver<Any?>,
    RotationProvider.Listener,
    DoubleFunction,
    m_2.b_2.a_2,
    ListenerGroup.Action,
    OnFailureListener,
    Continuation<Any?, Any?>,
    DeferredValue.Callback,
    OnCompleteListener<Any?>,
    l_2.b_2,
    com.my.target.d_2.a_2,
    VariableLookup,
    TabView.a_2 {

    /**
     * Kinds 0 and 1 pick the camera control and the camera repository; every other kind treats
     * owner as a FutureLike.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        0 -> Camera2CameraControl.h(owner as Camera2CameraControl, completer)
        1 -> CameraRepository.a(owner as CameraRepository, completer)
        else -> Futures.a(owner as FutureLike, completer)
    }

    override fun a(context: Context) {
        c4_2.a(owner as c4_2, context)
    }

    override fun onDefaultDisplayChanged(display: Display) {
        m_2.a(owner as m_2, display)
    }

    override fun b(): Int = BaseIndicatorTabLayout.f(owner as BaseIndicatorTabLayout)

    override fun get(variableName: String): Any? {
        val variableController = owner as VariableController
        val variable = variableController.find(variableName)
        // Unknown names yield null rather than throwing.
        return if (variable == null) null else variable.value()
    }

    override fun invoke(source: Double): Double = Rgb.a(owner as TransferParameters, source)

    override fun onFailure(exception: Exception) {
        val scheduler = owner as RefreshScheduler
        scheduler.cancel()

        // Retry after 30 seconds, then double the delay each time up to 960 seconds.
        scheduler.delaySeconds = if (scheduler.delaySeconds == -1L) {
            // -1 marks that no retry delay is set yet, so the first failure starts at 30 seconds.
            30L
        } else {
            // Sequence: 30, 60, 120, 240, 480, then 960 repeatedly, since 480 * 2 is not below
            // 960.
            if (scheduler.delaySeconds * 2L < 960L) scheduler.delaySeconds * 2L else 960L
        }

        // The new future replaces the stored one after cancel has run on the scheduler.
        scheduler.future = scheduler.executor.schedule(androidx.appcompat.app.a_2(scheduler, 6), scheduler.delaySeconds, TimeUnit.SECONDS)
    }

    override fun onRotationChanged(rotation: Int) {
        CameraController.a(owner as CameraController, rotation)
    }

    override fun onComplete(task: Task<Any?>) {
        val pending = owner as TaskGate.Pending
        pending.source.trySetResult(null)
    }

    override fun a(result: o_2, message: String?) {
        // Kinds 13 and 15 cast result to their own result types; other kinds expect a b6_2.
        when (kind) {
            13 -> (owner as BaseInterstitialAd).handleResult(result as p3_2, message)
            15 -> InstreamAd.a(owner as InstreamAd, result as j2_2, message)
            else -> NativeBannerAd.a(owner as NativeBannerAd, result as b6_2, message)
        }
    }

    override fun invoke(listener: Any?) {
        // Kinds 6 and 7 read the suppression reason and the available commands; every other kind
        // treats owner as a FrameSize.
        when (kind) {
            6 -> {
                val info = owner as ThumbnailAlphaLambda
                (listener as SizeAlphaLambda.Observer).onPlaybackSuppressionReasonChanged(info.suppressionReason)
            }
            7 -> {
                val player = owner as PlayerCore
                (listener as SizeAlphaLambda.Observer).onAvailableCommandsChanged(player.availableCommands)
            }
            else -> {
                val size = owner as FrameSize
                (listener as SizeAlphaLambda.Observer).onVideoSizeChanged(size)
            }
        }
    }

    override fun onAvailable(handle: Handle) {
        val credentials = owner as CredentialsSource
        // The nested blocks lock the same monitor again; JVM monitors are reentrant, so this does
        // not deadlock, and the change listener runs while the lock is held.
        synchronized(credentials) {
            credentials.authSource = handle.get() as AuthSource

            synchronized(credentials) {
                // The counter is incremented for each new auth source, before the listener hears
                // of it.
                credentials.tokenCounter = credentials.tokenCounter + 1
                val listener = credentials.changeListener
                if (listener != null) {
                    val user = synchronized(credentials) {
                        val auth = credentials.authSource
                        val uid: String? = if (auth == null) null else auth.uid
                        // A missing source or uid falls back to UserId.ANONYMOUS, so the listener
                        // is not handed null.
                        if (uid != null) UserId(uid) else UserId.ANONYMOUS
                    }
                    listener.onValue(user)
                }
            }

            // The id token listener is attached only after the change listener has been told of
            // the new user.
            credentials.authSource.addListener(credentials.idTokenListener)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val reference = owner as com.google.firebase.firestore.a_2
        // Reading task.result rethrows the task's failure, which fails the continuation's task; a
        // null document counts as not existing.
        val result = task.result as Doc?
        val exists = result != null && result.exists()
        return DocSnapshot(reference.b, reference.a, result, true, exists)
    }
}
