/*
 * Shows a camera screen that asks for the camera permission and, once it is granted, shows a
 * header over a live back-camera preview with a shutter button. CameraScreen creates two pieces of
 * saveable state, the ids of photos taken here and the path of the last one, and passes them down
 * through VisibleCameraScreen to CameraView and PhotoSaveCallback. Before the camera shows, it
 * drops ids that are no longer in gridsManager.defaultGridList and reloads the last path.
 * CameraView binds the CameraX preview and capture use cases to the lifecycle, saves each shot to
 * MediaStore, flashes a black overlay, and shows a thumbnail that opens the fullscreen route.
 */
package app.screens

import android.content.ContentValues
import android.provider.MediaStore
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.layoutId
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.grid.wrapNavController
import app.dropdown.DropdownCustomMenu
import app.ui.Header
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * Entry composable: the photo ids and last path are remembered here, above the permission
 * branches, so they survive while the permission state changes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraScreen(
    theme: ThemesFactory,
    stableNavController: GridNavigation,
    gridsManager: GridsManager,
    settingsDataModel: SettingsDataModel
) {
    val cameraPermissionState = rememberPermissionState(
        android.Manifest.permission.CAMERA
    )

    // ids of the photos made on this screen
    val madePhotosIds = rememberSaveable { mutableSetOf<String>() }
    // path to the file of the last made photo
    val lastPath = rememberSaveable { mutableStateOf("") }

    // drop ids that are no longer on the basic list and keep the others
    LaunchedEffect( true ){
        // The ids go into a set so that each membership check in removeAll is a hash lookup rather
        // than a scan of the list.
        val listIds =
            gridsManager.defaultGridList
                .map { it.id }.toSet()

        // hasRemaining turns true as soon as any id is kept; for example, with ids {a, b, c} and
        // list ids {a, c}, b is removed and hasRemaining ends up true.
        var hasRemaining = false
        madePhotosIds.removeAll {
            val check = it in listIds
            hasRemaining = check || hasRemaining
            !check
        }

        // When every id was removed, lastPath is left at whatever value was saved before.
        if ( hasRemaining )
            try{
                // mutableSetOf keeps insertion order, so last() is the most recently added id that
                // is still on the list.
                val lastId = madePhotosIds.last()
                // first throws if no item has that id, and the catch then clears the path so that
                // no thumbnail is shown.
                val item = gridsManager.defaultGridList.first { it.id == lastId }
                lastPath.value = item.pathToFile
            }catch ( e : Exception ){
                lastPath.value = ""
            }
    }

    // The three lambdas cover, in order: not yet granted, not available, and granted. Only the
    // granted one shows the camera.
    PermissionRequired(
        cameraPermissionState,
        { // permission not granted: no camera, ask for the permission
            // The request is launched once each time this branch enters composition.
            LaunchedEffect( true ) {
                cameraPermissionState.launchPermissionRequest()
            }
        },
        { // permission not available: no camera
        },
        { // permission granted
            // This flag stays true here, so the header fades to full opacity.
            val showingTitle3 = remember { mutableStateOf(true) }
            VisibleCameraScreen(
                stableNavController,
                theme,
                showingTitle3,
                gridsManager,
                settingsDataModel,
                madePhotosIds,
                lastPath
            )
        }
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CameraView(
    theme: ThemesFactory,
    executor: Executor,
    gridsManager: GridsManager,
    stableNavController: GridNavigation,
    settingsDataModel: SettingsDataModel,
    madePhotosIds: MutableSet<String>,
    lastPath: MutableState<String>
) {
    // Only the back lens is required by the selector.
    val lensFacing = CameraSelector.LENS_FACING_BACK
    val context = LocalContext.current
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // preview and cameraSelector are built again on each recomposition, but the effect below keeps
    // the instances from the composition where it first ran.
    val preview =  Preview.Builder().build()
    // previewView and imageCapture are remembered, so the view and the bound capture use case stay
    // the same across recompositions.
    val previewView = remember { PreviewView(context)}
    val imageCapture: ImageCapture = remember { ImageCapture.Builder().build() }
    val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

    // The key is constant, so the binding runs once while this composable stays in composition.
    LaunchedEffect(key1 = 1) { // Run the camera rendering effects
        // Turns the provider future's listener into a suspension; the listener runs on the main
        // executor after the future completes, so get() returns without blocking.
        val cameraProvider = suspendCoroutine<ProcessCameraProvider> { continuation ->
            val instance = ProcessCameraProvider.getInstance( context )
            instance.addListener(
                { continuation.resume( instance.get() ) },
                ContextCompat.getMainExecutor( context )
            )
        }
        // Clearing earlier bindings first lets the preview and capture use cases be bound again
        // without clashing with old ones.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            lifecycleOwner, cameraSelector, preview, imageCapture
        )
        // Настройка previewView
        preview.setSurfaceProvider ( previewView.surfaceProvider )
    }

    // For Animation
    val sizeOpacityState = remember { Animatable(0f) }

    // This random id is kept across configuration changes and put into every fullscreen route
    // opened from this screen.
    val fullscreenId = rememberSaveable { Random.nextInt().toString() }
    // For example, with fullscreenId "123" and photo id "abc", the route is
    // "fullscreen/123/abc/true/-15".
    val goFullscreen : (String) -> Unit = { id ->
        stableNavController.onSelect(
            "fullscreen/$fullscreenId/$id/" +
                    "true/-15"
        )
    }

    ConstraintLayout {
        val (flash, camera) = createRefs()

        Box(
            Modifier
                .fillMaxSize()
                .constrainAs(camera) {
                    // The camera box fills its parent; the flash box is laid out after it with the
                    // same constraints, so it draws on top.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            // Camera previewView
            AndroidView(
                { previewView },
                modifier = Modifier.fillMaxSize()
            )

            // PhotoSaveCallback and the flash animation both use this scope, which is cancelled
            // when this composable leaves composition.
            val coroutineScope = rememberCoroutineScope()

            // BUTTON - Make photo
            Button(
                onClick = {
                    val contentResolver = context.contentResolver
                    val contentValues = ContentValues().apply {
                        // The timestamp keeps display names apart, for example "SUS_CAMERA_42" for
                        // time 42, and the MIME type makes MediaStore store the file as a JPEG
                        // image.
                        val time = System.currentTimeMillis()
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "SUS_CAMERA_$time")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    }

                    // Create output options object which contains file + metadata
                    val outputOptions = ImageCapture.OutputFileOptions
                        .Builder(contentResolver,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues)
                        .build()

                    imageCapture.takePicture(
                        outputOptions,
                        executor ,
                        PhotoSaveCallback(
                            madePhotosIds ,
                            coroutineScope,
                            gridsManager,
                            fullscreenId,
                            lastPath ,
                            goFullscreen
                        )
                    )
                    // Animation of the flash
                    coroutineScope.launch {
                        // The overlay jumps to fully opaque black and then animates back to
                        // transparent with the default spec.
                        sizeOpacityState.snapTo( 1f )
                        sizeOpacityState.animateTo( 0f )
                    }
                },
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .size(100.dp)
                    .padding(1.dp)
                    .background(Color.Transparent, CircleShape)
                    .align(Alignment.BottomCenter),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = theme.themeColors.colors[0],
                    contentColor = Color.Transparent
                )
            ) { }

            when {
                // The thumbnail appears only when at least one photo was taken and a path is
                // known.
                madePhotosIds.isNotEmpty() && lastPath.value.isNotEmpty() -> GlideImage(
                    model = lastPath.value,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .size(100.dp)
                        .padding(1.dp)
                        .background(Color.Transparent, CircleShape)
                        .align(Alignment.BottomEnd)
                        .clickable {
                            // Opens the most recently added photo id in fullscreen.
                            goFullscreen( madePhotosIds.last() )
                        }
                ) {
                    // Glide decodes the image at 100 by 100 and caches it on disk, showing the
                    // grid background drawable while it loads.
                    it
                        .override(100, 100)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(gridsManager.getBackgroundDrawable())
                }
            }
        }

        // Animate flashlight
        Box(
            Modifier
                .drawBehind { drawRect(Color.Black, alpha = sizeOpacityState.value) }
                .fillMaxSize()
                .constrainAs(flash) {
                    // Same full-parent constraints as the camera box, so the flash covers the
                    // whole preview.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

/**
 * Wraps the camera view with a back-button header and a dropdown menu, and both fade with
 * showHeader.
 */
@Composable
fun VisibleCameraScreen(
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    showHeader: MutableState<Boolean> ,
    gridsManager: GridsManager,
    settingsDataModel: SettingsDataModel,
    madePhotosIds: MutableSet<String>,
    lastPath: MutableState<String>
) {
    // The drawer starts closed, and the menu below gets empty lists.
    val openDrawer = remember { mutableStateOf(false) }
    // The header alpha animates between 0 and 1 over 301 ms when showHeader changes.
    val newAlphaTitle by animateFloatAsState(if ( showHeader.value ) 1f else 0f , tween( 301 ) )

    // TODO check this Column
    Column (
        verticalArrangement = Arrangement.Top
    ){
        Header(
            text = "Camera",
            modifier = Modifier
                .layoutId("header")
                .graphicsLayer { alpha = newAlphaTitle },
            theme = theme,
            headerType = "back_button_middle_text",
            onBack = wrapNavController(stableNavController)
        )

        // Photo-save callbacks run on the main executor of the context from the navigation
        // controller.
        CameraView(
            theme,
            ContextCompat.getMainExecutor( stableNavController.contextProvider() ),
            gridsManager ,
            stableNavController,
            settingsDataModel,
            madePhotosIds,
            lastPath
        )
    }

    // The menu shares the header's alpha, so it fades in and out together with the header.
    DropdownCustomMenu(
        emptyList(),
        emptyList(),
        emptyList(),
        openDrawer,
        theme,
        Modifier.graphicsLayer { alpha = newAlphaTitle }
    )
}
