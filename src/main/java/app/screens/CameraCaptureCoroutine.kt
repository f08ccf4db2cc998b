/*
 * Coroutine entry point that calls perform on the given handler once.
 */
package app.screens

import handlers.ActionHandler

suspend fun cameraCaptureCoroutine(controller : ActionHandler) {
     controller.perform()
}
