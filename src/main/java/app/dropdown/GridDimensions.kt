/*
 * Shared dp sizes for grid layouts; some names have equal values, for example SmallPadding,
 * MediumSpacing and MediumPadding are all 20.dp.
 */
package app.dropdown

import androidx.compose.ui.unit.dp

object GridDimensions {
  val ColumnMinWidth = 200.dp
  val IconSize = 35.dp
  val NoPadding = 0.dp
  val SmallPadding = 20.dp
  val MediumSpacing = 20.dp
  val LargeSpacing = 15.dp
  val ItemSpacing = 15.dp
  val ItemPadding = 15.dp
  val NoInset = 0.dp
  val NoOffset = 0.dp
  val Border = 2.dp

  val ZeroElevation = 0.dp
  val MediumPadding = 20.dp
}
