package settings

/** The unit sheet's close button (kind 0): tells the view model the sheet was closed. */
class DismissAction(
    val viewModel: UnitOfMeasureViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(OnDismissed)
    }
}
