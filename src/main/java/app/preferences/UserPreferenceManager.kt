/*
 * Stores all user preferences as one JSON string under a single key, so every change rewrites the
 * whole model. Reads decode that string on each DataStore emission; writes encode a full model,
 * and setNotificationsEnabled goes get, copy, then save.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.datastore.ContextNoOpLambda
import app.datastore.PreferenceDataStoreDelegate
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private val Context.userPreferenceDataStore: DataStore<Preferences> by PreferenceDataStoreDelegate(
    "user_preferences",
    null,
    ContextNoOpLambda,
    CoroutineScope(Dispatchers.IO + SupervisorJob())
)

private val USER_PREFERENCE = stringPreferencesKey("user_preference")

/**
 * The user's preferences, kept as one UserPreferenceModel in JSON in a preferences DataStore.
 * Until something is saved, the model with every default is read.
 */
class UserPreferenceManager(context: Context) {
    private val dataStore = context.userPreferenceDataStore

    // The string is decoded again on every DataStore emission. A stored string that does not
    // decode as UserPreferenceModel makes the flow throw instead of falling back to the default.
    val userPreference: Flow<UserPreferenceModel> = dataStore.data.map { preferences ->
        preferences[USER_PREFERENCE]?.let { Json.decodeFromString<UserPreferenceModel>(it) }
            ?: UserPreferenceModel()
    }

    // Only the current value is taken: first() collects one emission and then cancels.
    suspend fun get(): UserPreferenceModel = userPreference.first()

    suspend fun save(model: UserPreferenceModel) {
        dataStore.edit { it[USER_PREFERENCE] = Json.encodeToString(model) }
    }

    /** Turns the app's notifications on or off, keeping the other preferences. */
    suspend fun setNotificationsEnabled(enabled: Boolean) {
        val model = get()
        // Only the nested notification flag changes. Both copy calls keep every other field, and
        // the result replaces the stored JSON as a whole.
        save(model.copy(notificationPreference = model.notificationPreference.copy(isNotificationsEnabled = enabled)))
    }
}
