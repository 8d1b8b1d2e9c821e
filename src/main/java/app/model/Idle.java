/*
 * Stateless DataState with one shared IDLE instance, compared by identity.
 */
package app.model;

public final class Idle extends DataState {

    public static final Idle IDLE = new Idle();
}
