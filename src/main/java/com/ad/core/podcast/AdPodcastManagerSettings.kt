package com.ad.core.podcast

import com.obleno.common.AdPlayer

/**
 * AdPodcastManagerSettings
 *
 * Parameters for [AdPodcastManager] instance
 *
 * @property adPlayerInstance The player instance to use by AdPodcastManager.
 *
 * @property conditions Defines when the download process should run.
 *
 * @property automaticallySecureConnectionForAdURL Indicates whether we need to automatically
 * make all insecure connections from ad serving secured, whenever it's possible. (Default: true)
 */
class AdPodcastManagerSettings private constructor(val adPlayerInstance: AdPlayer?,
                                                   val conditions: Set<DownloadCondition>?,
                                                   val automaticallySecureConnectionForAdURL: Boolean) {

    override fun toString(): String {
        return """AdPodcastManagerSettings (adPlayerInstance = $adPlayerInstance, conditions = $conditions, automaticallySecureConnectionForAdURL = $automaticallySecureConnectionForAdURL)"""
    }

    class Builder {
        /**
         * Setters are private, so builder state changes only through the methods below, which each
         * return this builder for chaining.
         */
        var adPlayerInstance: AdPlayer? = null
            private set
        /**
         * Stays null unless withDownloadConditions is called, and an empty set passed there stays
         * empty rather than null.
         */
        var conditions: Set<DownloadCondition>? = null
            private set
        var automaticallySecureConnectionForAdURL: Boolean = true
            private set

        fun adPlayerInstance(adsPlayerInstance: AdPlayer): Builder {
            this.adPlayerInstance = adsPlayerInstance
            return this
        }

        fun withDownloadConditions(conditions: Set<DownloadCondition>): Builder {
            this.conditions = conditions
            return this
        }

        fun automaticallySecureConnectionForAdURL(isEnabled: Boolean): Builder {
            this.automaticallySecureConnectionForAdURL = isEnabled
            return this
        }

        /**
         * Nothing is validated here, so a build with no setters called yields a null player, null
         * conditions and secure connections enabled.
         */
        fun build(): AdPodcastManagerSettings {
            return AdPodcastManagerSettings(adPlayerInstance, conditions, automaticallySecureConnectionForAdURL)
        }
    }
}
