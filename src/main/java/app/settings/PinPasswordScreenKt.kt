/*
 * Renders a four-digit PIN screen that either checks the typed digits against the PIN stored under
 * "pin_code" in SharedPreferences or, in new-PIN mode, saves them as the new PIN.
 * pinPasswordScreen owns the typed text and hands it down. numbersBox builds a keypad of pinButton
 * calls that report each digit back to onNumberClick. fillingDots draws one pinFillingDot per
 * position, filled up to the typed length. A wrong PIN clears the text and turns off
 * skipAnimation, which makes fillingDots play shakeSpec; a saved new PIN leaves through
 * securityNavAction.
 */
package app.settings

import android.content.SharedPreferences
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.Header
import app.ui.applyBrushToMask
import sus.test.myapp.R

/**
 * onPinEntered receives the PIN once it matches the stored one, or an empty string when none is
 * stored; in new-PIN mode it is never called, since the entry is saved and navigation goes back
 * instead.
 */
@Composable
fun pinPasswordScreen(
    stableNavController: GridNavigation,
    sharedPref: SharedPreferences,
    theme: ThemesFactory,
    onPinEntered: (String) -> Unit = {},
    isNewPin: Boolean = false,
) {
    // These ids must match the layoutId given to each child below character for character, or that
    // child gets no constraints from the set.
    val pinPasswordHeaderId = "pin_password_header"
    val pinPasswordBoxId = "pin_password_box"
    val pinPasswordFillingDots = "pin_password_filling_dots"

    val verticalLeadLine = 0.10f
    val verticalLeadLineEnd = 0.10f

    val horizontalLeadLine = 0.40f
    val horizontalLeadLineEnd = 0.10f

    val constraints = ConstraintSet {
        val pinPasswordHeader = createRefFor(pinPasswordHeaderId)
        val pinPasswordBox = createRefFor(pinPasswordBoxId)
        val pinPasswordFD = createRefFor(pinPasswordFillingDots)
        val verticalGuidelineStart = createGuidelineFromStart(verticalLeadLine)
        val verticalGuidelineEnd = createGuidelineFromEnd(verticalLeadLineEnd)
        val horizontalGuidelineStart = createGuidelineFromTop(horizontalLeadLine)
        val horizontalGuidelineEnd = createGuidelineFromBottom(horizontalLeadLineEnd)
        constrain(pinPasswordHeader) { FillParentConstraints(this) }
        // The dots are constrained using the keypad's reference, so moving the keypad guidelines
        // also affects where the dots go.
        constrain(pinPasswordFD) { HeaderConstraints(pinPasswordBox)(this) }
        constrain(pinPasswordBox) { AnchorConstraints(
            horizontalGuidelineStart,
            horizontalGuidelineEnd,
            verticalGuidelineStart,
            verticalGuidelineEnd
            )(this) }
    }

    // An absent key reads as the empty default, which the code below treats as "no PIN set".
    val savedPin = sharedPref.getString("pin_code", "")!!
    // Plain remember, so typed digits are lost on a configuration change, while the two flags
    // below use rememberSaveable and survive it.
    val enteredPassword = remember { mutableStateOf("") }
    val skipAnimation = rememberSaveable { mutableStateOf(true) }
    // This flag gates the no-PIN pass-through so that onPinEntered fires on the first composition
    // only, not again on every recomposition or after rotation.
    val isEntered = rememberSaveable { mutableStateOf(true) }

    // Without a stored PIN there is nothing to check, so the screen is passed once
    if ((savedPin == "") && !isNewPin && isEntered.value) {
        onPinEntered(enteredPassword.value)
        isEntered.value = false
    }

    // System back runs the same navigation action as the header's back button below.
    BackHandler(
        onBack = { wrapNavController(stableNavController).invoke() }
    )

    // Each keypad press lands here, and nothing is checked until the fourth digit: with stored
    // "1234", presses 1, 2 and 3 only fill dots, and the press of 4 calls onPinEntered("1234").
    // After a match the text is not cleared, so further presses make it longer than four and skip
    // every branch.
    fun onNumberClick(number: Int) {
        enteredPassword.value += number
        if (enteredPassword.value.length == 4) {
            if (!isNewPin) {
                if (enteredPassword.value == savedPin) {
                    Log.d("PinScreen", "Right password!")
                    onPinEntered(enteredPassword.value)
                } else {
                    // Wrong PIN: clear the input and let the dots shake
                    enteredPassword.value = ""
                    // Once false this flag stays false; fillingDots shakes whenever it is false
                    // and the text is empty, which holds right after the clear above.
                    skipAnimation.value = false
                }
            } else {
                sharedPref.edit().putString("pin_code", enteredPassword.value).apply()
                securityNavAction(stableNavController)
            }
        }
    }


    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier.fillMaxSize(),
    ) {
        Header(
            text = stringResource(
                if (!isNewPin)
                    R.string.pin_password_header_text
                else
                    R.string.pin_password_new_header_text
            ),
            modifier = Modifier.layoutId(pinPasswordHeaderId),
            theme = theme,
            headerType = "back_button_middle_text",
            onBack = wrapNavController(stableNavController)
        )

        fillingDots(
            theme = theme,
            enteredPassword = enteredPassword.value,
            spacing = 10.dp,
            skipAnimation = skipAnimation.value,
            modifier = Modifier.layoutId(pinPasswordFillingDots)
        )

        // Passes the local onNumberClick, which closes over this composition's enteredPassword,
        // skipAnimation and savedPin.
        numbersBox(
            theme = theme,
            changeEnteredPassword = ::onNumberClick,
            modifier = Modifier.layoutId(pinPasswordBoxId)
        )
    }
}

