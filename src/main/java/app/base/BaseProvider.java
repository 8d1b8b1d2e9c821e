/*
 * Abstract ContentProvider base that also accepts ComponentCallbacks2 callbacks, and adds no
 * members of its own.
 */
package app.base;

import android.content.ContentProvider;

import android.content.ComponentCallbacks2;

public abstract class BaseProvider extends ContentProvider implements ComponentCallbacks2 {
}
