/*
 * Pops the top destination off the NavHostController's back stack, logging under the NavController
 * tag first.
 */
package com.example.susgallery

import android.util.Log
import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        Log.d("NavController", "popBackStack")
        navController.popBackStack()
    }
}
