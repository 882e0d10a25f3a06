package app.navigation

/** The root graph builder under the name cards/ScreenContent (kind 13) gives it: kind 1 of [RootContentLambda]. */
typealias NavGraphBuilderAction = RootContentLambda

/** A bottom-bar item's icon with the unread badge, under the name cards/ScreenContent (kind 12) gives it. */
typealias NavIconContent = CountBadgeContent
