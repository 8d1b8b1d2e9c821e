package app.notification

import app.R

/** The title of the notification settings' on/off row. */
val notificationSectionTitle: Int = R.string.settings_notification_notifications_title
