/*
 * Runs one of many small single-argument behaviours, chosen by the constructor's caseIndex. These
 * cover reading ids from list items, setting a flag on JSON and navigation option builders,
 * testing which route group a navigation destination belongs to, building text from regex matches
 * and looking up serializers for classes. Each invoke call casts the untyped argument to the type
 * its case expects, and a mismatched argument throws ClassCastException. Instances hold no state
 * besides caseIndex. Cases 14 and 16 create instances with indices 15 and 17 and pass them as
 * popUpTo blocks, which works because a receiver lambda is a Function1 at runtime.
 */
package app.chart.ui

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.chat.ThreadMessageUi
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializerOrNull
import ru.renvivex.android.data.chat.ChatThreadItem
import ru.renvivex.android.data.home.ChartListItem
import ru.renvivex.android.ui.AboutRoute
import ru.renvivex.android.ui.AcademyLessonRoute
import ru.renvivex.android.ui.AcademyRoute
import ru.renvivex.android.ui.AccountRoute
import ru.renvivex.android.ui.AdminRoute
import ru.renvivex.android.ui.BillingRoute
import ru.renvivex.android.ui.BlogArticleRoute
import ru.renvivex.android.ui.BlogRoute
import ru.renvivex.android.ui.CalcRoute
import ru.renvivex.android.ui.ChartDetailRoute
import ru.renvivex.android.ui.ChartsRoute
import ru.renvivex.android.ui.CompatRoute
import ru.renvivex.android.ui.ContactRoute
import ru.renvivex.android.ui.FaqRoute
import ru.renvivex.android.ui.HomeRoute
import ru.renvivex.android.ui.MessagesRoute
import ru.renvivex.android.ui.NotificationsRoute
import ru.renvivex.android.ui.PeopleRoute
import ru.renvivex.android.ui.PrivacyRoute
import ru.renvivex.android.ui.SettingsRoute
import ru.renvivex.android.ui.TermsRoute
import ru.renvivex.android.ui.ThreadRoute

