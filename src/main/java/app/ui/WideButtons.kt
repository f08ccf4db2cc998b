/*
 * Draws a row of equal-width text buttons and underlines the one tapped last in a colour derived
 * from the theme's card colour. Each tap runs the matching callback and then moves the selection,
 * which starts on the first button. buttonOnClicks needs at least as many entries as buttonTexts,
 * or tapping a button past its end throws.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.screens.adjustColorBrightness
import app.theme.PoppinsFont

@Composable
fun WideButtons(
    buttonTexts: List<String>,
    buttonOnClicks: List<() -> Unit>,
    theme: ThemesFactory,
    modifier: Modifier = Modifier
){
    // The selection is remembered across recompositions but is not reset when buttonTexts changes,
    // so a shorter list can leave no button underlined.
    val selectedIndex = remember{ mutableStateOf(0) }
    Row(
        modifier = Modifier.fillMaxWidth().height(50.dp).padding(0.dp, 0.dp, 0.dp, 0.dp).then(modifier),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top){
        // With three buttons the fractions are 1/3, 1/2 and 1 of the remaining width, so each
        // button gets a third.
        for(i in buttonTexts.indices){
            // each button takes an equal share of the width still left in the row
            val mod = Modifier.fillMaxWidth(1f / (buttonTexts.size-i))
                .align(Alignment.CenterVertically)
                .fillMaxHeight()
                .clickable (onClick = { buttonOnClicks[i](); selectedIndex.value = i })
            Box(modifier = mod, contentAlignment = Alignment.Center){
                Text(
                    text = buttonTexts[i],
                    modifier = Modifier.align(Alignment.Center).drawBehind {
                        // The state is read inside the draw block, so a change of selection
                        // redraws the underline, and only the selected text gets it.
                        if(i == selectedIndex.value){
                            val strokeWidth = 2.dp.toPx()
                            // The line sits 2 sp above the bottom of the text's bounds and reaches
                            // 1 px past each side.
                            val y = size.height - 2.sp.toPx()
                            drawLine(
                                color = adjustColorBrightness(theme.cardColor),
                                start = Offset(-1f, y),
                                end = Offset(size.width + 1, y),
                                strokeWidth = strokeWidth
                            )
                        }
                    } ,
                    color = theme.primaryColor,
                    fontSize = 16.sp,
                    fontFamily = PoppinsFont.poppins,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
