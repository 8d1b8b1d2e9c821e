/*
 * Abstract base that makes its subclasses BottomSheetState values; it declares no members.
 */
package app.earthquake.map;

import app.compose.BottomSheetState;

public abstract class OverlayCommand implements BottomSheetState {}
