/*
 * Checks that DesignDefaults.toFontScale divides a text size by the font scale of the ambient
 * density. The composable call runs inside a bare Composition: a NoNodes applier and a Recomposer
 * that is never started. A LocalDensity of font scale 1.25 is provided around the reading lambda,
 * and the lambda stores its result in an array. That array is asserted once the composition is
 * disposed. A JUnit rule stops the global Koin context after the test.
 */
package app.theme;

import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.AbstractApplier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.DensityKt;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesignDefaultsTest {
    @Rule
    public final ExternalResource koin = new ExternalResource() {
        @Override
        protected void after() {
            // Stops the global Koin context after each test, so no Koin state carries over into
            // the next one.
            DefaultContextExtKt.stopKoin();
        }
    };

    @Test
    public void toFontScaleDividesTheSizeByTheFontScale() {
        // A one-element array, because a Java lambda cannot assign a captured local variable. The
        // long holds the packed TextUnit value that getSp returns.
        long[] scaled = new long[1];
        // Runs as a composable: it reads the provided density through the composer and ignores the
        // changed mask.
        Function2<Composer, Integer, Unit> read = (composer, changed) -> {
            scaled[0] = DesignDefaults.toFontScale(TextUnitKt.getSp(16), composer);
            return Unit.INSTANCE;
        };
        Function2<Composer, Integer, Unit> content = (composer, changed) -> {
            // Density(1f, 1.25f) is density 1 with font scale 1.25, so 16.sp is expected to become
            // 16 / 1.25 = 12.8.sp.
            CompositionLocalKt.CompositionLocalProvider(
                    CompositionLocalsKt.getLocalDensity().provides(DensityKt.Density(1f, 1.25f)), read, composer, 0);
            return Unit.INSTANCE;
        };
        // setContent composes the initial content synchronously, so scaled[0] is filled before
        // dispose even though the Recomposer is never run.
        Composition composition = CompositionKt.Composition(new NoNodes(), new Recomposer(EmptyCoroutineContext.INSTANCE));
        composition.setContent(content);
        composition.dispose();

        // 16 / 1.25 = 12.8, compared as packed TextUnit values.
        assertEquals(TextUnitKt.getSp(12.8f), scaled[0]);
    }

    /** A composition that emits no nodes. */
    private static final class NoNodes extends AbstractApplier<Unit> {
        /**
         * The root node is Unit, and nothing is ever inserted under it.
         */
        NoNodes() {
            super(Unit.INSTANCE);
        }

        /**
         * Every tree edit is a no-op because the content emits no layout nodes.
         */
        @Override
        public void insertTopDown(int index, Unit instance) {
        }

        @Override
        public void insertBottomUp(int index, Unit instance) {
        }

        @Override
        public void remove(int index, int count) {
        }

        @Override
        public void move(int from, int to, int count) {
        }

        @Override
        protected void onClear() {
        }
    }
}
