/*
 * Returns a pair. Its first element is a chain to apply as the test's rule, and its second is the
 * compose rule inside that chain, used to set and query content. The registration rule is
 * outermost, so its before runs ahead of the compose rule launching its activity.
 */
package app.testing

import android.content.ComponentName
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/**
 * createComposeRule() hosts its content in androidx's ComponentActivity, which the app's manifest
 * does not declare: this registers it with Robolectric's package manager first.
 */
fun composeRuleWithHostActivity(): Pair<TestRule, ComposeContentTestRule> {
    val compose = createComposeRule()
    val register = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val component = ComponentName(context, ComponentActivity::class.java)
            val packageManager = shadowOf(context.packageManager)
            packageManager.addActivityIfNotPresent(component)
            // Gives the activity a MAIN action with the LAUNCHER category, the filter an app's
            // launcher activity declares.
            packageManager.addIntentFilterForActivity(
                component,
                IntentFilter("android.intent.action.MAIN").apply { addCategory("android.intent.category.LAUNCHER") }
            )
        }
    }
    return RuleChain.outerRule(register).around(compose) to compose
}
