/*
 * A Runnable that, on each run, calls one of two static DeferredBatchExecutor methods on a stored
 * executor: c when type is 0, and d for any other type.
 */
package app.metrics.batch;

import io.appmetrica.analytics.coreutils.internal.buffering.DeferredBatchExecutor;

public final class DeferredBatchTask implements Runnable {
   public final int type;
   public final DeferredBatchExecutor executor;

   public DeferredBatchTask(DeferredBatchExecutor executor, int type) {
      this.type = type;
      this.executor = executor;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            DeferredBatchExecutor.c(this.executor);
            return;
         default:
            DeferredBatchExecutor.d(this.executor);
            return;
      }
   }
}
