// Stand-in for ML Kit language identification (com.google.mlkit:language-id), not the real SDK: it hands the text to
// the Optimaize language detector and answers the most likely language at ML Kit's default confidence of 0.5, else
// "und".
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories

object LanguageIdentification {
    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier()
}

class LanguageIdentifier internal constructor() {

    fun identifyLanguage(text: String): Task<String> = try {
        val best = detector.getProbabilities(texts.forText(text)).firstOrNull { it.probability >= 0.5 }
        Tasks.forResult(best?.locale?.language ?: "und")
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private companion object {
        val detector by lazy {
            LanguageDetectorBuilder.create(NgramExtractors.standard())
                .withProfiles(LanguageProfileReader().readAllBuiltIn())
                .build()
        }
        val texts by lazy { CommonTextObjectFactories.forDetectingShortCleanText() }
    }
}
