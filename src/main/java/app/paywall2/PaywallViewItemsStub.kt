/*
 * Holds two fixed lazy-list item bodies that the paywall list places around its package rows. One
 * is a 22 sp title read from a string resource with 16 dp vertical padding, and the other is a
 * blank 16 dp spacer.
 */
package app.paywall2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltelor.salvatore.R

/** The paywall list's fixed items (LambdaDispatcher kind 10): the title above the packages, a gap below them. */
object PaywallViewItemsStub {
    /**
     * Both are object properties, so each is created once and every caller gets the same lambda
     * instance.
     */
    val HEADER: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.paywall_header_title), fontSize = 22.sp, modifier = Modifier.padding(vertical = 16.dp))
    }

    val FOOTER: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
}
