/*
 * Holds the ad placement ids for the matchmaking banner, the reward video and the interstitial,
 * plus the gem amount tied to an ad reward.
 */
package com.lornevel.domain.feature.store.constants

object AdMobsConstants {
    const val AD_ID_MATCHMAKING_BANNER = "YOUR_PLACEMENT_ID_MATCHMAKING_BANNER"
    const val AD_ID_MATCHMAKING_REWARD_VIDEO = "YOUR_PLACEMENT_ID_MATCHMAKING_REWARD_VIDEO"
    const val AD_ID_VIDEO_INTERSTITIAL = "YOUR_PLACEMENT_ID_VIDEO_INTERSTITIAL"
    const val AD_REWARD_GEMS_AMOUNT = 10
}
