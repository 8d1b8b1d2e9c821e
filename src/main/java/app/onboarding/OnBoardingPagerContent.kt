package app.onboarding

import app.onboarding.ui.ComposeHelpers
import functions.ComposableFunction4
import functions.Function1
import runtime.Composer

class OnBoardingPagerContent(
    private val items: List<OnBoardingDataItem>,
    private val enabled: Boolean,
    private val pageAction: Function1<Any?, Any?>
) : ComposableFunction4 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        // p2 is the page index and must lie within items, or items[page] throws.
        val page: Int = (p2 as Int)
        val composer: Composer = p3 as Composer
        val item = items[page]
        // A null hasActionButton counts as false.
        ComposeHelpers.ListItem(item, page, enabled, item.hasActionButton == true, pageAction, composer, 0)
        return Unit
    }
}