/** Shared single-argument function whose behaviour is selected by [caseIndex]. */
class RouteDispatchFunction(
    val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * The opt-in is needed for KClass.serializerOrNull in cases 28 and above. The unchecked-cast
     * suppression covers casting instances to PopUpToBuilder receiver lambdas.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Any caseIndex outside 0 to 28, including negative values, reaches the else branch and so
        // is treated as a serializer lookup on a KClass.
        when (caseIndex) {
            0 -> {
                // Cases 0, 2 and 3 each return an identifier from their item type; case 2 reads it
                // from the nested message rather than from the item itself.
                var item = value as ChartListItem
                return item.id
            }
            1 -> {
                // Cases 1, 4, 21, 22, 23 and 26 have identical bodies, so every one of them leaves
                // the JSON builder configured the same way.
                val builder = value as JsonBuilder
                builder.b = true
                return Unit
            }
            2 -> {
                var item = value as ThreadMessageUi
                return item.message.id
            }
            3 -> {
                var item = value as ChatThreadItem
                return item.id
            }
            4 -> {
                val builder = value as JsonBuilder
                builder.b = true
                return Unit
            }
            5 -> {
                // The argument is ignored here, and case 6 repeats the same calls.
                val span = v.c_2.c(w.t_2.b)
                return w.d_2(span)
            }
            6 -> {
                val span = v.c_2.c(w.t_2.b)
                return w.d_2(span)
            }
            7 -> {
                // The argument is discarded.
                return Unit
            }
            8 -> {
                // Identity: the argument is returned unchanged, null included.
                return value
            }
            9 -> {
                // The nullable cast lets a null destination yield false instead of throwing, and
                // the same guard is repeated in cases 10 to 13.
                var destination = value as NavDestination?
                return destination != null && destination.hasRoute(HomeRoute::class)
            }
            10 -> {
                var destination = value as NavDestination?
                if (destination != null && destination.hasRoute(ChartsRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(CalcRoute::class)) {
                    return true
                }

                return destination != null && destination.hasRoute(ChartDetailRoute::class)
            }
            11 -> {
                var destination = value as NavDestination?
                if (destination != null && destination.hasRoute(PeopleRoute::class)) {
                    return true
                }

                return destination != null && destination.hasRoute(CompatRoute::class)
            }
            12 -> {
                var destination = value as NavDestination?
                if (destination != null && destination.hasRoute(MessagesRoute::class)) {
                    return true
                }

                return destination != null && destination.hasRoute(ThreadRoute::class)
            }
            13 -> {
                // Adding a screen to this group means adding one more hasRoute check before the
                // final return.
                var destination = value as NavDestination?
                if (destination != null && destination.hasRoute(AccountRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(SettingsRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(BillingRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(FaqRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(AboutRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(TermsRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(PrivacyRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(ContactRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(BlogRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(BlogArticleRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(AcademyRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(AcademyLessonRoute::class)) {
                    return true
                }

                if (destination != null && destination.hasRoute(NotificationsRoute::class)) {
                    return true
                }

                return destination != null && destination.hasRoute(AdminRoute::class)
            }
            14 -> {
                var options = value as NavOptionsBuilder
                // The nested RouteDispatchFunction(15) serves as the popUpTo configuration block
                // and sets a flag on the PopUpToBuilder, so cases 14 and 15 must keep their
                // indices in step.
                options.popUpTo(HomeRoute, RouteDispatchFunction(15) as PopUpToBuilder.() -> Unit)
                options.b = true
                options.c = false
                return Unit
            }
            15 -> {
                val popUpTo = value as PopUpToBuilder
                popUpTo.b = false
                return Unit
            }
            16 -> {
                var options = value as NavOptionsBuilder
                options.b = true
                // Here the flag is set before popUpTo is called, and index 17 supplies the
                // PopUpToBuilder configuration.
                options.popUpTo(CalcRoute, RouteDispatchFunction(17) as PopUpToBuilder.() -> Unit)
                return Unit
            }
            17 -> {
                var popUpTo = value as PopUpToBuilder
                popUpTo.a = true
                return Unit
            }
            18 -> {
                val match = value as MatchResult
                // The regex must define at least two groups, otherwise indexing throws. A group
                // that did not take part yields an empty string, so the groups "abc" and "def"
                // give "abc\ndef", and an empty second group leaves "abc\n".
                val first = match.groupValues[1]
                val second = match.groupValues[2]
                return first + "\n" + second
            }
            19 -> {
                val match = value as MatchResult
                // Two-character markers are kept as matched, anything else becomes a level-two heading
                var replacement: String
                // For example, a first group of "##" keeps the whole match, while "#" or "###"
                // replaces the entire match, including any text after the marker, with "## ". An
                // unmatched group has length 0 and so also becomes "## ".
                if (match.groupValues[1].length == 2) {
                    replacement = match.value
                } else {
                    replacement = "## "
                }

                return replacement
            }
            20 -> {
                var text = value as String
                return Unit
            }
            21 -> {
                val builder = value as JsonBuilder
                builder.b = true
                return Unit
            }
            22 -> {
                val builder = value as JsonBuilder
                builder.b = true
                return Unit
            }
            23 -> {
                val builder = value as JsonBuilder
                builder.b = true
                return Unit
            }
            24 -> {
                return f.g_2.e.invoke()
            }
            25 -> {
                // Returns a Boolean rather than Unit.
                return value == null
            }
            26 -> {
                val builder = value as JsonBuilder
                builder.b = true
                return Unit
            }
            27 -> {
                // The safe cast returns null for any argument of another type instead of throwing.
                return value as? i3.r_2
            }
            28 -> {
                var kClass = value as KClass<*>
                // When no serializer is found, a PolymorphicSerializer is created only if w3.Z_2.g
                // accepts the class. If both attempts fail, null is returned.
                var serializer: KSerializer<out Any>? = kClass.serializerOrNull()
                if (serializer == null && w3.Z_2.g(kClass)) {
                    serializer = PolymorphicSerializer(kClass)
                }

                return serializer
            }
            else -> {
                var kClass = value as KClass<*>
                var serializer: KSerializer<out Any>? = kClass.serializerOrNull()
                if (serializer == null && w3.Z_2.g(kClass)) {
                    serializer = PolymorphicSerializer(kClass)
                }

                // Same lookup as case 28, but a found serializer is wrapped to also accept null
                // values, while a failed lookup still returns null.
                return serializer?.nullable
            }
        }
    }
}
