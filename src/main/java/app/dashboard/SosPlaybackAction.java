package app.dashboard;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.Param;
import app.compose.BaseViewModel;
import callback.ConsumeCallback;
import callback.ErrorCallback;
import core.Unit;
import di.Container;
import handlers.TapCallback;
import kotlin.jvm.functions.Function0;
import params.DefaultParams;
import runtime.ComposeState;
import sos.CompletionListener;
import tasks.MainExecutor;
import tasks.NotificationController;
import telemetry.Analytics;
import text.Sanitizer;

/**
 * Handler chosen by kind: 0 opens the world event list, 1 starts or stops the SOS sound, and any
 * other value attaches listeners to a notification controller.
 */
public final class SosPlaybackAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SosPlaybackAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DashboardState dashboardState = (DashboardState) this.first;
                List list = (List) this.second;
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.third;
                BaseViewModel baseViewModel = (DashboardViewModel) this.fourth;
                DashboardViewItem dashboardViewItem = dashboardState.worldEvents;
                // The list must not be null, since it is cast and checked with isEmpty; it is
                // opened only when worldEvents is neither loading nor failed.
                if (!dashboardViewItem.isLoading && !dashboardViewItem.hasError && !((Collection) list).isEmpty()) {
                    FirebaseAnalytics firebaseAnalytics = analyticsTracker.firebaseAnalytics;
                    Bundle bundle = new Bundle();
                    // Parameter names are cut to 40 characters and values to 100.
                    for (Param param : (Iterable<Param>) DefaultParams.ITEMS) {
                        bundle.putString(Sanitizer.truncate(40, param.name), Sanitizer.truncate(100, param.value));
                    }
                    firebaseAnalytics.a(bundle, "SHOW_LIST_DASHBOARD");
                    baseViewModel.sendEvent(new OpenEventList(list));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                AudioManager audioManager = (AudioManager) this.first;
                MediaPlayer mediaPlayer = (MediaPlayer) this.second;
                ComposeState composeState = (ComposeState) this.third;
                Function0 function0 = (Function0) this.fourth;
                // Stream 3 is AudioManager.STREAM_MUSIC. It is raised to full volume with no
                // flags, so no volume UI is shown, on every tap, whether the tap starts or stops
                // playback.
                audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 0);
                if (!mediaPlayer.isPlaying()) {
                    // Analytics are logged only when playback starts.
                    Analytics.get().a(new Bundle(), "ON_SOS_DIALOG_TAP");
                    mediaPlayer.start();
                    composeState.setValue(Boolean.TRUE);
                    // The completion listener gets the same player and callback as the stop
                    // branch.
                    mediaPlayer.setOnCompletionListener(new CompletionListener(mediaPlayer, function0));
                } else {
                    // The stop branch releases the player, so this action must be given a new
                    // player before it runs again.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    composeState.setValue(Boolean.FALSE);
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }
            // Looks up a controller by key. Success reaches onSuccess through TapCallback; failure
            // reaches onFailure together with text.
            default: {
                String key = (String) this.first;
                Function0 onSuccess = (Function0) this.second;
                String text = (String) this.third;
                Function0 onFailure = (Function0) this.fourth;
                NotificationController notificationController = Container.instance().get(key);
                TapCallback tapCallback = new TapCallback(onSuccess, key);
                ConsumeCallback consumeCallback = new ConsumeCallback(12, tapCallback);
                // The success listener runs on MainExecutor; the failure listener is added without
                // an executor.
                notificationController.addOnSuccessListener(MainExecutor.INSTANCE, consumeCallback);
                notificationController.addOnFailureListener(new ErrorCallback(text, 1, onFailure));
                return Unit.INSTANCE;
            }
        }
    }
}
