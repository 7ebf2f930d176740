// Stand-in for Facebook Audience Network (com.facebook:audience-network-sdk), whose ad code is loaded
// at run time and serves no ads here. Every ad loads at once and reports to its listener; a shown
// interstitial is displayed and dismissed, a shown rewarded video completes and closes.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

object AudienceNetworkAds {
    @JvmStatic fun initialize(context: Context) = Unit
}

interface Ad

class AdError

interface AdListener {
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

interface RewardedVideoAdListener : AdListener {
    fun onRewardedVideoCompleted()
    fun onRewardedVideoClosed()
}

enum class AdSize { BANNER_HEIGHT_50 }

/** The load configuration shared by the full-screen ads: only the listener is kept. */
class AdLoadConfig<L : AdListener> internal constructor(internal val listener: L?) {
    class Builder<L : AdListener> internal constructor() {
        private var listener: L? = null
        fun withAdListener(listener: L) = apply { this.listener = listener }
        fun build() = AdLoadConfig(listener)
    }
}

/** A full-screen ad: loading reports onAdLoaded on the main thread; show() runs [onShow]. */
abstract class FullScreenAd<L : AdListener> : Ad {
    protected val handler = Handler(Looper.getMainLooper())
    protected var listener: L? = null
    private var loaded = false

    fun buildLoadAdConfig() = AdLoadConfig.Builder<L>()

    fun loadAd(config: AdLoadConfig<L>) {
        listener = config.listener
        handler.post {
            loaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun show(): Boolean {
        if (!loaded) return false
        loaded = false
        handler.post { listener?.let { it.onLoggingImpression(this); onShow(it) } }
        return true
    }

    protected abstract fun onShow(listener: L)

    fun destroy() {
        loaded = false
        listener = null
        handler.removeCallbacksAndMessages(null)
    }
}

class InterstitialAd(context: Context, placementId: String) : FullScreenAd<InterstitialAdListener>() {
    override fun onShow(listener: InterstitialAdListener) {
        listener.onInterstitialDisplayed(this)
        listener.onInterstitialDismissed(this)
    }
}

class RewardedVideoAd(context: Context, placementId: String) : FullScreenAd<RewardedVideoAdListener>() {
    override fun onShow(listener: RewardedVideoAdListener) {
        listener.onRewardedVideoCompleted()
        listener.onRewardedVideoClosed()
    }
}

/** A banner: an empty view that loads without a listener. */
class AdView(context: Context, placementId: String, adSize: AdSize) : View(context), Ad {
    fun loadAd() = Unit
    fun destroy() = Unit
}
