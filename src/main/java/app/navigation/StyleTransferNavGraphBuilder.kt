package app.navigation

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Registers the style transfer screen, which takes two image ids.
 */
internal class StyleTransferNavGraphBuilder(
    private val stableNavController: OnboardingCallbacks,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        // Both path segments are required. Their names must match the two navArgument names.
        builder.composable(
            route = "style_transfer/{contentImageId}/{styleImageId}",
            arguments = listOf(
                navArgument("contentImageId", StringNavArgument.INSTANCE),
                navArgument("styleImageId", StringArgumentSetupDuplicate.INSTANCE)
            ),
            content = composableLambdaInstance(
                142517887,
                true,
                StyleTransferScreenContent(stableNavController, theme, gridsManager)
            )
        )
    }
}