// Goes back and, when the security method screen is on top, toggles its graph
val securityNavAction: (GridNavigation) -> Unit = { stableNavController ->
    stableNavController.onBack()
    val lastRoute = stableNavController.backStack().map { it.destination.route }.lastOrNull()
    if (lastRoute != null && lastRoute.startsWith("security_method", false)) {
        // The route prefix match is case-sensitive, and a null route or an empty back stack skips
        // the toggle.
        stableNavController.onToggle("security_method_graph", true)
    }
}

/**
 * Draws four dots in a row, the first enteredPassword.length of them filled, and shakes the whole
 * row by shifting it horizontally by offsetX dp.
 */
@Composable
fun fillingDots(
    theme: ThemesFactory,
    enteredPassword: String,
    spacing: Dp,
    skipAnimation: Boolean,
    modifier: Modifier = Modifier
) {
    // Holds the current horizontal shift in dp; it rests at 0, and shakeSpec swings it around 0
    // and brings it back to 0.
    val offsetX = remember { Animatable(0f) }
    Log.d("PinScreen", "enteredPassword length:${enteredPassword.length}")
    if (!skipAnimation && enteredPassword == "") {
        // The constant key means the effect reruns only when this block re-enters composition:
        // typing a digit removes it, and the next wrong-PIN clear adds it back, so each failed
        // attempt gets one shake.
        LaunchedEffect(key1 = "") {
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = shakeSpec
            )
        }
    }

    Row(
        modifier = Modifier
            .offset(x = offsetX.value.dp, 0.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each dot has a spacer before and after it, so neighbouring dots sit 2 × spacing apart,
        // which is 20 dp with the caller's value. With 2 digits typed, dots 1 and 2 are filled; a
        // text longer than 4 still fills only the 4 dots.
        for (i in 1..4) {
            Spacer(Modifier.padding(start = spacing))
            pinFillingDot(
                theme = theme,
                size = 12,
                filled = i <= enteredPassword.length
            )
            Spacer(Modifier.padding(start = spacing))
        }
    }
}

// Horizontal shake of the dots after a wrong PIN
val shakeSpec = keyframes {
    // Keyframes land every 40 ms (400 / 10 × i for i = 1..8, so from 40 to 320 ms) and cycle by i
    // % 3: i=1 gives -4, i=2 gives 0, i=3 gives 4, and so on up to i=8 giving 0 at 320 ms. The
    // animation then ends on its 0 target at 400 ms.
    durationMillis = 400
    val easingFunc = FastOutLinearInEasing
    (1..8).forEach { i ->
        val targetValue = when (i % 3) {
            0 -> 4f
            1 -> -4f
            else -> 0f
        }
        targetValue at durationMillis / 10 * i using easingFunc
    }
}

