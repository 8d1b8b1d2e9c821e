/*
 * Reacts to each main-screen event. A location click either opens the app settings or asks for the
 * location permission. A dismissed notification button hides that button. A consent request may
 * queue a consent form load on the form loader's executor. Other events do nothing here.
 */
package app.startup

import callbacks.WeakActivityCallback
import com.zaltelor.salvatore.tellus.MainActivity
import common.UiUtils
import conditions.IndexedCallback
import events.ConsentRequested
import events.LocationClicked
import events.MainEvent
import events.NotificationButtonDismissed
import prefs.PreferencesImpl
import system.AppSettings
import tasks.FormLoadTask
import tasks.IndexedListener
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * Handles the events emitted by the main screen.
 */
class PermissionFlowCollector(
  val activity: MainActivity,
) : suspend (MainEvent) -> Unit {
  override suspend fun invoke(event: MainEvent) {
    when (event) {
      LocationClicked -> {
        // If any location permission is already granted, asking again is pointless, so the app
        // settings open instead.
        if (activity.locationPermissionState.permissions.any { UiUtils.isGranted(it.status) }) {
          AppSettings.open(activity)
        } else activity.locationPermissionState.launchPermissionRequest()
      }

      NotificationButtonDismissed -> {
        activity.showEnableNotificationButtonState.value = false
      }

      ConsentRequested -> {
        // A null isEnabled still passes, because only an explicit false stops the form. The
        // preferences flag can also turn consent off.
        if (activity.getLocationService().currentState().isEnabled != false &&
          !(activity.preferences.value as PreferencesImpl).consentDisabled
        ) {
          val onLoaded = IndexedListener(20)
          val reference = WeakReference(activity)
          val consentInformation = activity.consentInformation
          // Failure is reported through a weak reference, so the queued task does not keep the
          // activity alive.
          val onFailure = WeakActivityCallback(reference, 10, activity)
          val onDismissed = IndexedCallback(27)
          // formRequested is set under the consent lock before the task is queued, so code that
          // reads it under the same lock sees the request.
          synchronized(consentInformation.lock) {
            consentInformation.formRequested = true
          }
          val formLoader = consentInformation.formLoader
          val task = FormLoadTask(formLoader, activity, onLoaded, onFailure, onDismissed, 6, false)
          (formLoader.executor as Executor).execute(task)
        }
      }
    }
  }
}
