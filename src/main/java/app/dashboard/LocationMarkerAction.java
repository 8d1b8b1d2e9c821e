package app.dashboard;

import android.content.Context;

import com.zaltelor.salvatore.core.model.TellusLocation;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.permissions.PermissionChecks;
import androidx.compose.runtime.MutableState;

/**
 * Click handler chosen by kind; the four Object fields are cast to different types for each kind.
 * Kinds 0 to 2 are the saved-place remove clicks; the default kind (maps-compose's MapPropertiesNode
 * factory) moved to MapPropertiesNodeFactory.java.
 */
public final class LocationMarkerAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LocationMarkerAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 run the same code: a 400 ms click guard, then RemoveLocationEvent for the
        // entry's key.
        switch (this.kind) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                MutableState composeState = (MutableState) this.first;
                // first holds the time of the last accepted click in milliseconds. If the wall
                // clock moves back, the difference is negative and clicks are dropped until it
                // passes 400 again.
                if (currentTimeMillis - ((Number) composeState.getValue()).longValue() >= 400L) {
                    // The time is stored before sending, so a repeat click inside the window sends
                    // nothing. Location permission is read at click time from the Context in
                    // fourth.
                    composeState.setValue(currentTimeMillis);
                    ((DashboardViewModel) this.second).sendEvent(new OnRemoveLocation((TellusLocation) ((Map.Entry) this.third).getKey(), PermissionChecks.hasLocationPermissions((Context) this.fourth)));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                long currentTimeMillis2 = System.currentTimeMillis();
                MutableState composeState2 = (MutableState) this.first;
                if (currentTimeMillis2 - ((Number) composeState2.getValue()).longValue() >= 400L) {
                    composeState2.setValue(currentTimeMillis2);
                    ((DashboardViewModel) this.second).sendEvent(new OnRemoveLocation((TellusLocation) ((Map.Entry) this.third).getKey(), PermissionChecks.hasLocationPermissions((Context) this.fourth)));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                long currentTimeMillis3 = System.currentTimeMillis();
                MutableState composeState3 = (MutableState) this.first;
                if (currentTimeMillis3 - ((Number) composeState3.getValue()).longValue() >= 400L) {
                    composeState3.setValue(currentTimeMillis3);
                    ((DashboardViewModel) this.second).sendEvent(new OnRemoveLocation((TellusLocation) ((Map.Entry) this.third).getKey(), PermissionChecks.hasLocationPermissions((Context) this.fourth)));
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
