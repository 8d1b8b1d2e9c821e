package app.permissions

import app.compose.UiEffect

/** Effect: ask the user for the location permission. */
object LocationPermissionRequest : UiEffect
