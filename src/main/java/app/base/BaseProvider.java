package app.base;

import content.ContentProviderBase;

import contract.ProviderContract;

/**
 * Joins the content provider base with the provider contract for subclasses.
 */
public abstract class BaseProvider extends ContentProviderBase implements ProviderContract {
}
