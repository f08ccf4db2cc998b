package alert

/**
 * Wraps a lambda in a class, and each invoke calls action once.
 */
class InvokeAction(
    val action: () -> Unit
) : () -> Unit {

    override operator fun invoke() {
        action.invoke()
    }
}
