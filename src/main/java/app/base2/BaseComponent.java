/*
 * Gives app components an abstract base that adds no members to ComponentBase.
 */
package app.base2;

import base.ComponentBase;

public abstract class BaseComponent extends ComponentBase {}
