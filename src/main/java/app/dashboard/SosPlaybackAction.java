/*
 * Each kind reads the four Object fields as different types. Kind 0 reads them as DashboardState,
 * List, AnalyticsTracker and DashboardViewModel. Kind 1 reads them as AudioManager, MediaPlayer,
 * MutableState and Function0. Other kinds read a topic String, a success callback, a text String
 * and a failure callback. The casts happen only inside invoke, so a mismatched constructor call
 * fails on the first tap.
 */
package app.dashboard;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalyticsKt;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collection;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.Param;
import app.compose.BaseViewModel;
import callback.ConsumeCallback;
import callback.ErrorCallback;
import kotlin.Unit;
import handlers.TapCallback;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.MutableState;
import sos.CompletionListener;
import kotlin.text.StringsKt;

/**
 * Handler chosen by kind: 0 opens the world event list, 1 starts or stops the SOS sound, and any
 * other value attaches listeners to a messaging topic subscription.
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
                DashboardViewItem dashboardViewItem = dashboardState.getWorldEvents();
                // Loading and error come from the world events item of the state, while the list
                // checked for emptiness is the one passed in second.
                if (!dashboardViewItem.isLoading() && !dashboardViewItem.getHasError() && !((Collection) list).isEmpty()) {
                    FirebaseAnalytics firebaseAnalytics = analyticsTracker.analytics;
                    Bundle bundle = new Bundle();
                    // Parameter names are cut to 40 characters and values to 100.
                    for (Param param : (Iterable<Param>) CollectionsKt.<Param>emptyList()) {
                        bundle.putString(StringsKt.take(param.getKey(), 40), StringsKt.take(param.getValue(), 100));
                    }
                    // Logging comes before sending, and both are skipped together when any check
                    // fails.
                    firebaseAnalytics.logEvent("SHOW_LIST_DASHBOARD", bundle);
                    baseViewModel.sendEvent(new OpenEventList(list));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                AudioManager audioManager = (AudioManager) this.first;
                MediaPlayer mediaPlayer = (MediaPlayer) this.second;
                MutableState composeState = (MutableState) this.third;
                Function0 function0 = (Function0) this.fourth;
                // Every tap, whether it starts or stops playback, raises stream 3 (the music
                // stream) to its maximum volume, with 0 so no extra flags such as a volume UI are
                // requested.
                audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 0);
                // isPlaying acts as the toggle: a player that is not playing is started, and one
                // that is playing is stopped.
                if (!mediaPlayer.isPlaying()) {
                    FirebaseAnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ON_SOS_DIALOG_TAP", new Bundle());
                    mediaPlayer.start();
                    // The MutableState mirrors playback and is true while sound runs; the
                    // completion listener is attached after start with the player and the same
                    // callback.
                    composeState.setValue(Boolean.TRUE);
                    mediaPlayer.setOnCompletionListener(new CompletionListener(mediaPlayer, function0));
                } else {
                    mediaPlayer.stop();
                    // release frees the player, so isPlaying or start must not be called on this
                    // same MediaPlayer afterwards; another round needs a new player.
                    mediaPlayer.release();
                    composeState.setValue(Boolean.FALSE);
                    // The callback runs only after the state has been set to false.
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }
            // Subscribes to the messaging topic key. Success reaches onSuccess through TapCallback; failure
            // reaches onFailure together with text.
            default: {
                String key = (String) this.first;
                Function0 onSuccess = (Function0) this.second;
                String text = (String) this.third;
                Function0 onFailure = (Function0) this.fourth;
                // subscribeToTopic returns a Task at once, and listeners added after the Task
                // completes are still called.
                Task notificationController = FirebaseMessaging.getInstance().subscribeToTopic(key);
                TapCallback tapCallback = new TapCallback(onSuccess, key);
                ConsumeCallback consumeCallback = new ConsumeCallback(12, tapCallback);
                // The success listener runs on the main thread; the failure listener is added without
                // an executor.
                notificationController.addOnSuccessListener(TaskExecutors.MAIN_THREAD, consumeCallback);
                notificationController.addOnFailureListener(new ErrorCallback(text, 1, onFailure));
                return Unit.INSTANCE;
            }
        }
    }
}
