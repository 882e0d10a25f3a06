/*
 * Calls one admin screen section, picked by kind, with the state and view model captured at
 * construction each time invoke receives a composer. The int given at construction is reused on
 * every call: its lowest bit is forced on, and the result passes through d_2.Z before reaching the
 * section. The second invoke argument is ignored.
 */
package app.admin.ui;

import P.d_2;

import P.p_2;

import W2.f_2;

public final class ScreenBinder implements f_2 {
    /**
     * Stored bit set. For example, 4 becomes 4 | 1 = 5 before d_2.Z, while an odd value such as 7
     * stays 7.
     */
    public final int changed;
    public final int kind;
    public final AdminUiState state;
    public final AdminViewModel viewModel;

    public ScreenBinder(AdminUiState adminUiState, AdminViewModel adminViewModel, int changed, int kind) {
        this.kind = kind;
        this.state = adminUiState;
        this.viewModel = adminViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p_2 composer = (p_2) composerArg;
        // Several kinds share a section: 0, 5 and 10 draw Users, 3, 4 and 6 draw Queue, 9 and 11
        // draw Search, and 13 and 14 draw Plus. Kind 16 and above, or any negative kind, falls to
        // Contacts.
        switch (kind) {
            case 0:
                // Each call passes the same state and viewModel objects captured at construction,
                // so a different snapshot needs a new binder.
                AdminContent.UsersSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 1:
                AdminContent.TwoFactorSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 2:
                AdminContent.AiAccessSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 3:
                AdminContent.QueueSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 4:
                AdminContent.QueueSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 5:
                AdminContent.UsersSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 6:
                AdminContent.QueueSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 7:
                AdminContent.NotesSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 8:
                AdminContent.RepliesSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 9:
                AdminContent.SearchSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 10:
                AdminContent.UsersSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 11:
                AdminContent.SearchSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 12:
                AdminContent.BlocksSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 13:
                AdminContent.PlusSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 14:
                AdminContent.PlusSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            case 15:
                AdminContent.ModerationSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
            default:
                AdminContent.ContactsSection(state, viewModel, composer, d_2.Z(this.changed | 1));
                break;
        }
        return J2.B_2.a;
    }
}
