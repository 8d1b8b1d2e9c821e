package locationcache

import app.location2.LocationAvailabilityChecker

/** The device's location sources (fused client, location service state) for LocationInteractor. */
class LocationCache(val locationAvailabilityChecker: LocationAvailabilityChecker)
