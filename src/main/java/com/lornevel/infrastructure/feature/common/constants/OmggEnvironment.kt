package com.lornevel.infrastructure.feature.common.constants

object OmggEnvironment {
    object Api {
        /**
         * Keep the trailing slash; Retrofit rejects base URLs without one.
         */
        const val URL = "https://api.sample-chat.example/"
    }
}
