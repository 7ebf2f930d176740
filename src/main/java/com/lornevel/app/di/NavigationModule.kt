/*
 * Declares an empty Koin module and a navigation target constant.
 */
package com.lornevel.app.di

import com.lornevel.app.R
import com.lornevel.infrastructure.app.model.NavigationData
import org.koin.dsl.module

val navigationModule = module {

}

/**
 * Pairs a navigation graph resource with a destination id.
 */
val NAVIGATION_USER_PROFILE = NavigationData(R.navigation.navigation_graph_video, R.id.fragmentUserProfile)
