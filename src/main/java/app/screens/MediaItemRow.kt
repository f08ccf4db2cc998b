/*
 * Draws the overlay for one image cell of a lazy list: a bottom-aligned row with an icon and two
 * label/value text pairs showing the file name, size, pixel dimensions and the modified and
 * created dates of items[index]. Every element shares one alpha animated from expandedState, so
 * the whole overlay fades in and out together. The metadata strings are rebuilt each time the item
 * composes, including a header-only decode of the image file to get its size in pixels.
 */
package app.screens

import android.graphics.BitmapFactory
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import app.grid.PhotoGridDimens
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.gallery.grids.ImageParameters
import kotlin.jvm.internal.Lambda
import sus.test.myapp.R

/**
 * The index passed to invoke selects the entry in items, so it must be within items' bounds or the
 * lookup throws.
 */
class MediaItemRow(
        @JvmField val itemWidth: Float,
        @JvmField val expandedState: State<Boolean>,
        @JvmField val dateFormatter: SettingsDataModel,
        @JvmField val textStyle: ThemesFactory,
        @JvmField val items: List<ImageParameters>,
        ) : @Composable (LazyItemScope, Int) -> Unit {
        @Composable
        override fun invoke(
                p1: LazyItemScope,
                index: Int,
            ) {
                // The target is 1 when expanded and 0 otherwise; animateFloatAsState moves between
                // them instead of jumping.
                val targetValue = if (expandedState.value) 1f else 0f
                val alpha by animateFloatAsState(
                    targetValue,
                    animationSpecProvider()
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .width(itemWidth.dp),

                    ) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .padding(PhotoGridDimens.TinySpacing),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The alpha is set in graphicsLayer, so it affects drawing only and the
                        // icon keeps its layout space even when fully transparent.
                        Icon(
                            painter = painterResource(id = R.drawable.images_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .width(3 * PhotoGridDimens.MediumSpacing)
                                .graphicsLayer {
                                    this.alpha = alpha
                                }
                        )
                        // The labels are joined with newlines so each label lines up with the
                        // matching value line of endString.
                        val startString: String = stringResource(id = R.string.path) + ":\n" +
                                stringResource(id = R.string.size) + ":\n" +
                                stringResource(id = R.string.resolution) + ":"
                        // Passing the full path as the fallback keeps the whole string when it
                        // contains no slash.
                        var path =
                            items[index].pathToFile.substringAfterLast("/", items[index].pathToFile)
                        // Long names keep only their last 20 characters, so the 25-character name
                        // abcdefghijklmnopqrstuvwxy becomes ...fghijklmnopqrstuvwxy.
                        if (path.length > 20) {
                            path = "..." + path.substring(path.length - 20)
                        }
                        // A missing key gives null, and text that is not a whole number makes
                        // toLong throw NumberFormatException.
                        val sizeInBytes = items[index].characteristics["size"]?.toLong()

                        // Units step by 1024 and integer division truncates, so 1536 bytes shows
                        // as 1 KB and 5,000,000 bytes as 4 MB.
                        val sizeString = sizeInBytes?.let { sb ->
                            when {
                                sb < 1024L -> "$sb B"
                                sb < 1024L * 1024 -> "${sb / 1024L} KB"
                                sb < 1024L * 1024 * 1024 -> "${sb / (1024L * 1024)} MB"
                                sb < 1024L * 1024 * 1024 * 1024 -> "${sb / (1024L * 1024 * 1024)} GB"
                                else -> "${sb / (1024L * 1024 * 1024 * 1024)} TB"
                            }
                        }

                        // When the size is missing, sizeString is null and the value line reads
                        // null.
                        var endString = "$path\n$sizeString\n"
                        val pathToImage = items[index].pathToFile
                        // With inJustDecodeBounds only the header is read, so outWidth and
                        // outHeight are filled without allocating the bitmap; if decoding fails,
                        // they stay at -1.
                        val options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }
                        BitmapFactory.decodeFile(pathToImage, options)
                        val height: Int = options.outHeight
                        val width: Int = options.outWidth
                        endString += "${width}x${height}"
                        val startString1 =
                            stringResource(id = R.string.date_modified) + ":\n" +
                                    stringResource(id = R.string.date_created) + ":"
                        // Each date is formatted by formatDate with dateFormatter; a missing key
                        // leaves null, which the concatenation turns into the text null.
                        val endString1 = items[index].characteristics["dateModified"]?.toLong()
                            ?.let { formatDate(it, dateFormatter) } + "\n" +
                                items[index].characteristics["dateAdded"]?.toLong()
                            ?.let { formatDate(it, dateFormatter) }

                        // With SpaceBetween, the four texts and the spacer are spread across the
                        // row's width, and zIndex 100 draws each text above its siblings.
                        Text(
                            modifier = Modifier
                                .zIndex(100f)
                                .graphicsLayer {
                                    this.alpha = alpha
                                },
                            text = startString,
                            color = textStyle.primaryColor,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Left,
                        )
                        Text(
                            text = endString,
                            modifier = Modifier
                                .zIndex(100f)
                                .graphicsLayer {
                                    this.alpha = alpha
                                },
                            color = textStyle.primaryColor,
                            fontSize = 12.sp
                        )
                        // The spacer adds MediumSpacing between the file block and the date block.
                        Spacer(modifier = Modifier.width(PhotoGridDimens.MediumSpacing))
                        Text(
                            text = startString1,
                            color = textStyle.primaryColor,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Left,
                            modifier = Modifier
                                .zIndex(100f)
                                .graphicsLayer {
                                    this.alpha = alpha
                                }
                        )
                        Text(
                            text = endString1,
                            color = textStyle.primaryColor,
                            fontSize = 12.sp,
                            modifier = Modifier.zIndex(100f).graphicsLayer {
                                this.alpha = alpha
                            }
                        )
                    }
                }
        }
    }
