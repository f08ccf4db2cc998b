/*
 * It works like DesignInfoSemanticsLambda: each invocation registers the held measurer as the
 * design info provider on the receiving semantics properties.
 */
package alert

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import kotlin.jvm.internal.Lambda

class DesignInfoSemanticsLambdaAlt(val measurer: Measurer) : Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        setDesignInfoProvider(properties, measurer)
    }
}
