/*
 * Holds an executor and a network scheduler for image loading, and imageCache is always null.
 */
package app.preload

import java.util.concurrent.ExecutorService

class ImageLoaderDependencies(
    val executor: ExecutorService,
    val networkScheduler: qg.a_2<xe.l_2>,
) {
    val imageCache: qg.a_2<jd.a_2>? = null
}
