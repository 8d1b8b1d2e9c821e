package app.connectivity

/** Whether the device has a network with internet access. */
enum class ConnectionState { Online, Offline }
