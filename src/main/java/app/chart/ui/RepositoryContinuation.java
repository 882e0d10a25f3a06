/*
 * Continuation record for ChartsViewModel.fetchCharts. When resumed, it saves the result and calls
 * fetchCharts again with the same view model, false, and itself.
 */
package app.chart.ui;

import P2.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public ChartsViewModel sourceRepository;
    public boolean resumed;
    public final ChartsViewModel repository;
    public Object result;
    public int label;

    public RepositoryContinuation(ChartsViewModel sourceRepository, ContinuationImpl nativeAddress) {
        super(nativeAddress);
        this.repository = sourceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the continuation as resumed before re-entering fetchCharts
        this.label |= Integer.MIN_VALUE;
        return ChartsViewModel.fetchCharts(this.repository, false, this);
    }
}
