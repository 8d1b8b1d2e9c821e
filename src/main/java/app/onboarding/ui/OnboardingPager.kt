/*
 * Turns onboarding items into a horizontal pager with one page per item. The public entry points
 * take an explicit composer, change flags and a defaults mask. They resolve the defaults, then run
 * their private @Composable counterparts inside the caller's composition. Pager owns the pager
 * state, a coroutine scope and a per-page record of action-text taps. It builds one pageAction,
 * which reaches each page's Next button through OnBoardingPagerContent, and the Next button calls
 * it back with the page index. ItemText draws OnBoardingButtonContent's texts by index, both
 * inside each page and under the pager.
 */
package app.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.OnBoardingAutoAdvance
import app.onboarding.OnBoardingButtonContent
import app.onboarding.OnBoardingDataItem
import app.onboarding.OnBoardingPagerContent
import app.theme.LocalThemeColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch

/**
 * The onboarding pager, in the compiled form its callers use (explicit composer, change flags,
 * defaults mask): the first run's OnboardingScreen and the onboarding route.
 */
object OnboardingPager {

    /**
     * Shows [items] one page each, opening on [selectedIndex] (default 0); the user may swipe only
     * when [enabled]. Each page's Next button advances when [canGoNext] allows (null: always),
     * and on the last page calls [onComplete]. When [showActionText], a page for which
     * [showActionButton] answers true shows its action text (e.g. "Allow"), which calls
     * [onActionTextTap]; after that tap, when [showStatusText], the page shows its done text once
     * [showActionButton] answers false, else its alert text. [onPageSelected] gets each page's
     * id as the user reaches it. Bit 0 of [defaults] leaves [modifier] out, bit 6 [selectedIndex].
     */
    @Suppress("UNUSED_PARAMETER")
    fun onboardingPager(
        modifier: Modifier?,
        items: List<OnBoardingDataItem>,
        enabled: Boolean,
        showActionText: Boolean,
        showStatusText: Boolean,
        padding: PaddingValues,
        selectedIndex: Int?,
        onPageSelected: Function1<Any?, Any?>?,
        canGoNext: Function1<Any?, Any?>?,
        showActionButton: Function1<Any?, Any?>?,
        onActionTextTap: Function1<Any?, Any?>?,
        onComplete: Function0<*>,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // Defaults 65 from OnboardingScreen sets bits 0 and 6, so the modifier and selectedIndex
        // arguments are dropped for Modifier and page 0. Defaults 1944 from the onboarding route
        // leaves both bits clear, so its selectedIndex is used. A null value also falls back, even
        // with the bit clear.
        val resolvedModifier = if ((defaults and 1) != 0 || modifier == null) Modifier else modifier
        val initialPage = if ((defaults and 64) != 0 || selectedIndex == null) 0 else selectedIndex
        val content: @Composable () -> Unit = {
            Pager(
                resolvedModifier, items, enabled, showActionText, showStatusText, padding, initialPage,
                onPageSelected, canGoNext, showActionButton, onActionTextTap, onComplete
            )
        }
        // Called as a function of (Composer, Int), the lambda runs in the caller's composer with
        // change flags 0, so nothing is skipped.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    private fun Pager(
        modifier: Modifier,
        items: List<OnBoardingDataItem>,
        enabled: Boolean,
        showActionText: Boolean,
        showStatusText: Boolean,
        padding: PaddingValues,
        initialPage: Int,
        onPageSelected: Function1<Any?, Any?>?,
        canGoNext: Function1<Any?, Any?>?,
        showActionButton: Function1<Any?, Any?>?,
        onActionTextTap: Function1<Any?, Any?>?,
        onComplete: Function0<*>
    ) {
        // initialPage only counts when the state is first remembered. The page count is read
        // through the lambda, so it follows the current items list.
        val pagerState = rememberPagerState(initialPage) { items.size }
        // Scrolls started from click handlers need a scope, because a click is not a coroutine.
        // This scope's work is cancelled when Pager leaves the composition.
        val scope = rememberCoroutineScope()
        // Pages whose action text was tapped.
        val actionTapped = remember { mutableStateMapOf<Int, Boolean>() }
        // The effect also runs on first composition, so onPageSelected hears about the opening
        // page before any swipe happens.
        LaunchedEffect(pagerState.currentPage) {
            onPageSelected?.invoke(items[pagerState.currentPage].id)
        }
        // The remember is keyed on items, canGoNext and onComplete, so a new callback from the
        // caller is picked up. The scope and pagerState are stable across recompositions and need
        // no key.
        val pageAction: Function1<Any?, Any?> = remember(items, canGoNext, onComplete) {
            { page ->
                val item = items[page as Int]
                // A null canGoNext makes the comparison null != false, which lets the page
                // advance. Only an explicit false blocks it.
                if (canGoNext?.invoke(item) != false) {
                    // With 3 items, page 2 satisfies 2 >= 2 and completes, while page 1 launches
                    // the advance.
                    if (page >= items.size - 1) {
                        onComplete()
                    } else {
                        scope.launch { OnBoardingAutoAdvance(pagerState) }
                    }
                }
                // The callback is typed to return Any?, so Unit is returned explicitly.
                Unit
            }
        }
        // Padding is applied after fillMaxSize, so the caller's insets shrink the content, not the
        // measured size.
        Column(modifier = modifier.fillMaxSize().padding(padding)) {
            // The pager is handed items, enabled and pageAction, and each page is drawn through
            // that object.
            @Suppress("UNCHECKED_CAST")
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                userScrollEnabled = enabled,
                pageContent = OnBoardingPagerContent(items, enabled, pageAction) as
                    @Composable PagerScope.(Int) -> Unit
            )
            // The action text and the status text read the current page on each recomposition, so
            // they change along with the visible page.
            val page = pagerState.currentPage
            val item = items[page]
            // Three conditions must all hold: the flag, a true answer from showActionButton (a
            // null callback counts as no), and a non-null action text id.
            if (showActionText && showActionButton?.invoke(item) == true && item.actionTextId != null) {
                // The tap is recorded under the page index before the caller is told. Taps
                // therefore survive swiping away and back, but not Pager leaving the composition.
                TextButton(
                    onClick = {
                        actionTapped[page] = true
                        onActionTextTap?.invoke(item)
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(stringResource(item.actionTextId))
                }
            }
            // After a tap, text 3 shows while showActionButton still answers true and text 4 once
            // it answers false. OnboardingScreen turns on both flags.
            if (showStatusText && actionTapped[page] == true) {
                ItemText(item, if (showActionButton?.invoke(item) == true) 3 else 4)
            }
        }
    }

