package sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import settings.SheetAction
import kotlin.coroutines.Continuation

/**
 * The settings scaffold's side-effect handler: [SheetAction.Show] shows the sheet of
 * [sheetController], [SheetAction.Hide] hides it; other effects are ignored. The settings route
 * builds it with no continuation and kind 7.
 */
@OptIn(ExperimentalMaterialApi::class)
class SheetStateAction(
    val sheetController: ModalBottomSheetState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    val kind: Int,
) : suspend (CoroutineScope, Any?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, effect: Any?) {
        when (effect) {
            SheetAction.Show -> sheetController.show()
            SheetAction.Hide -> sheetController.hide()
            else -> Unit
        }
    }
}
