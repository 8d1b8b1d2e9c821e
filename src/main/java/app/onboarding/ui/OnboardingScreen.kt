package app.onboarding.ui

import android.os.Build
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import app.onboarding.OnBoardingDataItem
import app.onboarding.OnBoardingType
import app.permissions.PermissionChecks

// Moved from ViewDragCallback.kt (which stays out of the build: its library copies need
// non-public library members).

/**
 * The first run's onboarding: welcome, permission request (location, and notifications on API 33
 * and up) and completed. The four callbacks go to the pager as onPageSelected, canGoNext,
 * showActionButton and onActionTextTap; [onComplete] runs after the last page.
 */
fun OnboardingScreen(
    headerSlot: Function1<Any?, Any?>?,
    bodySlot: Function1<Any?, Any?>?,
    footerSlot: Function1<Any?, Any?>?,
    overlaySlot: Function1<Any?, Any?>?,
    innerPadding: PaddingValues,
    onComplete: Function0<*>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-384896270)
    var dirty: Int
    // A slot is only filled from the composer when the caller left it at zero. Flags the
    // caller already supplied are kept as they are.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(headerSlot)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(bodySlot)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(footerSlot)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(overlaySlot)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(innerPadding)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onComplete)) 131072 else 65536)
    }
    // Each parameter owns a 3-bit slot in `dirty`, starting at bit 1: the header slot is
    // bits 1-3, then body, footer, overlay, padding, and onComplete in bits 16-18. Within
    // a slot, 2 means unchanged and 4 means changed. 0x12492 is 2 placed in all six slots,
    // so the body is skipped only when every slot reports unchanged, bit 0 is clear, and
    // the composer allows skipping.
    if ((0x12493 and dirty) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val welcome = OnBoardingDataItem(
            id = OnBoardingType.WELCOME,
            titleId = 2131821087,
            descriptionId = 2131820934,
            imageId = 2131165361
        )
        val requiredPermissions = PermissionChecks.requiredPermissions
        // API 33 and above gets a different permission description string.
        val permissionDescription = if (Build.VERSION.SDK_INT >= 33) 2131820970 else 2131820966
        val items = arrayListOf(
            welcome,
            OnBoardingDataItem(
                id = OnBoardingType.PERMISSION,
                titleId = 2131820969,
                descriptionId = permissionDescription,
                animationId = 2131755014
            ),
            OnBoardingDataItem(
                id = OnBoardingType.COMPLETED,
                titleId = 2131820683,
                descriptionId = 2131820681,
                subDescriptionId = 2131820682,
                animationId = 2131755028
            )
        )
        // Moves the caller's change flags into the pager's parameter slots.
        val shifted = dirty shl 21
        // The pager expects different slot positions, so the flags are remapped. `(dirty
        // shl 3) and 0x70000` moves the padding slot from bits 13-15 to bits 16-18. The
        // shifted masks move header, body and footer from bits 1-9 to bits 22-30. The
        // second flag word moves overlay (bits 10-12, via shr 9) to bits 1-3 and
        // onComplete (bits 16-18, via shr 12) to bits 4-6.
        OnboardingPager.onboardingPager(
            null, items, false, true, true, innerPadding, null,
            headerSlot, bodySlot, footerSlot, overlaySlot, onComplete, composer,
            ((dirty shl 3) and 0x70000) or 0x6d80 or (0x1c00000 and shifted) or
                (0xe000000 and shifted) or (shifted and 0x70000000),
            ((dirty shr 9) and 0xe) or ((dirty shr 12) and 0x70),
            65
        )
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart block stores the caller's `changed`, not `dirty`, so a restart
        // recomputes the flags from scratch.
        restartScope.updateScope { c, _ ->
            OnboardingScreen(headerSlot, bodySlot, footerSlot, overlaySlot, innerPadding, onComplete, c, changed or 1)
        }
    }
}
