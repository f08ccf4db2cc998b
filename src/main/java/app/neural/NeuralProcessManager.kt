/*
 * Drives one image-editing run, chosen by the ProcessState held in neuralProcessId.
 * startNeuralProcess either calls runProcess directly or first goes through
 * PurchaseDatabase.purchaseItem with action objects that wrap this manager. runProcess picks a
 * pipeline for the state, starts the work on gridsManager's scope and moves between screens
 * through stableNavController. Results come back through submitBitmap, which stores each bitmap by
 * ProcessingState and fires any callback registered for that state; Passthrough and FixTheMask use
 * this to continue later.
 */
package app.neural

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.json.JsonErrors
import app.navigation.PurchaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**контролирует и запускает пайплайн работы нейронок
 * */
class NeuralProcessManager(
    val context: Context,
    internal var scope: CoroutineScope,
    // для навигации по экранам
    internal val stableNavController: GridNavigation,
    internal val gridsManager: GridsManager,
    internal val purchasesDataBaseHelper: PurchaseDatabase,
    // value-field для хранения состояния NeuralProcessing  +    value-field для обновления состояния загрузки
    internal val neuralProcessId: MutableState<ProcessState?>,
    internal val progress: Animatable<Float, AnimationVector1D>
) {

    /**
     * runProcess resets this to false at the start of every run.
     */
    internal var processing: Boolean = false

    /**
     * Callbacks invoked when a bitmap for the given state is submitted.
     */
    private val pendingCallbacks = ConcurrentHashMap<ProcessingState, (Bitmap) -> Unit>()

    /**
     * Bitmaps submitted per state.
     */
    private val resultBitmaps = ConcurrentHashMap<ProcessingState, Bitmap>()

    /**
     * Запуск пайплайна нейронки для текущего neuralProcessId
     * @param imageId - id изображения
     * @param onFail - функция отбработчик ошибок
     * @param onFinish - триггер окончания
     * @param isContinuation - запуск без проверки покупки и без экрана загрузки
     */
    fun startNeuralProcess(imageId: String, onFail: (NeuralProcessResult) -> Unit = {}, onFinish: () -> Unit = {}, isContinuation: Boolean = false) {
        // отладка
        val currentStackTrace = Thread.currentThread().stackTrace
        println("Starting neural process ${this.neuralProcessId.value} from ${currentStackTrace[3].className}#${currentStackTrace[3].methodName} (${currentStackTrace[3].fileName}:${currentStackTrace[3].lineNumber})")
        currentStackTrace.slice(3..currentStackTrace.size-1).forEach { println("    at ${it.className}#${it.methodName} (${it.fileName}:${it.lineNumber})") }

        // With no state set there is nothing to run, so the call returns without firing onFail or
        // onFinish.
        if (this.neuralProcessId.value == null) {
            return;
        }

        if (isContinuation) {
            runProcess(imageId, onFail, onFinish, isContinuation)
            return
        }

        // A non-null type name routes the start through purchaseItem, which gets separate actions
        // for starting, checking, resetting and resetting with notification. A null name runs the
        // process at once.
        val state = JsonErrors.typeName(this.neuralProcessId.value!!)
        if (state != null) {
            purchasesDataBaseHelper.purchaseItem(
                state,
                StartProcessAction(this, imageId, onFail, onFinish, isContinuation), CheckResultAction(this, onFail), ResetAction(this, onFail), ResetAndNotifyAction(this, onFail)
            );
        } else {
            runProcess(imageId, onFail, onFinish, isContinuation)
        }
    }

    fun getCurrentId(): ProcessState? {
        return this.neuralProcessId.value
    }

    fun getBitmap(key: ProcessingState): Bitmap? = resultBitmaps[key]

    fun setNeuralProcessId(processId: ProcessState?) {
        this.neuralProcessId.value = processId
        println("NeuralProcessId set to $processId")
        Thread.currentThread().stackTrace.forEach { println(it) }
    }

    /**
     * The bitmap is stored before the callback runs, so the callback can read it back through
     * getBitmap. Callbacks stay registered and fire again on every later submit for the same key.
     */
    fun submitBitmap(key: ProcessingState, bitmap: Bitmap) {
        println("Submitting $key (processing, width: ${bitmap.width}, height: ${bitmap.height})")
        resultBitmaps[key] = bitmap
        pendingCallbacks[key]?.invoke(bitmap)
    }

    fun runProcess(imageId: String, onFail: (NeuralProcessResult) -> Unit, onFinish: () -> Unit, isContinuation: Boolean) {
        this.processing = false

        // Continuations never navigate. Otherwise FixTheMask and Passthrough stay on the current
        // screen, while the other listed states open loading_screen.
        if (!isContinuation) {
            // экран загрузки не показывается для FixTheMask и Passthrough
            val skipLoadingScreen = when (neuralProcessId.value!!) {
                is CustomHairColorChange, is ToolbarActionRunnable -> false
                is FixTheMask, is Passthrough -> true
                is ProcessState.Running, is ProcessState.Ready -> false
            }
            if (!skipLoadingScreen) {
                stableNavController.onSelect("loading_screen");
                println(neuralProcessId.value)
                println(imageId)
            }
        }

        // текущее состояние процесса
        val current = neuralProcessId.value!!
        // current is read once, so the branch below stays fixed even though Passthrough and the
        // FixTheMask callback later overwrite neuralProcessId.
        println("Processing $current}")

        // --------- helpers ----------
        val onBitmapFinished: (Bitmap, () -> Unit) -> Unit = { bitmap, onFailure ->
            try {
                // onFailure runs here only if starting the coroutine throws. async reports errors
                // from its body through the Deferred instead of throwing them into this try.
                gridsManager.scope.async {
                    finishNeuralProcess(this@NeuralProcessManager, bitmap, isContinuation, onFailure);
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure()
            }
        };

        // Yields null, so nothing runs and no callback fires, when no item of the gallery has
        // imageId.
        val onPipeline: (StylePipeline<ProcessInput.OneBitmapInput>) -> Job? = { pipelineFile ->
            gridsManager.let { gridsManager ->
                gridsManager.defaultGridList
                    .firstOrNull { item -> item.id == imageId }
                    ?.pathToFile?.let {
                        // Runs on gridsManager's scope with Dispatchers.IO, so cancelling this
                        // manager's scope does not stop it.
                        gridsManager.scope.async(Dispatchers.IO) {
                            imageOrientationCoroutine(
                                this@NeuralProcessManager, it, pipelineFile, onBitmapFinished, onFinish,
                            )
                        }
                    }
            }
        }

        // ------- callbacks -------
        val onPredictedTime: (Long) -> Unit = { predictedTime ->
            scope.launch { predictedTimeCoroutine(this@NeuralProcessManager, predictedTime) }
        }

        val onFinishStep : () -> Unit = {
            scope.launch { ProgressFinishStep(this@NeuralProcessManager) }
        }

        // HairColor.DefaultColor / CustomHairColor
        val onColor: (HairColor) -> Job = { hairColor ->
            gridsManager.run {
                // Inside gridsManager.run, scope resolves to gridsManager.scope, not this
                // manager's scope.
                scope.async(Dispatchers.IO) {
                    HairRecolorPipeline(this@NeuralProcessManager, onPredictedTime, onFinishStep, hairColor, onBitmapFinished, onFinish)
                }
            };
        }

        // Running uses GuidedFilterProcessor and Ready uses BigModelProcessor, both through
        // onPipeline. The two hair-colour states share onColor.
        when (current) {
            is ProcessState.Running -> onPipeline(
                GuidedFilterProcessor(context, onPredictedTime, onFinishStep)
            )
            is ProcessState.Ready -> onPipeline(
                BigModelProcessor(context, onPredictedTime, onFinishStep)
            )
            is Passthrough -> {
                // Clears the earlier Ready and Failed results and the Failed callback, so a
                // leftover FixTheMask hook cannot fire. The new Ready hook opens select_hair_color
                // once a Ready bitmap is submitted after crop.
                this.resultBitmaps.remove(ProcessingState.Ready)
                this.resultBitmaps.remove(ProcessingState.Failed)
                this.pendingCallbacks.remove(ProcessingState.Failed)
                this.pendingCallbacks[ProcessingState.Ready] = { _ ->
                    this.stableNavController.onSelect("select_hair_color/$imageId")
                }
                this.stableNavController.onSelect("crop/$imageId")
                // With the id cleared, later startNeuralProcess calls return early until a new
                // state is set.
                this.neuralProcessId.value = null;
            }
            is ToolbarActionRunnable -> onColor(current.color)
            is CustomHairColorChange -> onColor(current.color)
            is FixTheMask -> {
                // The hook rewraps current.color as ToolbarActionRunnable or CustomHairColorChange
                // and calls runProcess with isContinuation false, so the loading screen appears
                // for the recolour.
                this.pendingCallbacks[ProcessingState.Failed] = { _ ->
                    println("Processing ${ProcessingState.Failed}")
                    when (val color = current.color) {
                        // wrapper to make the color default/custom valid as contract typings or compatibility
                        is HairColor.DefaultColor -> this.neuralProcessId.value = ToolbarActionRunnable(color)
                        is HairColor.CustomHairColor -> this.neuralProcessId.value = CustomHairColorChange(color)
                    }
                    runProcess(imageId, onFail, onFinish, false);
                }
                this.stableNavController.onSelect("fix_the_mask")
            }
            else -> {
                // Any other state ends with a NeuralProcessFailure that names it, and nothing is
                // started.
                onFail(NeuralProcessResult.NeuralProcessFailure("Unsupported neural process: ${this.neuralProcessId.value}"))
            }
        }
    }
}
