package settings

import app.compose.MapAction

/** What the unit-of-measure screen sends to UnitOfMeasureViewModel. */
abstract class SettingsEvent : MapAction

/** The unit row was tapped: open the sheet with the saved unit marked. */
object OnOpenEditor : SettingsEvent()

/** The sheet was closed without a choice. */
object OnDismissed : SettingsEvent()
