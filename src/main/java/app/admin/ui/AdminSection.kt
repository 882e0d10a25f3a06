package app.admin.ui

/**
 * The admin console's sections, one chip each (see sections in AdminScreen.kt).
 */
enum class AdminSection { Messages, Email, Users, Payments, Moderation, Ai, Metrics, Security }

/**
 * The tabs of the Moderation section, in the order of their chip labels in ModerationSection.
 */
enum class AdminModSub { QUEUE, SETTINGS, REPORTS, OVERRIDES }

typealias ModSub = AdminModSub

typealias ModerationTab = AdminModSub
