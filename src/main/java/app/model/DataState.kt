package app.model

/**
 * State of a data load: Idle before it starts, Success with the loaded data.
 */
abstract class DataState
