/*
 * BaseLevel subclass whose shared DEFAULT instance passes 5 as the limit.
 */
package app.viewmodel;

import levels.BaseLevel;

public final class Level extends BaseLevel {

    public static final Level DEFAULT = new Level(5);

    public Level(int limit) {
        super(limit);
    }
}
