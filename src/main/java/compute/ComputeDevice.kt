package compute

/**
 * Where the Sensifai enhancement model runs.
 */
enum class ComputeDevice {
    CPU
}
