/*
 * Runs one deferred three-object action chosen by kind. It may forward an image-processing request
 * and its completer to the internal processor, pass a processing result and holder to an image
 * request's target, or call one of three static helpers. The objects are cast at run time, so each
 * must match the types its kind expects. Any kind other than 0 to 3 takes the last path.
 */
package androidx.camera.core.processing;

import android.content.Context;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.w5_2;
import com.my.target.z4_2;
import com.yandex.mobile.ads.impl.ac_2;
import com.yandex.mobile.ads.impl.cn_2;
import com.yandex.mobile.ads.impl.yv;

import playerutil.Flags;

import player.ProcessResult;

import requests.Requests;

import results.ResultHolder;

public final class ProcessorRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the last constructor parameter, although it is the first field.
     */
    public ProcessorRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    InternalImageProcessor processor = (InternalImageProcessor) first;
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) second;
                    InternalImageProcessor.a((ImageProcessor.Request) third, processor, completer);
                    return;
                }
            case 1:
                {
                    Requests.ImageRequest request = (Requests.ImageRequest) first;
                    ProcessResult result = (ProcessResult) second;
                    ResultHolder holder = (ResultHolder) third;
                    // The getClass() calls throw NullPointerException for a null request or a null
                    // target before the result is delivered.
                    request.getClass();
                    int sdkVersion = Flags.sdkVersion;
                    Requests target = request.target;
                    target.getClass();
                    target.onProcessResult(result, holder);
                    return;
                }
            case 2:
                com.my.target.l_2.a((com.my.target.l_2) first, (z4_2) second, (Context) third);
                return;
            case 3:
                w5_2.a((String) first, (NativePromoBanner) second, (Context) third);
                return;
            default:
                ac_2.a_2.i((ac_2.a_2) first, (yv) second, (cn_2) third);
                return;
        }
    }
}
