/*
 * Holds the string keys used to look up remote configuration values for email login, online users,
 * rewarded ads and video ads.
 */
package com.lornevel.infrastructure.feature.config

object RemoteConfig {
    const val KEY_EMAIL_LOGIN = "email_login"
    const val KEY_EMAIL_LOGIN_BY_VERSION = "email_login_by_version"
    const val KEY_ONLINE_USERS_ENABLED = "online_users_enabled"
    const val KEY_REWARD_AD_PRESENTATION_INTERVAL = "ad_presentation_interval"
    const val KEY_REWARD_AD_DAY_LIMIT = "ad_day_limit"
    const val KEY_AD_VIDEO_CALL_DURATION = "ad_video_callDuration"
    const val KEY_AD_VIDEO_FREQUENCY = "ad_video_frequency"
}
