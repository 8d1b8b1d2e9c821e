/*
 * Supplies a migration producer that returns an empty migration list for any given Context.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

internal object ContextNoOpLambda : Function1<Context, List<DataMigration<Preferences>>>
{
    override fun invoke(p1: Context): List<DataMigration<Preferences>> = emptyList()
}
