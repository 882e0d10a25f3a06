/*
 * Routes two-argument callbacks to views and view models, picking the branch by caseIndex, which
 * is fixed at construction. Each object holds its receiver in the function-reference base class.
 * invoke casts that receiver and both arguments to the types its branch expects, so a mismatch
 * fails with ClassCastException. Most branches only start a job in the receiver's viewModelScope
 * and return Unit at once without waiting for it. The focus branch and the last branch return a
 * value computed during the call.
 */
package app.attach

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.CheckAccountJob
import app.account.RunAccountJob
import app.account.SubmitAccountJob
import app.catalog.CatalogViewModel
import app.catalog.SubmitCatalogPairJob
import app.editor.AddNamedBytesJob
import app.editor.EditorViewModel
import app.feedback.FeedbackViewModel
import app.feedback.SubmitFeedbackJob
import app.json.JsonNullMarker
import app.settings.SaveFieldsJob
import app.settings.SendFieldsJob
import app.settings.SettingsViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Implements (Any?, Any?) -> Any? so it can be passed wherever a two-argument callback is
 * expected. caseIndex selects the behaviour, and the other parameters go unchanged to the base
 * class.
 */
class BiCallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (caseIndex) {
            // Hands the direction and the optional rectangle to AutofillView's focus request and
            // returns that call's result.
            0 -> {
                val direction = p0 as FocusDirection
                val rect = p1 as Rect?
                AutofillView.requestFocusForOwner(this.receiver as AutofillView, direction, rect)
            }

            1 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as SettingsViewModel)
                // The job runs in viewModelScope, so it is cancelled along with the view model;
                // invoke does not wait for it.
                receiver.viewModelScope.launch(block = SaveFieldsJob(receiver, first, second, null))
                Unit
            }

            2 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as SettingsViewModel)
                receiver.viewModelScope.launch(block = SendFieldsJob(receiver, first, second, null))
                Unit
            }

            3 -> {
                val name = p0 as String
                val bytes = p1 as ByteArray
                val receiver = (this.receiver as EditorViewModel)
                receiver.viewModelScope.launch(block = AddNamedBytesJob(receiver, name, bytes, null))
                Unit
            }

            4 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as SettingsViewModel)
                // Cases 4 and 5 do exactly what cases 1 and 2 do.
                receiver.viewModelScope.launch(block = SaveFieldsJob(receiver, first, second, null))
                Unit
            }

            5 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as SettingsViewModel)
                receiver.viewModelScope.launch(block = SendFieldsJob(receiver, first, second, null))
                Unit
            }

            6 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as CatalogViewModel)
                receiver.viewModelScope.launch(block = SubmitCatalogPairJob(receiver, first, second, null))
                Unit
            }

            7 -> {
                val text = p0 as String
                // Any Number is accepted and truncated toward zero, so a Double 3.9 becomes 3.
                val intValue = (p1 as Number).toInt()
                val receiver = (this.receiver as FeedbackViewModel)
                receiver.viewModelScope.launch(block = SubmitFeedbackJob(receiver, text, intValue, null))
                Unit
            }

            8 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as AccountViewModel)
                // The submit job is not launched directly; it is passed to RunAccountJob, which is
                // the job started in the scope.
                val action = SubmitAccountJob(receiver, first, second, null)
                receiver.viewModelScope.launch(block = RunAccountJob(receiver, action, null))
                Unit
            }

            9 -> {
                val first = p0 as String
                val second = p1 as String
                val receiver = (this.receiver as AccountViewModel)
                receiver.viewModelScope.launch(block = CheckAccountJob(receiver, first, second, null))
                Unit
            }

            else -> {
                // Reached for any caseIndex outside 0..9, negative values included.
                val descriptor = p0 as SerialDescriptor
                val intValue = (p1 as Number).toInt()
                val receiver = (this.receiver as JsonNullMarker)
                // True only when the element is required and its own descriptor is nullable. A
                // non-optional element with a nullable type gives true, while an optional nullable
                // element gives false.
                val unmarkedNull = !descriptor.isElementOptional(intValue) &&
                    descriptor.getElementDescriptor(intValue).isNullable
                // The flag is stored on the receiver before it is returned, so the receiver keeps
                // the outcome of the latest check.
                receiver.unmarkedNull = unmarkedNull
                unmarkedNull
            }
        }
    }
}
