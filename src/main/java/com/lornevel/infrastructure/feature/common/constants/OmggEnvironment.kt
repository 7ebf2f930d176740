package com.lornevel.infrastructure.feature.common.constants

object OmggEnvironment {
    object Api {
        /**
         * Keep the trailing slash; Retrofit rejects base URLs without one. The system property
         * omgg.api.url, when set, takes its place, e.g. to point a run at a server on this machine.
         */
        val URL: String
            get() = System.getProperty("omgg.api.url") ?: "https://api.sample-chat.example/"
    }

    object Translation {
        /**
         * The translation API's host. The system property omgg.translation.url, when set, takes its
         * place.
         */
        val URL: String
            get() = System.getProperty("omgg.translation.url") ?: "https://api-free.deepl.com"
    }
}
