package app.grid.sorting

import app.gallery.grids.ImageParameters

/**
 * Returns the element's [ImageParameters.isImage] value.
 */
fun isImage(element: ImageParameters): Any = element.isImage
