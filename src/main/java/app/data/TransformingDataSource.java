/*
 * Wraps another DataSource: reads pass straight through, and each update function is wrapped in a
 * TransformStep before it is handed to the wrapped source.
 */
package app.data;

import coroutines.Continuation;

import datastore.DataSource;

import flow.DataFlow;

import functional.Function2;

public final class TransformingDataSource implements DataSource {
   public final DataSource source;

   public TransformingDataSource(DataSource source) {
      this.source = source;
   }

   @Override
   public final DataFlow getData() {
      return this.source.getData();
   }

   @Override
   public final Object update(Function2 call, Continuation continuation) {
      // The step is built with a null continuation, and the caller's continuation goes to the
      // wrapped update instead.
      TransformStep step = new TransformStep(call, (Continuation)null);
      return this.source.update(step, continuation);
   }
}
