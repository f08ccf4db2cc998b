// Stand-in for the Yodo1 MAS error type (not served): a code and a message.
package com.yodo1.mas.error

class Yodo1MasError(val code: Int, override val message: String) : Exception(message) {
    companion object {
        const val CODE_FAILED_TO_SHOW = -1
    }
}