@Composable
fun pinFillingDot(
    theme: ThemesFactory,
    size: Int,
    filled: Boolean = false
) {
    // The outline is always drawn in theme.backgroundColor; filled only decides whether the inside
    // uses that colour or stays transparent, so an empty dot shows as a ring.
    fun fillingDot(filled: Boolean) = Modifier
        .border(
            width = 1.dp,
            color = theme.backgroundColor,
            shape = CircleShape
        )
        .background(
            brush = if (filled) SolidColor(theme.backgroundColor)
            else SolidColor(Color.Transparent),
            shape = CircleShape
        )

    // A Spacer draws nothing of its own, so the dot is entirely the border and background from the
    // modifier, sized size × size dp.
    Spacer(
        modifier = fillingDot(filled)
            .height(size.dp)
            .width(size.dp)
    )
}

/**
 * Lays out digits 1 to 9 in three rows of three, with 0 alone below them; every button reports its
 * digit through changeEnteredPassword.
 */
@Composable
fun numbersBox(
    theme: ThemesFactory,
    changeEnteredPassword: (Int) -> Unit,
    modifier: Modifier = Modifier,
    buttonSize: Int = 80,
    spacing: Int = 5
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            pinButton(
                theme = theme,
                number = 1, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )

            // Padding on all sides makes this spacer 2 × spacing square, so with the defaults the
            // buttons are 10 dp apart and a row of three is 80 + 10 + 80 + 10 + 80 = 260 dp wide.
            Spacer(Modifier.padding(spacing.dp))
            pinButton(
                theme = theme,
                number = 2, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
            Spacer(Modifier.padding(spacing.dp))
            pinButton(
                theme = theme,
                number = 3, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
        }

        Spacer(Modifier.padding(spacing.dp))
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            pinButton(
                theme = theme,
                number = 4, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
            Spacer(Modifier.padding(spacing.dp))
            pinButton(
                theme = theme,
                number = 5, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
            Spacer(Modifier.padding(spacing.dp))
            pinButton(
                theme = theme,
                number = 6, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
        }

        Spacer(Modifier.padding(spacing.dp))
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            pinButton(
                theme = theme,
                number = 7, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
            Spacer(Modifier.padding(spacing.dp))
            pinButton(
                theme = theme,
                number = 8, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
            Spacer(Modifier.padding(spacing.dp))
            pinButton(
                theme = theme,
                number = 9, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
        }

        Spacer(Modifier.padding(spacing.dp))
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            // The side spacers of buttonSize + spacing = 85 dp make this row 250 dp wide. Centred
            // in the 260 dp column it starts 5 dp in, so the 0 begins at 5 + 85 = 90 dp, the same
            // x as the 5 button (80 + 10).
            Spacer(Modifier.padding(end = (buttonSize + spacing).dp))
            pinButton(
                theme = theme,
                number = 0, onClick = changeEnteredPassword,
                size = buttonSize.dp
            )
            Spacer(Modifier.padding(start = (buttonSize + spacing).dp))
        }
    }
}

/**
 * onClick receives the button's own number, so one handler can serve all ten buttons.
 */
@Composable
fun pinButton(
    theme: ThemesFactory,
    number: Int,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
    textSize: TextUnit = 20.sp
) {
    // Elevation rises from 2 dp to 5 dp while the button is pressed.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 2.dp,
        pressedElevation = 5.dp
    )
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = theme.backgroundColor
    )

    // The fixed width and height come before the caller's modifier in the chain.
    Button(
        onClick = { onClick(number) },
        modifier = Modifier
            .width(size)
            .height(size)
            .then(modifier),
        elevation = elevation,
        shape = CircleShape,
        colors = colors
    ) {
        Text(
            text = number.toString(),
            modifier = Modifier.applyBrushToMask(theme.themeColorsAlt),
            color = theme.primaryColor,
            fontSize = textSize,
            fontFamily = PoppinsFont.poppins,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
