/*
 * Supplies the current wall-clock time in milliseconds as a zero-argument function object.
 */
package app.media

object CurrentTimeFunction : () -> Long {

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
