/*
 * Shows a 3x3 pattern lock whose dots report their centres in root coordinates and handle raw
 * touch events. screen owns every piece of state (the entered digit sequence, the dot positions,
 * the live line ends and colour, and the red highlight flag) and hands setters down through
 * graphicPasswordBox to each graphicKeyDot. A gesture starts on a dot, which resets the attempt;
 * moves add any dot the finger comes within 70 px of and recheck the sequence against the stored
 * graphic_key preference. On release the sequence is saved in setting mode, or else the lines turn
 * red or green. Segments between entered dots and the live line are drawn behind the layout.
 */
package app.settings

import android.util.Log
import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.navigation.ThemesFactory
import app.ui.Header
import kotlin.math.sqrt
import sus.test.myapp.R

object GraphicPasswordScreen {

    /**
     * One touchable dot: it records its own centre in root coordinates and turns the down, move
     * and up events of a gesture that starts on it into calls on the state owned by screen.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun graphicKeyDot(
        theme: ThemesFactory,
        dotId: Int,
        addToPassword: (password: String) -> Unit,
        clearPassword: () -> Unit,
        isWrongPassword: Boolean,
        checkIsCorrectPassword: () -> Unit,
        addDotToList: (position: Offset) -> Unit,
        color: Color,
        dotSize: Dp,
        changeLineStart: (x: Float, y: Float) -> Unit,
        changeLineEnd: (x: Float, y: Float) -> Unit,
        onMoveLine: (x: Float, y: Float) -> Unit,
        changeLineColor: (color: Color) -> Unit,
        isDotUsedInPassword: (dotId: String) -> Boolean,
        setIsDotsRed: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        isSettingPassword: Boolean = false,
        savePassword: () -> Unit,
        stableNavController: GridNavigation,
        onSuccess: (String) -> Unit,
    ) {
        // Centre of this dot in root coordinates; it stays at the origin until the first layout
        // pass reports a position.
        var dotPosition by remember { mutableStateOf(Offset(0f, 0f)) }
        // topLeft plus half of (bottomRight minus topLeft) is the box centre: a box spanning x 100
        // to 110 gives 100 + 110/2 - 100/2 = 105.
        Box(
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    val x =
                        layoutCoordinates.boundsInRoot().topLeft +
                                Offset(
                                    x = layoutCoordinates.boundsInRoot().bottomRight.x / 2 - layoutCoordinates
                                        .boundsInRoot().topLeft.x / 2,
                                    y = layoutCoordinates.boundsInRoot().bottomRight.y / 2 - layoutCoordinates
                                        .boundsInRoot().topLeft.y / 2
                                )
                    // Reports only on change, so repeated placement passes at the same spot don't
                    // append duplicates to the shared position list.
                    if (x != dotPosition) {
                        dotPosition = x
                        addDotToList(dotPosition)
                    }
                    Log.d("GraphicScreen", "dotPosition:" + dotPosition.toString())
                }
                .then(modifier)
        ) {
            // Touches are filtered on this Spacer, so a gesture has to begin inside the dotSize
            // square that holds the circle.
            Spacer(
                modifier = Modifier
                    .background(color, CircleShape)
                    .width(dotSize)
                    .height(dotSize)
                    .pointerInteropFilter { motionEvent ->
                        when (motionEvent.action) {
                            // Starting a gesture resets the previous attempt (line colour, entered
                            // sequence, red highlight) and anchors both line ends at this dot's
                            // centre; clearing comes before adding so this dot becomes the first
                            // digit.
                            MotionEvent.ACTION_DOWN -> {
                                Log.d("GraphicScreen", "DOWN!")
                                Log.d("GraphicScreen", "{x:${dotPosition.x}, y:${dotPosition.y}}")

                                /// start working with moving line
                                changeLineColor(theme.backgroundColor)
                                clearPassword()
                                setIsDotsRed(false)
                                changeLineStart(dotPosition.x, dotPosition.y)
                                changeLineEnd(dotPosition.x, dotPosition.y)

                                /// end working with moving line

                                addToPassword(dotId.toString())
                            }
                            // Collapses the live line to a zero-length segment at the origin.
                            MotionEvent.ACTION_UP -> {
                                Log.d("GraphicScreen", "UP!")
                                Log.d("GraphicScreen", "isWrongPassword:$isWrongPassword")
                                changeLineStart(0f, 0f)
                                changeLineEnd(0f, 0f)
                                // In setting mode the sequence is saved whatever it contains, and
                                // the screen navigates away.
                                if (isSettingPassword) {

                                    savePassword()
                                    securityNavAction(stableNavController)
                                } else if (!isWrongPassword) {
                                    // isWrongPassword carries screen's match flag, so this branch
                                    // runs when the sequence does not match the stored key, and
                                    // the lines turn red.
                                    changeLineColor(Color.Red)

                                    // dotId is the dot where this gesture began, which ACTION_DOWN
                                    // put into the sequence.
                                    if (isDotUsedInPassword(dotId.toString())) {
                                        setIsDotsRed(true)
                                    }
                                } else {
                                    // Match: lines turn green and onSuccess receives a fixed
                                    // string rather than the entered sequence.
                                    changeLineColor(Color.Green)
                                    onSuccess("This string must not be used anywhere :)")
                                }
                            }
                            // Moves arrive at the dot that got ACTION_DOWN, with coordinates local
                            // to it; they are offset by its centre to put the line end in the same
                            // root space as the stored positions.
                            MotionEvent.ACTION_MOVE -> {
                                Log.d("GraphicScreen", "moving!")
                                changeLineEnd(
                                    motionEvent.x + dotPosition.x,
                                    motionEvent.y + dotPosition.y
                                )
                                onMoveLine(
                                    motionEvent.x + dotPosition.x, motionEvent.y +
                                            dotPosition.y
                                )
                                // Runs after onMoveLine, so the comparison already sees a dot
                                // captured by this same move.
                                checkIsCorrectPassword()
                            }
                        }
                        // Consuming every event keeps the whole gesture, moves and up included, on
                        // the dot where it started.
                        true
                    }
            )
        }

    }

    /**
     * Lays out the nine dots in three rows of three and forwards every callback unchanged; it
     * holds no state of its own.
     */
    @Composable
    fun graphicPasswordBox(
        theme: ThemesFactory,
        addToPassword: (password: String) -> Unit,
        clearPassword: () -> Unit,
        isWrongPassword: Boolean,
        checkIsCorrectPassword: () -> Unit,
        addDotToList: (position: Offset) -> Unit,
        modifier: Modifier = Modifier,
        changeLineStartOffset: (x: Float, y: Float) -> Unit,
        changeLineEndOffset: (x: Float, y: Float) -> Unit,
        onMoveLine: (x: Float, y: Float) -> Unit,
        changeLineColor: (color: Color) -> Unit,
        isDotUsedInPassword: (dotId: String) -> Boolean,
        dotSize: Int = 10,
        highlightDots: Boolean,
        setIsDotsRed: (Boolean) -> Unit,
        spacing: Int = 45,
        savePassword: () -> Unit,
        stableNavController: GridNavigation,
        isSettingPassword: Boolean,
        onSuccess: (String) -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.then(modifier)
        ) {
            // Dot ids run row by row: row 1, column 2 gives 3*1+2 = 5, so ids are the single
            // digits 0 to 8.
            repeat(3) { row ->
                Row {
                    repeat(3) { column ->
                        var backgroundColor = theme.backgroundColor
                        // A dot turns red only while highlighting is on and its id is in the
                        // entered sequence; otherwise it uses the theme background.
                        if (isDotUsedInPassword((3 * row + column).toString()) &&
                            highlightDots) {
                            backgroundColor = Color.Red
                        }
                        graphicKeyDot(
                            theme = theme,
                            dotId = 3 * row + column,
                            addToPassword = addToPassword,
                            clearPassword = clearPassword,
                            isWrongPassword = isWrongPassword,
                            checkIsCorrectPassword = checkIsCorrectPassword,
                            addDotToList = addDotToList,
                            color = backgroundColor,
                            dotSize = dotSize.dp,
                            changeLineStart = changeLineStartOffset,
                            changeLineEnd = changeLineEndOffset,
                            onMoveLine = onMoveLine,
                            changeLineColor = changeLineColor,
                            isDotUsedInPassword = isDotUsedInPassword,
                            setIsDotsRed = setIsDotsRed,
                            isSettingPassword = isSettingPassword,
                            savePassword = savePassword,
                            stableNavController = stableNavController,
                            onSuccess = onSuccess,
                        )
                        // An empty Spacer padded on every side is 2*spacing square, 90dp with the
                        // default 45. That sets both the gap between columns and the height of
                        // each row; no gap follows the last column.
                        if (column != 2) {
                            Spacer(modifier = Modifier.padding(spacing.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * Owns all state of the screen and builds the callbacks the dots call; the stored key is read
     * from sharedPref on every composition.
     */
    @Composable
    fun screen(
        stableNavController: GridNavigation,
        sharedPref: android.content.SharedPreferences,
        theme: ThemesFactory,
        onSuccess: (String) -> Unit = NoOpStringCallback.instance,
        isNewPassword: Boolean = false,
    ) {
        val constraints = ConstraintSet(ConstraintSetLayout.instance)
        // The empty default stands for no stored key yet.
        val rightPassword = sharedPref.getString("graphic_key", "")
        var enteredPassword by remember { mutableStateOf("") }
        // Each dot id is one character, so the substring check rejects repeats: with "03" entered,
        // adding "3" does nothing.
        val addPasswordChar: (c: String) -> Unit = {
            if (!enteredPassword.contains(it, false)) enteredPassword += it
        }
        // rememberSaveable keeps the flag across recreation, so the empty-key shortcut below fires
        // onSuccess once rather than on every recomposition.
        val relaunchFlag = rememberSaveable(init = TrueStateFactory.instance)
        // With no stored key and no new key being set, the screen succeeds at once, passing the
        // still empty entered sequence.
        if (rightPassword == "" && !isNewPassword && relaunchFlag.value){
            onSuccess(enteredPassword)
            relaunchFlag.value = false
        }
        // System back runs the same action as the header's back button.
        BackHandler {
            stableNavController.wrapNavController().invoke()
        }

        val clearPassword = {
            enteredPassword = ""
        }

        // Updated on each move by checkIsCorrectPassword rather than derived during composition.
        var isCorrectPassword by remember { mutableStateOf(false) }
        val checkIsCorrectPassword = {
            isCorrectPassword = rightPassword == enteredPassword
        }

        // Stores the sequence as its digit string; apply() writes asynchronously.
        val savePassword = {
            sharedPref.edit().putString(
                "graphic_key",
                enteredPassword
            ).apply()
        }

        // Live line endpoints as two-element lists [x, y] in root coordinates.
        var changeLineStart by remember { mutableStateOf(listOf(0f, 0f)) }
        var changeLineEnd by remember { mutableStateOf(listOf(0f, 0f)) }
        val setChangeLineStart: (x: Float, y: Float) -> Unit = { x, y -> changeLineStart = listOf(x, y) }
        val setChangeLineEnd: (x: Float, y: Float) -> Unit = { x, y -> changeLineEnd = listOf(x, y) }
        // Drives the red highlight of used dots; every new gesture resets it to false.
        var isDotsRed by remember { mutableStateOf(false) }
        val setIsDotsRed = { isRed: Boolean ->
            isDotsRed = isRed
        }
        val isDotUsedInPassword: (dotId: String) -> Boolean = {
            enteredPassword.contains(it, false)
        }

        // The index in this list is taken as the dot id, so it relies on dots reporting in id
        // order. It is a plain list, so changes alone trigger no recomposition.
        val graphicKeyDotsPositions = remember { mutableListOf<Offset>() }
        // When all nine are already stored, the next report starts a fresh list, for example after
        // the layout moves every dot.
        val addDotToList: (position: Offset) -> Unit = { dotPosition: Offset ->
            if (graphicKeyDotsPositions.size == 9) graphicKeyDotsPositions.clear()
            graphicKeyDotsPositions.add(dotPosition)
            Log.d("GraphicScreen", "graphicKeyDotsPositions:$graphicKeyDotsPositions")
        }
        // Finds the stored dot nearest the finger and, if it is within 70 px, adds it to the
        // sequence and restarts the live line from it.
        val onMoveLine: (x: Float, y: Float) -> Unit = { x: Float, y: Float ->
            val distances = mutableListOf<Float>()

            graphicKeyDotsPositions.forEach { position ->
                val distance = sqrt((x - position.x) * (x - position.x) + (y - position.y) *   (y
                        -position.y))
                // A finger at (100, 100) and a dot at (150, 140) give sqrt(2500 + 1600) ≈ 64,
                // inside the 70 threshold.
                distances += distance
            }
            val minDistance = distances.min()
            val minDistanceIndex = distances.indexOf(minDistance)
            val collidePointId = if (distances[minDistanceIndex] <= 70f) minDistanceIndex else -1
            if (collidePointId != -1) {
                // addPasswordChar ignores dots already entered, but the line start still jumps
                // back to them.
                addPasswordChar(collidePointId.toString())
                setChangeLineStart(graphicKeyDotsPositions[collidePointId].x,
                    graphicKeyDotsPositions[collidePointId].y)
            }
            Log.d("GraphicScreen", "collidePointId:$collidePointId")
        }
        // Shared colour of all drawn segments; it starts as the theme background, the same value
        // each new gesture resets it to.
        var changeLineColor by remember { mutableStateOf(theme.backgroundColor) }
        val onChangeLineColor = { color: Color ->
            changeLineColor = color
        }

        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // Draws one segment per consecutive pair of entered ids: "048" gives 0 to 4
                    // and 4 to 8. An empty sequence gives the range 0 until -1, which draws
                    // nothing.
                    for (i in 0 until enteredPassword.length - 1) {
                        // digitToInt works because every id is a single digit; the value indexes
                        // graphicKeyDotsPositions.
                        val graphicKeyDotId: Int = enteredPassword[i].digitToInt()
                        val graphicKeyDotIdNext: Int = enteredPassword[i + 1].digitToInt()

                        drawLine(
                            brush = SolidColor(changeLineColor),
                            start = graphicKeyDotsPositions[graphicKeyDotId],
                            end = graphicKeyDotsPositions[graphicKeyDotIdNext],
                            strokeWidth = 5f
                        )
                    }

                    // The live line from the last captured dot to the finger, drawn after the
                    // fixed segments.
                    drawLine(
                        brush = SolidColor(changeLineColor),
                        start = Offset(
                            changeLineStart[0],
                            changeLineStart[1]
                        ),
                        end = Offset(changeLineEnd[0], changeLineEnd[1]),
                        strokeWidth = 5f
                    )
                }
        ) {
            Header(
                text = when(isNewPassword) {
                    false -> stringResource(id = R.string.graphic_key_password_header_text)
                    else -> stringResource(id = R.string.graphic_key_password_new_header_text)
                },
                theme = theme,
                headerType = "back_button_middle_text",
                onBack = stableNavController.wrapNavController(),
                modifier = Modifier.layoutId("graphic_key_password_header")
            )

            // isCorrectPassword is passed as isWrongPassword, so a true value inside the dots
            // means the sequence matches.
            graphicPasswordBox(
                theme = theme,
                addToPassword = addPasswordChar,
                clearPassword = clearPassword,
                isWrongPassword = isCorrectPassword,
                checkIsCorrectPassword = checkIsCorrectPassword,
                addDotToList = addDotToList,
                modifier = Modifier.layoutId("graphic_key_password_box"),
                changeLineStartOffset = setChangeLineStart,
                changeLineEndOffset = setChangeLineEnd,
                onMoveLine = onMoveLine,
                changeLineColor = onChangeLineColor,
                highlightDots = isDotsRed,
                isDotUsedInPassword = isDotUsedInPassword,
                setIsDotsRed = setIsDotsRed,
                savePassword = savePassword,
                stableNavController = stableNavController,
                onSuccess = onSuccess,
                isSettingPassword = isNewPassword,
            )
        }
    }
}
