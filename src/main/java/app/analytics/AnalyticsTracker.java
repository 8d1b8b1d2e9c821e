/*
 * Holds a FirebaseAnalytics instance that is supplied at construction and exposed as a public
 * final field.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
   public final FirebaseAnalytics analytics;

   public AnalyticsTracker(FirebaseAnalytics analytics) {
      this.analytics = analytics;
   }
}
