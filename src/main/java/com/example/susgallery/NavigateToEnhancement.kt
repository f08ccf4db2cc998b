package com.example.susgallery

import app.grid.GridNavigation

class NavigateToEnhancement(
    private val navController: GridNavigation
) : () -> Unit {
    /**
     * No-argument action that sends grid navigation to "enhancement_main_screen".
     */
    override fun invoke() {
        navController.onSelect("enhancement_main_screen")
    }
}
