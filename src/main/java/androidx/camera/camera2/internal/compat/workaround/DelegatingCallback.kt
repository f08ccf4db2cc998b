/*
 * Adapts one object to many unrelated callback interfaces: each override casts owner to the type
 * that method expects and forwards the call. An owner of the wrong type therefore fails with
 * ClassCastException on the first call. The kind field matters only in attachCompleter and in the
 * single-argument invoke, which several uses share and which branch on it; the other overrides
 * ignore it. The largest path is then, which caches a new token and works out and schedules its
 * next refresh. It then notifies refresh and result listeners before returning the token as a
 * completed task.
 */
package androidx.camera.camera2.internal.compat.workaround

import app.json.AppUtils
import android.os.Bundle
import androidx.camera.camera2.interop.g_2
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.applovin.exoplayer2.l.p
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationBarView
import com.my.target.b6_2
import com.my.target.d2_2
import com.my.target.e6_2
import com.my.target.g5_2
import com.my.target.l_2
import com.my.target.nativeads.NativeAd
import com.my.target.o_2
import com.my.target.v0_2
import com.my.target.w3_2
import com.yandex.mobile.ads.impl.bx0
import com.yodo1.mas.mediation.applovin.Yodo1MasAppLovinBannerAdapter
import dispatch.FlagBits
import dispatch.ListenerGroup
import events.EventSource
import format.DateFormatOption
import functions.OneArgFunction
import functions.TwoArgFunction
import functions.ZeroArgFunction
import guard.BillingListDispatcher
import playback.PlayerCore
import playback.SizeAlphaLambda
import playback.ThumbnailAlphaLambda
import refresh.ParsedToken
import refresh.ProgressCallbacks
import refresh.TokenResult
import store.TimingCallbacks
import token.GridHelpers

/**
 * One implementation behind many callback interfaces; [kind] selects the target where a
 * callback is shared, and [owner] is the object the callback forwards to.
 */
class DelegatingCallback(@JvmField val owner: Any, @JvmField val kind: Int) : CallbackToFutureAdapter.Resolver<Any?>,
    DoubleFunction, FragmentResultListener, NavigationBarView.b_2, p.a_2, OnFailureListener,
    BillingListDispatcher.Section, ListenerGroup.BatchAction, ListenerGroup.Action, DateFormatOption.Callback,
    SuccessContinuation<Any?, Any?>, EventSource.Listener, d2_2.a_2, g5_2.b_2.a_2, l_2.b_2, v0_2.a_2,
    com.yandex.div.internal.widget.tabs.b_2.g_2, bx0.b_2, AppLovinAdClickListener {

    /**
     * Kind 0 routes the completer to WaitForRepeatingRequestStart; any other kind, not just 1,
     * goes to YuvToJpegProcessor.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        0 -> WaitForRepeatingRequestStart.a(owner as WaitForRepeatingRequestStart, completer)
        else -> YuvToJpegProcessor.a(owner as YuvToJpegProcessor, completer)
    }

    override fun invoke(value: Double): Double = Rgb.j(owner as OneArgFunction, value)

    override fun onFragmentResult(requestKey: String, result: Bundle) = FragmentKt.a(owner as TwoArgFunction, requestKey, result)

    override fun then(result: Any?): Task<Any?> {
        // Expects owner to be ProgressCallbacks and result a GridHelpers token; the token is
        // handed to the executor and cached before the refresh time is computed, so the listeners
        // notified below run after cachedToken holds the new token.
        val callbacks = owner as ProgressCallbacks
        val token = result as GridHelpers
        callbacks.executor.execute(g_2(9, callbacks, token))
        callbacks.cachedToken = token
        val policy = callbacks.refreshPolicy
        // A token that is already a ParsedToken is used as is; otherwise its text is parsed to get
        // the issue time and validity.
        val parsed: ParsedToken = if (token is ParsedToken) token else ParsedToken.parse(token.tokenText())
        // Refresh halfway through the validity plus five minutes, but at the latest one minute before expiry.
        policy.nextRefreshMillis = parsed.issuedAtMillis + (parsed.validityMillis * 0.5).toLong() + 300000L
        val expiresAtMillis = parsed.issuedAtMillis + parsed.validityMillis
        // Example: issued at 0 with validity 3600000 gives 0 + 1800000 + 300000 = 2100000, below
        // expiry, so it stays; validity 500000 gives 550000, past expiry at 500000, so it becomes
        // 440000.
        if (policy.nextRefreshMillis > expiresAtMillis) {
            policy.nextRefreshMillis = expiresAtMillis - 60000L
        }
        if (policy.shouldRefresh()) {
            // The delay is relative to now; a refresh time already in the past gives a negative
            // delay, which is passed to the scheduler unchanged.
            policy.scheduler.schedule(policy.nextRefreshMillis - System.currentTimeMillis())
        }
        // Refresh listeners hear of the new token before result listeners get the wrapped
        // TokenResult.
        for (listener in callbacks.refreshListeners) {
            listener.onTokenRefreshed()
        }
        val tokenResult = TokenResult.of(token)
        for (listener in callbacks.resultListeners) {
            listener.onResult(tokenResult)
        }
        // Returns an already completed task, so the continuation chain carries the same token on.
        return Tasks.forResult<Any?>(token)
    }

    override fun d() {
        (owner as w3_2).k()
    }

    override fun a(value: Boolean) {
        e6_2.c(owner as e6_2, value)
    }

    /**
     * Returns owner itself, which must be a List.
     */
    override fun e(): List<*> = owner as List<*>

    override fun a(task: bx0, value: Int) {
        com.yandex.mobile.ads.exo.offline.c.b(owner as com.yandex.mobile.ads.exo.offline.c, task, value)
    }

    override fun adClicked(ad: AppLovinAd) {
        Yodo1MasAppLovinBannerAdapter.a(owner as Yodo1MasAppLovinBannerAdapter, ad)
    }

    override fun execute(): Any? = (owner as TimingCallbacks).collect()

    override fun a(result: o_2, message: String?) {
        NativeAd.a(owner as NativeAd, result as b6_2, message)
    }

    override fun onFailure(exception: Exception) {
        // The exception is not inspected: the failure callback runs first, then the analytics
        // event is logged.
        val onSignUpFailed = owner as ZeroArgFunction
        onSignUpFailed.invoke()
        AppUtils.logFirebaseEvent("play_games_sign_in_failed")
    }

    override fun onBatchDone(listener: Any?, flags: FlagBits) {
        // The flags are wrapped in an EventSet and delivered together with the player's facade.
        val player = owner as PlayerCore
        (listener as SizeAlphaLambda.Observer).onEvents(player.facade, SizeAlphaLambda.EventSet(flags))
    }

    override fun invoke(listener: Any?) {
        // Kind 5 forwards to the applovin listener, kind 9 sends the loading flag under both
        // loading callbacks, and any other kind treats owner as Metadata.
        when (kind) {
            5 -> com.applovin.exoplayer2.a.a_2.p(owner as com.applovin.exoplayer2.a.b_2.a_2, listener as com.applovin.exoplayer2.a.b_2)
            9 -> {
                val info = owner as ThumbnailAlphaLambda
                val observer = listener as SizeAlphaLambda.Observer
                observer.onLoadingChanged(info.isLoading)
                observer.onIsLoadingChanged(info.isLoading)
            }
            else -> {
                val metadata = owner as Metadata
                (listener as SizeAlphaLambda.Observer).onMetadata(metadata)
            }
        }
    }

    override fun a() {
        g5_2.g(owner as g5_2)
    }
}
