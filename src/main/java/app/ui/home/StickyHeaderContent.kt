/*
 * Section header composable. Variant 0 shows one string resource and any other variant shows
 * another, uppercased with the root locale so casing doesn't vary with the device language. The
 * companion holds shared instances for variants 0 and 1.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.text.SectionHeader
import java.util.Locale

class StickyHeaderContent(private val variant: Int) {

    @Composable
    fun Content() {
        val textResId = when (variant) {
            0 -> 2131821027
            else -> 2131821029
        }
        val text = stringResource(textResId).uppercase(Locale.ROOT)
        SectionHeader(
            label = text
        )
    }

    companion object {
        val titleHeader = StickyHeaderContent(0)
        val subtitleHeader = StickyHeaderContent(1)
    }
}
