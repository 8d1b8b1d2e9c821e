package app.startup

import adsinit.AdsConfig
import adsinit.AdsSettingsManager
import adsinit.ContextHolder
import adsinit.InitListener
import adsinit.InitRunnable
import adsutil.AdsExecutors
import adsutil.AdsLog
import android.os.RemoteException
import checks.StateChecks
import com.zaltelor.salvatore.tellus.MainActivity
import com.google.android.gms.internal.ads.AdapterFactory
import com.google.android.gms.internal.ads.FlagRegistry
import com.google.android.gms.internal.ads.InitFlags

class AdsInitializer(
  val activity: MainActivity
) {

  fun initializeAds() {
    val activity = this.activity
    val consentInformation = activity.consentInformation

    // The consent flag is set before any setup, so later calls with consent already recorded skip
    // this whole block.
    if (consentInformation.isAdsAllowed() && !activity.consent.get()) {
      activity.consent.set(true)
      // Initialize the Google Mobile Ads SDK.
      val settingsManager = AdsSettingsManager.getInstance()
      // Only the caller that finds neither isInitializing nor isInitialized runs the setup below.
      // Every other caller goes straight to the volume step.
      val alreadyStarted = synchronized(settingsManager.initLock) {
        if (settingsManager.isInitializing || settingsManager.isInitialized) {
          true
        } else {
          settingsManager.isInitializing = true
          false
        }
      }
      if (!alreadyStarted) {
        synchronized(settingsManager.settingsLock) {
          // A RemoteException here is only logged. Flag loading and the init dispatch still run
          // afterwards.
          try {
            settingsManager.attachContext(activity)
            settingsManager.remoteManager.setInitListener(InitListener(0, settingsManager))
            settingsManager.remoteManager.setAdapterFactory(AdapterFactory())
          } catch (e: RemoteException) {
            AdsLog.error("MobileAdsSettingManager initialization failed", e)
          }
          FlagRegistry.load(activity)
          // Both threaded paths need the thread-init flag, and background init wins over aux.
          // Otherwise initialization runs on this thread.
          if (InitFlags.backgroundInit.read() as Boolean &&
            AdsConfig.instance.flags.get(FlagRegistry.threadInitFlag) as Boolean
          ) {
            AdsLog.info("Initializing on bg thread")
            AdsExecutors.background.execute(InitRunnable(settingsManager, 1))
          } else if (InitFlags.auxInit.read() as Boolean &&
            AdsConfig.instance.flags.get(FlagRegistry.threadInitFlag) as Boolean
          ) {
            AdsExecutors.aux.execute(InitRunnable(settingsManager, 0))
          } else {
            AdsLog.info("Initializing on calling thread")
            settingsManager.initializeOnCallingThread()
          }
          ContextHolder(activity)
          ContextHolder(activity)
          ContextHolder(activity)
        }
      }

      val volumeManager = AdsSettingsManager.getInstance()
      synchronized(volumeManager.settingsLock) {
        // Throws if remoteManager was never attached, so the volume is set only after
        // initialization.
        StateChecks.checkState(
          "MobileAds.initialize() must be called prior to setting the app volume.",
          volumeManager.remoteManager != null
        )
        // A failure to set the volume is logged and otherwise ignored.
        try {
          volumeManager.remoteManager.setAppVolume(0.1f)
        } catch (e: RemoteException) {
          AdsLog.warn("Unable to set app volume.", e)
        }
      }
    }
  }

}
