package app.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Растягивает элемент на всю ширину родителя и прижимает его к низу.
object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.percent(1f)           // Полная ширина
            bottom.linkTo(parent.bottom)
            height = Dimension.percent(0.87f)     // 87% высоты
        }
    }
}
