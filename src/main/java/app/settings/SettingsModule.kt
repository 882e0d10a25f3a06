package app.settings

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The settings kept on the device: the remembered section tabs and the theme.
 */
@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {
    @Provides
    @Singleton
    fun tabStore(@ApplicationContext context: Context): TabStore = TabStore(context)

    @Provides
    @Singleton
    fun themeModeStore(@ApplicationContext context: Context): ThemeModeStore = ThemeModeStore(context)
}
