/*
 * Copies entries from a SharedPreferences view into a PreferencesData without overwriting keys it
 * already holds. The values are written into a mutable copy of data. The result is then rewrapped
 * with the flag set to true.
 */
package app.datastore

import app.data.PreferencesData

class SharedPreferencesMigration
{
    suspend fun migrate(prefs: SharedPreferencesView, data: PreferencesData): PreferencesData
    {
        val migratedKeys: List<String> = data.asMap().keys.map { it.name }
        val filteredPrefs: Map<String, Any?> = prefs.prefs
            .getAll()
            .filter { (key) -> prefs.keys?.contains(key) ?: true }
            .mapValues { (_, value) -> if (value is Set<*>) (value as Set<*>).toSet() else value }
        val filteredSet: MutableSet<Pair<String, Any?>> = mutableSetOf()
        for ((key, value) in filteredPrefs)
        {
            // Existing keys win: if both hold "theme", the value already in data is kept.
            if (!migratedKeys.contains(key))
            {
                filteredSet.add(key to value)
            }
        }
        val transformedData = PreferencesData(data.asMap().toMutableMap(), false)
        for ((first, second) in filteredSet)
        {
            // A value of any other type, including null, matches no branch and is not copied.
            when (second)
            {
                is Boolean ->
                    transformedData[PreferenceKey(first)] = second

                is Float ->
                    transformedData[PreferenceKey(first)] = second

                is Int ->
                    transformedData[PreferenceKey(first)] = second

                is Long ->
                    transformedData[PreferenceKey(first)] = second

                is String ->
                    transformedData[stringPreferencesKey(first)] = second

                is Set<*> ->
                    transformedData[PreferenceKey(first)] = second as Set<String>

            }
        }
        return PreferencesData(transformedData.asMap().toMutableMap(), true)
    }
}
