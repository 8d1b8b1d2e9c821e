/*
 * Wraps an ErrorModel so that it can be passed around as an ErrorType.
 */
package app.model

data class GenericError(val errorModel: ErrorModel) : ErrorType()
