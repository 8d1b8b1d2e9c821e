/*
 * Builds a Compose screen that wraps PaywallSheet in the Koin context and the app theme, and turns
 * each way out of it into an activity result before finishing. A single cancel action sends
 * DismissEvent to the view model and sets RESULT_CANCELED with a "result" extra. The back gesture,
 * the sheet's own cancel and the close button all use that action, so the three exits end the same
 * way. A purchase error and a purchase success each set their own result code without extras.
 */
package com.zaltelor.salvatore.purchase

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.paywall2.DismissEvent
import app.paywall2.PaywallViewModel
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import com.zaltelor.salvatore.R
import h9.PaywallSheet
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext

/**
 * Hosts the paywall. Its result, as [PaywallResultContract] reads it: RESULT_OK after a purchase,
 * RESULT_CANCELED with result=USER_CANCEL when the user closes it, RESULT_CANCELED otherwise.
 */
class PaywallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KoinContext {
            AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                val viewModel: PaywallViewModel = koinViewModel()
                // setResult runs before finish, because Android delivers the result that is set
                // when the activity finishes.
                val cancel = {
                    viewModel.sendEvent(DismissEvent)
                    setResult(RESULT_CANCELED, Intent().putExtra("result", "USER_CANCEL"))
                    finish()
                }
                BackHandler(onBack = cancel)
                Box(Modifier.fillMaxSize()) {
                    PaywallSheet(
                        onUserCancel = cancel,
                        onPurchaseError = {
                            setResult(RESULT_CANCELED)
                            finish()
                        },
                        onPurchaseSuccess = {
                            setResult(RESULT_OK)
                            finish()
                        },
                    )
                    // The button comes after the sheet in the Box, so it draws on top of the
                    // sheet, pinned to the top-end corner.
                    TextButton(onClick = cancel, modifier = Modifier.align(Alignment.TopEnd)) {
                        Text(stringResource(R.string.paywall_close))
                    }
                }
            }
            }
        }
    }
}
