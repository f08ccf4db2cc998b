package config

/**
 * Options handed to LiteModuleLoader.load with each model.
 */
object ModelOptions {
    /** No extra files are read from the model archives. */
    val EXTRA_FILES: Map<String, String> = emptyMap()
}
