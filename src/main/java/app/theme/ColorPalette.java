package app.theme;

import graphics.ColorValue;

import math.ComposeMath;

/**
 * Immutable set of fourteen colours compared by value. When a field is added, equals, hashCode and
 * toString must each list it too.
 */
public final class ColorPalette {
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
        if (!(obj instanceof ColorPalette)) {
            return false;
        }
        ColorPalette colorPalette = (ColorPalette) obj;
        // Every field is compared through ColorValue.areEqual, and a single mismatch makes the
        // palettes unequal.
        if (!ColorValue.areEqual(this.colorAndvari, colorPalette.colorAndvari) || !ColorValue.areEqual(this.colorBaelder, colorPalette.colorBaelder) || !ColorValue.areEqual(this.colorBragi, colorPalette.colorBragi) || !ColorValue.areEqual(this.colorElfi, colorPalette.colorElfi) || !ColorValue.areEqual(this.colorFreya, colorPalette.colorFreya) || !ColorValue.areEqual(this.colorFrigg, colorPalette.colorFrigg) || !ColorValue.areEqual(this.colorGerda, colorPalette.colorGerda) || !ColorValue.areEqual(this.colorLoki, colorPalette.colorLoki) || !ColorValue.areEqual(this.colorMimir, colorPalette.colorMimir) || !ColorValue.areEqual(this.colorSif, colorPalette.colorSif) || !ColorValue.areEqual(this.colorSkadi, colorPalette.colorSkadi) || !ColorValue.areEqual(this.colorVanir, colorPalette.colorVanir) || !ColorValue.areEqual(this.colorThor, colorPalette.colorThor) || !ColorValue.areEqual(this.colorOdino, colorPalette.colorOdino)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int marker = ColorValue.marker;
        // Fields are folded in declaration order, starting from colorAndvari's hash times 31.
        // colorOdino's hash is added last without further mixing. Equal palettes therefore always
        // hash alike, as long as this list matches the one in equals.
        return Long.hashCode(this.colorOdino) + ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(Long.hashCode(this.colorAndvari) * 31, 31, this.colorBaelder), 31, this.colorBragi), 31, this.colorElfi), 31, this.colorFreya), 31, this.colorFrigg), 31, this.colorGerda), 31, this.colorLoki), 31, this.colorMimir), 31, this.colorSif), 31, this.colorSkadi), 31, this.colorVanir), 31, this.colorThor);
    }

    @Override
    public final String toString() {
        // Each appendColor writes one value and then the label of the next field, so the labels
        // run one field ahead. The last value is written by describe and closed with ')'. The
        // labels read dsColor… under the prefix DesignColorPalette, not the field names, so a
        // search for a field name will not find it in the output.
        StringBuilder sb = new StringBuilder("DesignColorPalette(dsColorAndvari=");
        ComposeMath.appendColor(this.colorAndvari, ", dsColorBaelder=", sb);
        ComposeMath.appendColor(this.colorBaelder, ", dsColorBragi=", sb);
        ComposeMath.appendColor(this.colorBragi, ", dsColorElfi=", sb);
        ComposeMath.appendColor(this.colorElfi, ", dsColorFreya=", sb);
        ComposeMath.appendColor(this.colorFreya, ", dsColorFrigg=", sb);
        ComposeMath.appendColor(this.colorFrigg, ", dsColorGerda=", sb);
        ComposeMath.appendColor(this.colorGerda, ", dsColorLoki=", sb);
        ComposeMath.appendColor(this.colorLoki, ", dsColorMimir=", sb);
        ComposeMath.appendColor(this.colorMimir, ", dsColorSif=", sb);
        ComposeMath.appendColor(this.colorSif, ", dsColorSkadi=", sb);
        ComposeMath.appendColor(this.colorSkadi, ", dsColorVanir=", sb);
        ComposeMath.appendColor(this.colorVanir, ", dsColorThor=", sb);
        ComposeMath.appendColor(this.colorThor, ", dsColorOdino=", sb);
        sb.append((Object) ColorValue.describe(this.colorOdino));
        sb.append(')');
        return sb.toString();
    }
}
