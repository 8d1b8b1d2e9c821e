/*
 * Holds fourteen packed colour values as one immutable value object, with equals, hashCode and
 * toString covering every field. Callers read the fields directly, and ColorPalettes builds the
 * shared instance. hashCode and toString hand the per-field work to ThemeValues helpers, while
 * equals compares the raw longs itself.
 */
package app.theme;

public final class ColorPalette {
    /**
     * In ColorPalettes each field receives the result of ColorKt.Color, so the stored long is
     * Compose's packed colour form, not the raw ARGB number passed in.
     */
    public final long colorAndvari;
    public final long colorBaelder;
    public final long colorBragi;
    public final long colorElfi;
    public final long colorFreya;
    public final long colorFrigg;
    public final long colorGerda;
    public final long colorLoki;
    public final long colorMimir;
    public final long colorSif;
    public final long colorSkadi;
    public final long colorVanir;
    public final long colorThor;
    public final long colorOdino;

    /**
     * Stores the arguments as given with no checks; callers must pass them in declaration order,
     * since all fourteen are longs and a swapped pair still compiles.
     */
    public ColorPalette(long colorAndvari, long colorBaelder, long colorBragi, long colorElfi, long colorFreya, long colorFrigg, long colorGerda, long colorLoki, long colorMimir, long colorSif, long colorSkadi, long colorVanir, long colorThor, long colorOdino) {
        this.colorAndvari = colorAndvari;
        this.colorBaelder = colorBaelder;
        this.colorBragi = colorBragi;
        this.colorElfi = colorElfi;
        this.colorFreya = colorFreya;
        this.colorFrigg = colorFrigg;
        this.colorGerda = colorGerda;
        this.colorLoki = colorLoki;
        this.colorMimir = colorMimir;
        this.colorSif = colorSif;
        this.colorSkadi = colorSkadi;
        this.colorVanir = colorVanir;
        this.colorThor = colorThor;
        this.colorOdino = colorOdino;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails this test and yields false; the class is final, so only exact
        // ColorPalette instances pass.
        if (!(obj instanceof ColorPalette)) {
            return false;
        }
        ColorPalette colorPalette = (ColorPalette) obj;
        // Every field is compared by its packed colour value, and a single mismatch makes the
        // palettes unequal.
        if (this.colorAndvari != colorPalette.colorAndvari || this.colorBaelder != colorPalette.colorBaelder || this.colorBragi != colorPalette.colorBragi || this.colorElfi != colorPalette.colorElfi || this.colorFreya != colorPalette.colorFreya || this.colorFrigg != colorPalette.colorFrigg || this.colorGerda != colorPalette.colorGerda || this.colorLoki != colorPalette.colorLoki || this.colorMimir != colorPalette.colorMimir || this.colorSif != colorPalette.colorSif || this.colorSkadi != colorPalette.colorSkadi || this.colorVanir != colorPalette.colorVanir || this.colorThor != colorPalette.colorThor || this.colorOdino != colorPalette.colorOdino) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from colorAndvari's hash times 31, folds each following field in declaration
        // order through mixLongHash with 31, then adds colorOdino's hash unmultiplied. Equal
        // palettes hash alike because equals compares the same fourteen fields, so adding or
        // removing a field means changing equals, hashCode and toString together.
        return Long.hashCode(this.colorOdino) + ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(Long.hashCode(this.colorAndvari) * 31, 31, this.colorBaelder), 31, this.colorBragi), 31, this.colorElfi), 31, this.colorFreya), 31, this.colorFrigg), 31, this.colorGerda), 31, this.colorLoki), 31, this.colorMimir), 31, this.colorSif), 31, this.colorSkadi), 31, this.colorVanir), 31, this.colorThor);
    }

    @Override
    public final String toString() {
        // Each appendColor writes one value and then the label of the next field, so the labels
        // run one field ahead. The last value is written by describeColor and closed with ')'. The
        // labels read dsColor… under the prefix DesignColorPalette, not the field names, so a
        // search for a field name will not find it in the output.
        StringBuilder sb = new StringBuilder("DesignColorPalette(dsColorAndvari=");
        ThemeValues.appendColor(this.colorAndvari, ", dsColorBaelder=", sb);
        ThemeValues.appendColor(this.colorBaelder, ", dsColorBragi=", sb);
        ThemeValues.appendColor(this.colorBragi, ", dsColorElfi=", sb);
        ThemeValues.appendColor(this.colorElfi, ", dsColorFreya=", sb);
        ThemeValues.appendColor(this.colorFreya, ", dsColorFrigg=", sb);
        ThemeValues.appendColor(this.colorFrigg, ", dsColorGerda=", sb);
        ThemeValues.appendColor(this.colorGerda, ", dsColorLoki=", sb);
        ThemeValues.appendColor(this.colorLoki, ", dsColorMimir=", sb);
        ThemeValues.appendColor(this.colorMimir, ", dsColorSif=", sb);
        ThemeValues.appendColor(this.colorSif, ", dsColorSkadi=", sb);
        ThemeValues.appendColor(this.colorSkadi, ", dsColorVanir=", sb);
        ThemeValues.appendColor(this.colorVanir, ", dsColorThor=", sb);
        ThemeValues.appendColor(this.colorThor, ", dsColorOdino=", sb);
        // describeColor writes the last value because no label follows it.
        sb.append((Object) ThemeValues.describeColor(this.colorOdino));
        sb.append(')');
        return sb.toString();
    }
}
