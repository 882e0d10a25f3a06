/*
 * Marks an element as a button for accessibility services. Its spoken description is a Russian
 * "open profile" phrase followed by the profile's display name.
 */
package admin.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import ru.renvivex.android.data.people.PublicProfile

fun Modifier.openProfileSemantics(profile: PublicProfile): Modifier =
    semantics {
        role = Role.Button
        contentDescription = "Открыть профиль " + profile.displayName
    }
