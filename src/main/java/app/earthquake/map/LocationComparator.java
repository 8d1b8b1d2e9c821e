/*
 * Orders EarthquakeModel values through Kotlin's compareValues, which ranks a null before any
 * value; elements of another type fail the cast with ClassCastException.
 */
package app.earthquake.map;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import earthquake.model.EarthquakeModel;

public final class LocationComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Sorts earthquakes by distanceKM, nearest first.
        return ComparisonsKt.compareValues(((EarthquakeModel) first).getDistanceKM(), ((EarthquakeModel) second).getDistanceKM());
    }
}
