/*
 * Builds the single shared ColorPalette once, when the class is first initialised, from fourteen
 * fixed colour constants converted with ColorKt.Color.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalettes {
    public static final ColorPalette palette;

    static {
        // The locals are created in a different order from the constructor's parameters; only the
        // argument order in the constructor call decides which field each constant fills.
        long odino = ColorKt.Color(4278225275L);
        long thor = ColorKt.Color(4282551508L);
        long freya = ColorKt.Color(4294941914L);
        long skadi = ColorKt.Color(4293543058L);
        long sif = ColorKt.Color(4287201525L);
        long loki = ColorKt.Color(4280429618L);
        long andvari = ColorKt.Color(4293979887L);
        long gerda = ColorKt.Color(4280032031L);
        long frigg = ColorKt.Color(4294947164L);
        long baelder = ColorKt.Color(4294867477L);
        long elfi = ColorKt.Color(4291807943L);
        long bragi = ColorKt.Color(4286351246L);
        long vanir = ColorKt.Color(4292469218L);
        long mimir = ColorKt.Color(4292026947L);
        palette = new ColorPalette(andvari, baelder, bragi, elfi, freya, frigg, gerda, loki, mimir, sif, skadi, vanir, thor, odino);
    }
}
