/*
 * Stateless OverlayCommand with one shared RESET instance, compared by identity.
 */
package app.earthquake.map;

public final class ResetMapAction extends OverlayCommand {

    public static final ResetMapAction RESET = new ResetMapAction();
}
