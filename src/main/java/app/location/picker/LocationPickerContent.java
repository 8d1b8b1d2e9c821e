/*
 * Supplies the composable content of the location picker screen, with the behaviour chosen by
 * kind. Any nonzero kind applies the app theme and nests a kind-0 instance inside it as the themed
 * body. Kind 0 reads an optional starting location from the activity's intent as a JSON string,
 * decodes it with the activity's codec, and renders the picker with two callbacks bound to the
 * activity.
 */
package app.location.picker;


import app.di.ClickLambda;

import app.tellus.functions.LocationResultAction;

import app.theme.ColorPalettes;

import androidx.compose.runtime.Composer;

import android.os.BaseBundle;

import com.zaltelor.salvatore.core.model.TellusLocation;
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import composables.MeasureUnitComposables;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.style.ThemeConfig;
import app.theme.ThemeKt;

public final class LocationPickerContent implements Function2 {
    public final int kind;
    public final LocationPickerActivity activity;

    public LocationPickerContent(LocationPickerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The low two bits of the flags argument equal 2 when no input changed; if the
                // composer also allows skipping, the previous output is kept and nothing below
                // runs.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    BaseBundle extras = this.activity.getIntent().getExtras();
                    String string = extras != null ? extras.getString("locationExtraParam") : null;
                    // A missing or empty extra gives a null location, so the picker opens with
                    // nothing preselected; the same key is written by LocationPickerContract.
                    TellusLocation tellusLocation = (string == null || string.length() <= 0) ? null : (TellusLocation) this.activity.json.decodeFromString(TellusLocation.Companion.serializer(), string);
                    composer.startReplaceGroup(-2111035702);
                    boolean changed1 = composer.changed(this.activity);
                    Object callback = composer.rememberedValue();
                    // The callback is rebuilt only when the activity instance differs from the
                    // last composition or nothing has been remembered yet; the surrounding group
                    // keeps this remembered slot apart from the next one.
                    if (changed1 || callback == Composer.Companion.getEmpty()) {
                        callback = new ClickLambda(2, this.activity);
                        composer.updateRememberedValue(callback);
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-2111033144);
                    boolean changed2 = composer.changed(this.activity);
                    Object locationCallback = composer.rememberedValue();
                    if (changed2 || locationCallback == Composer.Companion.getEmpty()) {
                        locationCallback = new LocationResultAction(this.activity);
                        composer.updateRememberedValue(locationCallback);
                    }
                    composer.endReplaceGroup();
                    // The location's stability flag is shifted by 3 bits so it sits in the slot
                    // for the second argument, the location.
                    MeasureUnitComposables.render(null, tellusLocation, (Function0) callback, (Function1) locationCallback, composer, TellusLocation.$stable << 3);
                }
                break;
            default:
                Composer themeComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && themeComposer.getSkipping()) {
                    themeComposer.skipToGroupEnd();
                } else {
                    // The themed body is a new kind-0 instance, so the nonzero kind only adds the
                    // theme around the picker content.
                    ThemeKt.AppTheme(false, new ThemeConfig(ColorPalettes.palette), (Function2) ComposableLambdaKt.composableLambda(themeComposer, -1571388447, true, new LocationPickerContent(this.activity, 0)), themeComposer, 24576);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
