package app.screens

// Обёртка, вызывающая переданное действие.
class ActionInvoker(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
