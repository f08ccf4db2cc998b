/*
 * Builds the constraint-set lambda for the alert dialog, creating references under the same id
 * strings that BigSusAlertDialogContent assigns with layoutId. Title, help text and text field are
 * linked top to bottom and end at the confirm button's top. Both buttons sit at the bottom and
 * split the width.
 */
package alert

import androidx.constraintlayout.compose.ConstraintSetScope

public fun AlertDialogConstraintSet(
    fillHeight: Boolean
): (ConstraintSetScope) -> Unit = { scope ->
    val confirmationPopupTextRef = scope.createRefFor("confirmation_popup_text")
    val helpTextRef = scope.createRefFor("help_text")
    val confirmButtonRef = scope.createRefFor("confirm_button")
    val cancelButtonRef = scope.createRefFor("cancel_button")
    val textFieldRef = scope.createRefFor("text_field")
    scope.createGuidelineFromBottom(0.3f)
    scope.constrain(confirmationPopupTextRef, TitleConstraints(helpTextRef))
    scope.constrain(helpTextRef, HelpTextConstraints(confirmationPopupTextRef, textFieldRef))
    scope.constrain(textFieldRef, TextFieldConstraints(helpTextRef, confirmButtonRef, fillHeight))
    scope.constrain(confirmButtonRef, ConfirmButtonConstraints)
    scope.constrain(cancelButtonRef, CancelButtonConstraints)
}
