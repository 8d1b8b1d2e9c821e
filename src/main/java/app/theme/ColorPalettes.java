package app.theme;

import graphics.AddLocationClickHandler;

public abstract class ColorPalettes {
    public static final ColorPalette palette;

    static {
        // Each literal is a packed ARGB value; the local names only tie a colour to its palette
        // slot.
        long odino = AddLocationClickHandler.fromArgb(4278225275L);
        long thor = AddLocationClickHandler.fromArgb(4282551508L);
        long freya = AddLocationClickHandler.fromArgb(4294941914L);
        long skadi = AddLocationClickHandler.fromArgb(4293543058L);
        long sif = AddLocationClickHandler.fromArgb(4287201525L);
        long loki = AddLocationClickHandler.fromArgb(4280429618L);
        long andvari = AddLocationClickHandler.fromArgb(4293979887L);
        long gerda = AddLocationClickHandler.fromArgb(4280032031L);
        long frigg = AddLocationClickHandler.fromArgb(4294947164L);
        long baelder = AddLocationClickHandler.fromArgb(4294867477L);
        long elfi = AddLocationClickHandler.fromArgb(4291807943L);
        long bragi = AddLocationClickHandler.fromArgb(4286351246L);
        long vanir = AddLocationClickHandler.fromArgb(4292469218L);
        long mimir = AddLocationClickHandler.fromArgb(4292026947L);
        // The constructor takes fourteen longs by position, so a swapped argument still compiles.
        // This order must match ColorPalette's parameters, not the order of the locals above.
        palette = new ColorPalette(andvari, baelder, bragi, elfi, freya, frigg, gerda, loki, mimir, sif, skadi, vanir, thor, odino);
    }
}
