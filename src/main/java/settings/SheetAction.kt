package settings

import app.compose.UiEffect

/** Shows or hides the unit-of-measure sheet. */
sealed class SheetAction : UiEffect {
    object Show : SheetAction()

    object Hide : SheetAction()
}
