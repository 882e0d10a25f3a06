/*
 * The Application class that Hilt builds its components for, through Hilt_App.
 */
package ru.renvivex.android

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App()
