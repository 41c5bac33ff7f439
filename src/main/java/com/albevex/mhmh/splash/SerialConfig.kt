package com.albevex.mhmh.splash

object SerialConfig {

    /**
     * 1: a book opens only after a rewarded ad; set by the splash config.
     */
    var adFlag = 1
}
