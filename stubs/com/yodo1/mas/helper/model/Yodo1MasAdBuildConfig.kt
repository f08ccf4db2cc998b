// Stand-in for the Yodo1 MAS build and privacy-dialog settings (not served): kept as given.
package com.yodo1.mas.helper.model

/**
 * Nothing here acts on these settings, since the stub's initMas shows no privacy dialog. The Yodo1
 * SDK shows one at initialisation when it is enabled.
 */
class Yodo1MasAdBuildConfig private constructor(
    val enableUserPrivacyDialog: Boolean,
    val userPrivacyConfig: Yodo1MasUserPrivacyConfig?,
) {
    class Builder {
        private var enableUserPrivacyDialog = false
        private var userPrivacyConfig: Yodo1MasUserPrivacyConfig? = null

        fun enableUserPrivacyDialog(enable: Boolean): Builder = apply { enableUserPrivacyDialog = enable }

        fun userPrivacyConfig(config: Yodo1MasUserPrivacyConfig): Builder = apply { userPrivacyConfig = config }

        fun build(): Yodo1MasAdBuildConfig = Yodo1MasAdBuildConfig(enableUserPrivacyDialog, userPrivacyConfig)
    }
}

class Yodo1MasUserPrivacyConfig private constructor(val colors: Map<String, Int>) {
    class Builder {
        private val colors = LinkedHashMap<String, Int>()

        fun titleBackgroundColor(color: Int): Builder = apply { colors["titleBackground"] = color }
        fun titleTextColor(color: Int): Builder = apply { colors["titleText"] = color }
        fun contentBackgroundColor(color: Int): Builder = apply { colors["contentBackground"] = color }
        fun contentTextColor(color: Int): Builder = apply { colors["contentText"] = color }
        fun buttonBackgroundColor(color: Int): Builder = apply { colors["buttonBackground"] = color }
        fun buttonTextColor(color: Int): Builder = apply { colors["buttonText"] = color }

        fun build(): Yodo1MasUserPrivacyConfig = Yodo1MasUserPrivacyConfig(LinkedHashMap(colors))
    }
}
