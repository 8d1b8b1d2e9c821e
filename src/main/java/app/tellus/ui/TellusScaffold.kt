/*
 * Wraps a Material3 Scaffold around a view-state StateFlow. The current state and the live network
 * status go to the top bar, the floating action button and the content. A side-effect flow is
 * collected for as long as the scaffold stays composed. The network status starts from
 * connectionStatus's reading of the ConnectivityManager and then follows networkStatusFlow.
 */
@file:JvmName("TellusScaffoldKt")

package app.tellus.ui

import android.net.ConnectivityManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.connectivity.ConnectionState as NetworkStatus
import app.connectivity.networkStatusFlow
import app.onboarding.ui.connectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// Moved from ComposeUtils.kt (companion of ComposeUtils, whose rest is library code). Java callers
// name it ComposeUtils.ViewStateScaffold.

@Composable
@JvmName("TellusScaffold")
fun <T, S> TellusScaffold(
    modifier: Modifier = Modifier,
    viewStateFlow: StateFlow<T>,
    topBar: (@Composable (T, NetworkStatus) -> Unit)? = null,
    containerColor: Color,
    floatingActionButton: (@Composable (T) -> Unit)? = null,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    sideEffects: Flow<S>,
    onSideEffect: suspend CoroutineScope.(S) -> Unit,
    content: @Composable (PaddingValues, T, NetworkStatus) -> Unit
) {
    // Reading value here subscribes this composable, so every new state recomposes the whole
    // scaffold.
    val value = viewStateFlow.collectAsState().value
    val context = LocalContext.current
    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
    // produceState holds the first reading until the flow emits, and its collector is cancelled
    // when the scaffold leaves composition.
    val networkStatus = produceState(
        initialValue = connectionStatus(connectivityManager),
        producer = { context.networkStatusFlow().collect { this.value = it } }
    )

    Scaffold(
        modifier = modifier,
        topBar = { topBar?.invoke(value, networkStatus.value) },
        floatingActionButton = { floatingActionButton?.invoke(value) },
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = containerColor,
    ) { padding ->
        content(padding, value, networkStatus.value)
    }

    // The key is a constant, so collection starts once and keeps the flow it first saw. A
    // different sideEffects or onSideEffect passed in a later recomposition does not restart it.
    LaunchedEffect("TellusSideEffectKey") {
        sideEffects.collect { sideEffect -> onSideEffect(this@LaunchedEffect, sideEffect) }
    }
}
