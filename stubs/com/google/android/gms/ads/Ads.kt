// Stand-in for the Google Mobile Ads SDK: no network; it logs (tag "Ads") each banner request and each interstitial shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
        Log.i("Ads", "banner requested")
    }
}

class InterstitialAd(context: Context) {
    var adUnitId = ""
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        Log.i("Ads", "interstitial shown")
        isLoaded = false
    }
}

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) = listener()
}
