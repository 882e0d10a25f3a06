package app.settings

/**
 * The theme the user picked; SYSTEM follows the device's dark setting.
 */
enum class ThemeMode { LIGHT, DARK, SYSTEM }
