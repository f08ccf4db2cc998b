/*
 * Describes one media file by path, id, image flag and a string map of characteristics. The
 * with/without helpers return a new object over a copied map, leaving the receiver's map
 * untouched.
 */
package app.gallery.grids

class ImageParameters(val pathToFile: String, val id: String, val characteristics: MutableMap<String, String>, val isImage: Boolean) {

    /**
     * Left out of equals, hashCode and toString, so two objects that differ only here compare
     * equal.
     */
    val attributes = LinkedHashMap<String, String>()

    fun withCharacteristic(key: String, value: String): ImageParameters {
        return ImageParameters(pathToFile, id, characteristics.toMutableMap().apply { set(key, value) }, isImage)
    }

    fun withoutCharacteristic(key: String): ImageParameters {
        return ImageParameters(pathToFile, id, characteristics.toMutableMap().apply { remove(key) }, isImage)
    }

    override fun equals(other: Any?): Boolean {
        // characteristics are compared over the keys of both objects
        if (other is ImageParameters) return (id == other.id)
            && pathToFile == other.pathToFile
            && isImage == other.isImage
            && (characteristics.keys.toSet() + other.characteristics.keys.toSet())
                .all { characteristics[it] == other.characteristics[it] }
        else return false
    }

    /**
     * Hashing the whole map agrees with equals: values are non-null, so matching every key of both
     * maps means the maps are equal.
     */
    override fun hashCode(): Int {
        return id.hashCode() + pathToFile.hashCode() + isImage.hashCode() + characteristics.hashCode()
    }

    override fun toString(): String {
        return "ImageParameters(pathToFile='$pathToFile', isImage=$isImage, characteristics=$characteristics), id=$id"
    }
}
