/*
 * Steps one of three paged lists (users, AI access, queue) back or forward by one page. It uses
 * the page numbers from the state snapshot captured when the handler was built.
 */
package app.admin.ui;

import W2.a_2;

public final class CounterHandler implements a_2 {
    public final int kind;
    public final AdminViewModel viewModel;
    public final AdminUiState state;

    public CounterHandler(AdminViewModel adminViewModel, AdminUiState adminUiState, int kind) {
        this.kind = kind;
        this.viewModel = adminViewModel;
        this.state = adminUiState;
    }

    @Override
    public final Object invoke() {
        // Even kinds go back and odd kinds go forward. For example, with userPage 3, kind 0
        // requests page 2 and kind 1 requests page 4. Any unlisted kind steps the queue forward.
        switch (this.kind) {
            case 0:
                this.viewModel.launchPaged(new LoadUsersContinuation(this.viewModel, Integer.valueOf(this.state.userPage - 1), null));
                break;
            case 1:
                this.viewModel.launchPaged(new LoadUsersContinuation(this.viewModel, Integer.valueOf(this.state.userPage + 1), null));
                break;
            case 2:
                this.viewModel.setAiPage(this.state.aiPage - 1);
                break;
            case 3:
                this.viewModel.setAiPage(this.state.aiPage + 1);
                break;
            case 4:
                this.viewModel.setQueuePage(this.state.queuePage - 1);
                break;
            default:
                this.viewModel.setQueuePage(this.state.queuePage + 1);
                break;
        }
        return J2.B_2.a;
    }
}
