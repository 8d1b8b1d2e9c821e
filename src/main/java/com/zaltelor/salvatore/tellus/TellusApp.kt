/*
 * Runs once per process, before any activity is created. It sets up the purchases SDK, starts the
 * Koin container with nine modules and registers the default notification channel. Koin has to be
 * started here so that activities such as MainActivity can resolve their by inject() fields.
 */
package com.zaltelor.salvatore.tellus

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import com.zaltelor.salvatore.di.purchaseModule
import core.coreModule
import data.dataModule
import data.repositoryModule
import domain.domainModule
import feature.featureModule
import ui.uiModule
import viewmodel.viewModelModule
import worker.workerModule
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import org.koin.core.context.startKoin

/**
 * Application entry point: configures RevenueCat, starts Koin and creates
 * the default notification channel.
 */
class TellusApp : Application() {
    override fun onCreate() {
        super.onCreate()

        /*
         * Configure RevenueCat SDK at process start.
         */
        Purchases.logLevel = LogLevel.INFO
        // A null appUserID leaves the SDK to create an anonymous user ID, and observerMode false
        // has the SDK complete purchases itself.
        Purchases.configure(
            PurchasesConfiguration
                .Builder(this, "goog_REVENUECAT_API_KEY")
                .observerMode(false)
                .appUserID(null)
                .build(),
        )

        /*
         * Start the Koin container; fails if a Koin application has
         * already been started.
         */
        startKoin {
            // Logs the Android context declaration and how many definitions loaded.
            androidLogger(Level.INFO)
            // Lets definitions get this Application through androidContext().
            androidContext(this@TellusApp)
            modules(
                coreModule,
                dataModule,
                domainModule,
                repositoryModule,
                uiModule,
                featureModule,
                purchaseModule,
                viewModelModule,
                workerModule,
            )
        }

        /*
         * High-priority default notification channel.
         */
        with(getSystemService(NOTIFICATION_SERVICE) as NotificationManager) {
            // The channel's ID and its user-visible name are the same string. Creating a channel
            // again with an existing ID does not change its importance, vibration, lights or
            // lockscreen settings, so edits to the apply block only take effect on new installs or
            // under a new ID.
            createNotificationChannel(
                NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    enableVibration(true)
                    enableLights(true)
                },
            )
        }
    }
}
