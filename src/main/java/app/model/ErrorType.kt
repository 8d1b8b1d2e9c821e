package app.model

/**
 * Why a load failed: no network, an empty result, or a GenericError carrying an ErrorModel.
 */
sealed class ErrorType {
    object NetworkError : ErrorType()
    object EmptyList : ErrorType()
}
