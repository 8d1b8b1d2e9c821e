// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases), which is not served here.
package com.revenuecat.purchases

/** How much the billing stand-in logs. */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }
