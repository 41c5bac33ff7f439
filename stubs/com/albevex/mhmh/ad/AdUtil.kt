// Stand-in for the rewarded-ad service, which is not rebuilt here: it shows no ad and reports the
// reward as earned.
package com.albevex.mhmh.ad

import android.app.Activity

object AdUtil {

    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Calls listener.onSuccess on the main thread, as the service does once the ad has been watched.
     */
    fun requestRewardAd(activity: Activity, listener: AdListener) {
        activity.runOnUiThread { listener.onSuccess() }
    }
}
