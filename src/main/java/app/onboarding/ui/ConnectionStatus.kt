package app.onboarding.ui

import android.net.ConnectivityManager
import app.connectivity.ConnectionState

// Moved from ViewDragCallback.kt (which stays out of the build: its library copies need
// non-public library members).

/** Online when some network has internet capability, else Offline. */
fun connectionStatus(manager: ConnectivityManager): ConnectionState {
    val allNetworks = manager.allNetworks
    var hasInternet = false
    for (network in allNetworks) {
        val networkCapabilities = manager.getNetworkCapabilities(network)
        // A null capabilities result counts as not having the capability. An empty network
        // list gives disconnected, and the loop stops at the first match.
        if (networkCapabilities?.hasCapability(12) ?: false) {
            hasInternet = true
            break
        }
    }
    if (hasInternet) {
        return ConnectionState.Online
    }
    return ConnectionState.Offline
}
