/*
 * Single shared instance of a BaseState subclass that adds nothing.
 */
package app.state;

public final class NoOpState extends BaseState {
    public static final NoOpState instance = new NoOpState();
}
