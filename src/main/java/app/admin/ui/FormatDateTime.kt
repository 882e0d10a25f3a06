package app.admin.ui

/**
 * A backend time ("2024-05-01T10:20:30Z") as "2024-05-01 10:20"; null gives "".
 */
fun formatDateTime(value: String?): String = value?.replace('T', ' ')?.take(16).orEmpty()
