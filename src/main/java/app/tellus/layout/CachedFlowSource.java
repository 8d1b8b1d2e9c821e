/*
 * Exposes the states of a SheetStateHolder through a FlowBinding that refers back to this source,
 * and keeps a timeout and an insertion-ordered cache map alongside it.
 */
package app.tellus.layout;

import flow.DataFlow;
import flow.FlowBinding;
import flow.SharedStream;

import java.util.LinkedHashMap;

import sheet.SheetSource;
import sheet.SheetStateHolder;

public final class CachedFlowSource implements SheetSource {
   public final long timeoutMillis;
   public final LinkedHashMap cache;
   public final FlowBinding flow;

   public CachedFlowSource(SheetStateHolder provider, long timeoutMillis) {
      this.timeoutMillis = timeoutMillis;
      this.cache = new LinkedHashMap();
      SharedStream source = provider.states;
      // The binding is created last because it receives this, so the timeout and cache are already
      // set before it can see them.
      this.flow = new FlowBinding(source, this, 4);
   }

   @Override
   public final DataFlow getStates() {
      return this.flow;
   }
}
