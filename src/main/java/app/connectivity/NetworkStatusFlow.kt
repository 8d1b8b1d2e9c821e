/*
 * Turns default-network callbacks into a cold flow of connection states: each collection registers
 * its own callback, and awaitClose unregisters it when collection stops.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.onboarding.ui.connectionStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The connection state, again each time a network comes or goes. */
fun Context.networkStatusFlow(): Flow<ConnectionState> = callbackFlow {
    val manager = getSystemService(ConnectivityManager::class.java)!!
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The state is read again from the manager rather than from the network passed in, and
            // nothing is sent until the first callback arrives.
            trySend(connectionStatus(manager))
        }

        override fun onLost(network: Network) {
            trySend(connectionStatus(manager))
        }
    }
    manager.registerDefaultNetworkCallback(callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}
