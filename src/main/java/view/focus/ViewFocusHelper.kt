package view.focus

import android.view.View

/**
 * Запрашивает фокус для [ownerView], если задано [focusCondition].
 */
class ViewFocusHelper(
    /**
     * View, локальным контроллером фокуса которой является данный экземпляр.
     */
    val ownerView: View,
) {
    /**
     * Обработчик на основе которого, поддерживается состояние возможности
     * принятия фокуса [ownerView] элементом.
     */
    var focusCondition: FocusCondition? = null

    fun requestFocusIfPossible() {
        with(ownerView) {
            val condition = focusCondition
            // Focus is left alone while no condition is set, the condition disallows focus or the
            // window lacks focus.
            if (condition == null || !condition.isFocusAllowed() || !hasWindowFocus()) return

            // Focusability is switched on first so requestFocus is not refused, also in touch
            // mode.
            isFocusable = true
            isFocusableInTouchMode = true

            // isShown is false if this view or any ancestor is not visible; then focus held here
            // moves up to the root view.
            if (isShown) {
                requestFocus()
                return
            }

            // элемент скрыт: фокус переводится на корневую view
            if (hasFocus()) rootView?.requestFocus(View.FOCUS_UP)
        }
    }

    /**
     * Предоставляет информацию об условии, при котором разрешено прийти
     * фокус на [ViewFocusHelper.ownerView].
     */
    fun interface FocusCondition {
        /**
         * @return true, если на [ViewFocusHelper.ownerView] разрешено перемещение фокуса.
         */
        fun isFocusAllowed(): Boolean
    }
}
