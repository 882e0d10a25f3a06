/*
 * Passes slot to sectionTabs.updateTabSlot only when it lies in 0..7, and ignores any other value.
 */
package app.media2

suspend fun ProfileViewModel.setPhotoSlotCoroutine(slot: Int) {
    if (slot !in 0 until 8) return
    sectionTabs.updateTabSlot(slot)
}
