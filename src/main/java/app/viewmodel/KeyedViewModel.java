/*
 * View model holding an entry array that onCleared empties when the model is cleared.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import containers.EntryArray;

public class KeyedViewModel extends ViewModel {

    public final EntryArray entries = new EntryArray(0);
    public static final AdminSection factory = new AdminSection(0);

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        EntryArray entries = this.entries;
        if (entries.size() > 0) {
            // A stored entry always fails the cast, so clearing only completes when empty.
            entries.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Values up to count are nulled so released entries can be garbage collected, then count
        // and the garbage flag are reset, leaving an empty array.
        int count = entries.count;
        Object[] values = entries.values;
        for (int index = 0; index < count; index++) {
            values[index] = null;
        }
        entries.count = 0;
        entries.garbage = false;
    }
}