    /** One page: image or animation, title, description and sub-description, Next button. */
    @Suppress("UNUSED_PARAMETER")
    fun ListItem(
        item: OnBoardingDataItem,
        page: Int,
        enabled: Boolean,
        hasActionButton: Boolean,
        pageAction: Function1<Any?, Any?>,
        composer: Composer,
        changed: Int
    ) {
        // ListItem follows the same pattern as onboardingPager: it wraps the private composable
        // and runs it in the given composer with flags 0.
        val content: @Composable () -> Unit = {
            Page(item, page, enabled, hasActionButton, pageAction)
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * Page lays out a single page, centred both ways and padded by the theme's content padding.
     */
    @Composable
    private fun Page(
        item: OnBoardingDataItem,
        page: Int,
        enabled: Boolean,
        hasActionButton: Boolean,
        pageAction: Function1<Any?, Any?>
    ) {
        // Spacing is read once and reused for the outer padding and the gaps above the title and
        // the button.
        val spacing = LocalThemeColors.spacing.current
        Column(
            modifier = Modifier.fillMaxSize().padding(spacing.contentPadding.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Both ids are read into locals so that the null checks below apply to the values
            // actually passed on.
            val imageId = item.imageId
            val animationId = item.animationId
            // An image takes precedence over an animation. An item with neither shows no picture,
            // and the title moves up.
            if (imageId != null) {
                Image(
                    painter = painterResource(imageId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(240.dp)
                )
            } else if (animationId != null) {
                // Until the raw resource loads, composition.value is null and LottieAnimation has
                // nothing to draw. The progress then runs with the library's default iteration
                // settings.
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationId))
                val progress = animateLottieCompositionAsState(composition.value)
                LottieAnimation(
                    composition = composition.value,
                    progress = { progress.value },
                    modifier = Modifier.fillMaxWidth().height(240.dp)
                )
            }
            // The title's colour and style come from the theme's titleText colour and headline
            // typography, and it is centred.
            Text(
                text = stringResource(item.titleId),
                modifier = Modifier.padding(top = spacing.large.dp),
                color = Color(LocalThemeColors.colors.current.titleText.toULong()),
                style = LocalThemeColors.typography.current.headline,
                textAlign = TextAlign.Center
            )
            // Texts 1 and 2 follow the title: the description and then the sub-description.
            ItemText(item, 1)
            ItemText(item, 2)
            // With swiping on, a page may leave its Next button out (alwaysShowActionButton false).
            if (hasActionButton && (!enabled || item.alwaysShowActionButton)) {
                // pageAction gets this page's index, not the pager's current page. It is the index
                // that decides whether tapping completes or advances.
                Button(onClick = { pageAction(page) }, modifier = Modifier.padding(top = spacing.large.dp)) {
                    // Text 0 of the item serves as the button label.
                    ItemText(item, 0)
                }
            }
        }
    }

    /** OnBoardingButtonContent's text [screenIndex] of [item]. */
    @Composable
    private fun ItemText(item: OnBoardingDataItem, screenIndex: Int) {
        // Remembered per item and index, so recomposition reuses one OnBoardingButtonContent.
        val text = remember(item, screenIndex) { OnBoardingButtonContent(item, screenIndex) }
        // The content is invoked as a composable of one argument, and null is passed for it.
        @Suppress("UNCHECKED_CAST")
        (text as @Composable (Any?) -> Unit)(null)
    }
}
