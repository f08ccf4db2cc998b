/*
 * Builds the body of a new-photo dialog: a title, three option rows and a dismiss button, all
 * tinted with the theme's primary colour. Only the camera row takes taps; it runs a
 * CameraChooserAction built from the dialog's shown-state and the navigation callback. The editor
 * and image-generation rows are drawn at half opacity with a coming-soon line and do nothing when
 * tapped. The column and the button carry the layout ids "options_column" and "confirm_button", so
 * an enclosing layout can place them by id.
 */
package app.gallery.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grid.GridNavigation
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import sus.test.myapp.R

/**
 * Emits the column and the button as two sibling nodes with no wrapping container, so the caller's
 * layout decides where each one goes.
 */
@Composable
fun NewPhotoDialogContent(showDialog: MutableState<Boolean>, theme: ThemesFactory, onChooseCamera: GridNavigation) {
    // Fills all the space it is given, with 10 dp padding on three sides and 20 dp at the top.
    Column(modifier = Modifier.layoutId("options_column").fillMaxWidth().fillMaxHeight().padding(
        start = 10.dp,
        top = 20.dp,
        end = 10.dp,
        bottom = 10.dp
    ), verticalArrangement = Arrangement.Top) {
        Text(text = stringResource(R.string.dialog_new_photo_title),
            modifier = Modifier.fillMaxWidth().padding(7.dp),
            color = theme.primaryColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins, textAlign = TextAlign.Center)
        // The remember keys are showDialog and onChooseCamera, so the click handler is rebuilt
        // only when one of them changes, not on every recomposition.
        Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).height(100.dp).clickable(onClick = remember(showDialog, onChooseCamera) { CameraChooserAction(showDialog, onChooseCamera) }), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // With a null contentDescription, screen readers skip the icon and the row's text
            // describes the option.
            Icon(ImageVector.vectorResource(R.drawable.camera_icon), contentDescription = null, modifier = Modifier.padding(10.dp).size(60.dp), tint = theme.primaryColor)
            Text(text = stringResource(R.string.dialog_new_photo_camera_text),
                modifier = Modifier.fillMaxWidth(),
                color = theme.primaryColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(10.dp))
        // Unlike the camera row, this row has no clickable modifier, so taps on it have no effect.
        Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).height(100.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Icon(ImageVector.vectorResource(R.drawable.edit_icon), contentDescription = null, modifier = Modifier.padding(10.dp).size(60.dp), tint = theme.primaryColor)
            // The option label and the coming-soon text are joined by a newline, so they show as
            // two lines; the colour keeps the theme's red, green and blue but sets alpha to 0.5.
            Text(text = stringResource(R.string.dialog_new_photo_editor_text) + "\n" + stringResource(R.string.coming_soon_text),
                modifier = Modifier.fillMaxWidth(),
                color = Color(theme.primaryColor.red, theme.primaryColor.green, theme.primaryColor.blue, 0.5f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(10.dp))
        // Laid out like the editor row and likewise without a click handler.
        Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).height(100.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Icon(ImageVector.vectorResource(R.drawable.magic_wand_cc0_icon), contentDescription = null, modifier = Modifier.padding(10.dp).size(60.dp), tint = theme.primaryColor)
            Text(text = stringResource(R.string.dialog_new_photo_generate_image_text) + "\n" + stringResource(R.string.coming_soon_text),
                modifier = Modifier.fillMaxWidth(),
                color = Color(theme.primaryColor.red, theme.primaryColor.green, theme.primaryColor.blue, 0.5f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins, textAlign = TextAlign.Center)
        }
    }
    // Setting the shared state to false is how this button hides the dialog; it shows the decline
    // text.
    TextButton(onClick = { showDialog.value = false }, modifier = Modifier.layoutId("confirm_button")) { Text(text = stringResource(R.string.dialog_decline_text),
        modifier = Modifier.fillMaxWidth(),
        color = theme.primaryColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = PoppinsFont.poppins, textAlign = TextAlign.Center) }
}
