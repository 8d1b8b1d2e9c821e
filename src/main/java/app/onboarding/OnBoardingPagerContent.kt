/*
 * Draws one pager page by using the second argument as an index into items.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import app.onboarding.ui.OnboardingPager

class OnBoardingPagerContent(
    private val items: List<OnBoardingDataItem>,
    private val enabled: Boolean,
    private val pageAction: Function1<Any?, Any?>
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        val page: Int = (p2 as Int)
        val composer: Composer = p3 as Composer
        // A page index outside items throws IndexOutOfBoundsException.
        val item = items[page]
        // A null hasActionButton counts as false.
        OnboardingPager.ListItem(item, page, enabled, item.hasActionButton == true, pageAction, composer, 0)
        return Unit
    }
}
