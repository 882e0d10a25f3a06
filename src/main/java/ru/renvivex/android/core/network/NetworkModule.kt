/*
 * Wires the app's network stack for Hilt as singletons: one Json, one cookie jar backed by a file
 * in the app's files directory, one OkHttpClient that uses that jar, and one Retrofit built on
 * them. Every API interface is created from that single Retrofit, so all calls share the base URL,
 * the JSON settings and the session cookies. Retrofit reads the base URL property once, when it is
 * first built, so setting the property later does not move its calls.
 */
package ru.renvivex.android.core.network

import android.content.Context
import api.PhotoRepository
import app.admin.api.AdminApi
import app.analytics.AnalyticsApi
import app.api.NotificationsApi
import app.api.PushPrefsApi
import app.api.ReferralApi
import app.chat.BlockRepository
import app.home.api.HomeApi
import app.people.api.PeopleApi
import app.profile.api.ProfileApi
import app.push.PushApi
import app.reports.api.ReportsApi
import app.settings.TabStore
import appupdate.LatestManifestApi
import auth.AuthApi
import billingapi.BillingApi
import calc.CalcApi
import common.BlogApi
import compat.CompatApi
import cookie.SessionCookieJar
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import learning.AcademyApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import support.ContactApi

/**
 * The backend's address: the system property api.base.url, else this machine's loopback.
 */
const val BASE_URL_PROPERTY = "api.base.url"
/**
 * Ends with a slash, as Retrofit requires of a base URL that relative paths such as
 * "api/academy/lessons" are joined to.
 */
const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun json(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun cookieJar(@ApplicationContext context: Context): SessionCookieJar =
        SessionCookieJar(File(context.filesDir, "session_cookies"))

    @Provides
    @Singleton
    fun okHttpClient(cookieJar: SessionCookieJar): OkHttpClient = OkHttpClient.Builder().cookieJar(cookieJar).build()

    @Provides
    @Singleton
    fun retrofit(client: OkHttpClient, json: Json): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    @Provides
    @Singleton
    fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun chatApi(retrofit: Retrofit): BlockRepository = retrofit.create(BlockRepository::class.java)

    @Provides
    @Singleton
    fun pushApi(retrofit: Retrofit): PushApi = retrofit.create(PushApi::class.java)

    @Provides
    @Singleton
    fun analyticsApi(retrofit: Retrofit): AnalyticsApi = retrofit.create(AnalyticsApi::class.java)

    @Provides
    @Singleton
    fun contactApi(retrofit: Retrofit): ContactApi = retrofit.create(ContactApi::class.java)

    @Provides
    @Singleton
    fun blogApi(retrofit: Retrofit): BlogApi = retrofit.create(BlogApi::class.java)

    @Provides
    @Singleton
    fun academyApi(retrofit: Retrofit): AcademyApi = retrofit.create(AcademyApi::class.java)

    @Provides
    @Singleton
    fun latestManifestApi(retrofit: Retrofit): LatestManifestApi = retrofit.create(LatestManifestApi::class.java)

    @Provides
    @Singleton
    fun billingApi(retrofit: Retrofit): BillingApi = retrofit.create(BillingApi::class.java)

    @Provides
    @Singleton
    fun calcApi(retrofit: Retrofit): CalcApi = retrofit.create(CalcApi::class.java)

    @Provides
    @Singleton
    fun compatApi(retrofit: Retrofit): CompatApi = retrofit.create(CompatApi::class.java)

    @Provides
    @Singleton
    fun peopleApi(retrofit: Retrofit): PeopleApi = retrofit.create(PeopleApi::class.java)

    @Provides
    @Singleton
    fun reportsApi(retrofit: Retrofit): ReportsApi = retrofit.create(ReportsApi::class.java)

    @Provides
    @Singleton
    fun homeApi(retrofit: Retrofit): HomeApi = retrofit.create(HomeApi::class.java)

    @Provides
    @Singleton
    fun profileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

    @Provides
    @Singleton
    fun adminApi(retrofit: Retrofit): AdminApi = retrofit.create(AdminApi::class.java)

    @Provides
    @Singleton
    fun notificationsApi(retrofit: Retrofit): NotificationsApi = retrofit.create(NotificationsApi::class.java)

    @Provides
    @Singleton
    fun referralApi(retrofit: Retrofit): ReferralApi = retrofit.create(ReferralApi::class.java)

    @Provides
    @Singleton
    fun pushPrefsApi(retrofit: Retrofit): PushPrefsApi = retrofit.create(PushPrefsApi::class.java)

    @Provides
    @Singleton
    fun photoRepository(retrofit: Retrofit): PhotoRepository = retrofit.create(PhotoRepository::class.java)
}
