package registry

import auth.SessionRepository

/**
 * Holds the app's SessionRepository, which sets itself here, so that safeApiCall can refresh the
 * session on a 401.
 */
object SerializerRegistry {
    @Volatile
    var instance: SessionRepository? = null
}
