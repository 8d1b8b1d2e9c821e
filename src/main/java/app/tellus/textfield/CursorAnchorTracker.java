/*
 * Ties a View to a lazily created value, built through SwitchingLambda with this tracker as its
 * argument and using ThreadSafetyMode.NONE. The two constructors differ in the id passed to
 * SwitchingLambda: 20 in the first and 21 in the second.
 */
package app.tellus.textfield;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import callback.InputCallback;

import common.CommonKt;

import core.ThreadSafetyMode;

import app.functions.SwitchingLambda;

import java.util.ArrayList;

import text.FormattedText;
import text.TextRanges;

public final class CursorAnchorTracker {
   public final View view;
   public final Object lazyMatrix$delegate;

   public CursorAnchorTracker(View view) {
      this.view = view;
      this.lazyMatrix$delegate = CommonKt.lazy(ThreadSafetyMode.NONE, new SwitchingLambda(20, this));
   }

   public CursorAnchorTracker(View view, InputCallback callback) {
      new CursorAnchorTracker(view);
      // Choreographer.getInstance throws on a thread that has no Looper, so this constructor must
      // run on a Looper thread such as the main thread.
      Choreographer.getInstance();
      // view is assigned again here because the tracker built on the line above is a separate
      // object, not this one.
      this.view = view;
      long emptyRange = TextRanges.ZERO;
      FormattedText emptyFormattedText = new FormattedText("", null, null, null);
      new TextFieldValue(emptyFormattedText, emptyRange);
      int defaultState = ImeDefaults.defaultOptions;
      new ArrayList<>();
      this.lazyMatrix$delegate = CommonKt.lazy(ThreadSafetyMode.NONE, new SwitchingLambda(21, this));
      new CursorAnchorInfo.Builder();
      new Matrix();
   }
}
