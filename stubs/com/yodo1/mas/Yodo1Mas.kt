// Stand-in for the Yodo1 MAS ads SDK (not served; no ad network here): initialisation succeeds at
// once. Only the members the app calls.
package com.yodo1.mas

import android.app.Activity
import android.util.Log
import com.yodo1.mas.error.Yodo1MasError
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig

class Yodo1Mas private constructor() {

    interface InitListener {
        fun onMasInitSuccessful()
        fun onMasInitFailed(error: Yodo1MasError)
    }

    var adBuildConfig: Yodo1MasAdBuildConfig? = null
        private set

    var isInit: Boolean = false
        private set

    fun setAdBuildConfig(config: Yodo1MasAdBuildConfig) {
        adBuildConfig = config
    }

    fun initMas(activity: Activity, appKey: String, listener: InitListener) {
        isInit = true
        Log.d("Yodo1Mas", "initMas $appKey")
        listener.onMasInitSuccessful()
    }

    companion object {
        private val shared by lazy { Yodo1Mas() }

        @JvmStatic
        fun getInstance(): Yodo1Mas = shared
    }
}
