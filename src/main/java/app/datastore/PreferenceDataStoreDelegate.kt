/*
 * Lazily builds one Preferences DataStore per delegate instance and hands it out as a read-only
 * property on a Context. The first getValue call builds the store under a lock. It uses the
 * application context, the migrations produced for that context, the optional corruption handler
 * and the given scope. Later calls return the cached store without locking.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    private val lock = Any()

    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null

    public override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Fast path: one read of the volatile field skips the lock once the store exists.
        val result: DataStore<Preferences>? = cachedDataStore
        if (result != null) {
            return result
        }
        synchronized(lock) {
            // Checked again inside the lock so threads that raced past the fast path create only
            // one store.
            if (cachedDataStore == null) {
                // The store's file lambda captures the application context rather than thisRef.
                var applicationContext: Context = thisRef.applicationContext
                var migrations: List<DataMigration<Preferences>> =
                    this@PreferenceDataStoreDelegate.produceMigrations(applicationContext)
                this@PreferenceDataStoreDelegate.cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = this@PreferenceDataStoreDelegate.corruptionHandler,
                    migrations = migrations,
                    scope = this@PreferenceDataStoreDelegate.scope
                ) {
                    // The factory calls this lambda to get the backing file, named from name.
                    applicationContext.preferencesDataStoreFile(this@PreferenceDataStoreDelegate.name)
                }
            }
            return this@PreferenceDataStoreDelegate.cachedDataStore!!
        }
    }
}
