/*
 * Shared singleton (String) -> Unit that ignores its argument, used as screen's default onSuccess.
 */
package app.settings

class NoOpStringCallback private constructor() : (String) -> Unit {
    companion object {
        val instance = NoOpStringCallback()
    }

    override fun invoke(p1: String) {}
}
