package app.tellus.layout;

import continuations.BaseContinuation;

import coroutines.Continuation;

import flow.StateCollector;

/**
 * Holds suspension state for StateCollector.collect; resuming re-enters collect with this same
 * object.
 */
public final class ContinuationState extends BaseContinuation {
   public Object result;
   public int label;
   public final StateCollector owner;

   public ContinuationState(StateCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      // Keeps the resume value on this object before collect is called again.
      this.result = obj;
      // The sign bit marks this call as a resumption of the suspended state machine.
      this.label |= Integer.MIN_VALUE;
      return this.owner.collect((Object)null, this);
   }
}
