/*
 * Maps a no-argument callback to one view-model job, chosen by the kind fixed at construction.
 * Every call to invoke builds a fresh job object and hands it to launch or launchPaged.
 */
package app.admin.ui;

import W2.a_2;

public final class CallbackFactory implements a_2 {
    public final int kind;
    public final AdminViewModel viewModel;

    public CallbackFactory(AdminViewModel adminViewModel, int kind) {
        this.kind = kind;
        this.viewModel = adminViewModel;
    }

    @Override
    public final Object invoke() {
        // Paired kinds differ only in one constructor argument. Kinds 3/4 and 6/7 pass false/true.
        // Kinds 8, 9 and 10 save the note with "in_progress", "done" or a null status. Kind 11
        // passes false to ContactReplyFlow, and any other unlisted kind passes true.
        switch (this.kind) {
            case 0:
                // Kind 0 requests users page 1 directly, with no page arithmetic.
                this.viewModel.launchPaged(new LoadUsersContinuation(this.viewModel, 1, null));
                break;
            case 1:
                // Kinds 1 and 5 launch the same OnBackCallback with three null arguments.
                this.viewModel.launch(new OnBackCallback(null, null, null, this.viewModel));
                break;
            case 2:
                this.viewModel.setAiPage(1);
                this.viewModel.launchPaged(new RefreshAiAccessState(this.viewModel, null));
                break;
            case 3:
                this.viewModel.launch(new ModerationToggle(this.viewModel, false, null));
                break;
            case 4:
                this.viewModel.launch(new ModerationToggle(this.viewModel, true, null));
                break;
            case 5:
                this.viewModel.launch(new OnBackCallback(null, null, null, this.viewModel));
                break;
            case 6:
                this.viewModel.launch(new EmailReplySend(this.viewModel, false, null));
                break;
            case 7:
                this.viewModel.launch(new EmailReplySend(this.viewModel, true, null));
                break;
            case 8:
                this.viewModel.launch(new SaveMessageNoteJob(this.viewModel, "in_progress", null));
                break;
            case 9:
                this.viewModel.launch(new SaveMessageNoteJob(this.viewModel, "done", null));
                break;
            case 10:
                this.viewModel.launch(new SaveMessageNoteJob(this.viewModel, null, null));
                break;
            case 11:
                this.viewModel.launch(new ContactReplyFlow(this.viewModel, false, null));
                break;
            default:
                this.viewModel.launch(new ContactReplyFlow(this.viewModel, true, null));
                break;
        }
        return J2.B_2.a;
    }
}
