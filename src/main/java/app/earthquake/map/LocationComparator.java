package app.earthquake.map;

import app.tellus.ui.ComposeUtils;

import java.util.Comparator;

import earthquake.model.EarthquakeModel;

public final class LocationComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Sorts earthquakes by distanceKm. compareNullable decides where entries without a
        // distance fall.
        return ComposeUtils.compareNullable(((EarthquakeModel) first).distanceKm, ((EarthquakeModel) second).distanceKm);
    }
}
