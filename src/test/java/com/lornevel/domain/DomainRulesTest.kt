/*
 * Checks plain domain rules: profile completeness, age from a birth date, the bands of the nsfw
 * and face scores, parsing of call termination types, and call duration.
 */
package com.lornevel.domain

import com.lornevel.domain.feature.ai.model.FaceProbability
import com.lornevel.domain.feature.ai.model.NsfwProbability
import com.lornevel.domain.feature.common.OmggDateUtils
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserPreference
import com.lornevel.domain.feature.user.utils.UserUtils
import com.lornevel.domain.feature.video.model.CallStatistics
import com.lornevel.domain.feature.video.model.CallTerminationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class DomainRulesTest {

    /**
     * Users differ only in name, gender and whether a birth date 20 years back is set, so each
     * case changes one field.
     */
    private fun user(name: String?, gender: UserGender?, birth: Boolean) = UserDetail(
        id = 1, uid = "u", name = name, email = null,
        birth = if (birth) Calendar.getInstance().apply { add(Calendar.YEAR, -20) }.time else null,
        gems = 0, dms = 0, superLikes = 0, isPremium = false, gender = gender,
        profilePhoto = null, location = null, preference = UserPreference(null, null),
    )

    @Test
    fun `a profile is complete only with a name, a gender and a birth date`() {
        val gender = UserGender.values().first()
        assertTrue(UserUtils.isUserDetailComplete(user("Ann", gender, true)))
        // A name made only of blanks counts as missing, just as a null name would.
        assertFalse(UserUtils.isUserDetailComplete(user("  ", gender, true)))
        assertFalse(UserUtils.isUserDetailComplete(user("Ann", null, true)))
        assertFalse(UserUtils.isUserDetailComplete(user("Ann", gender, false)))
    }

    @Test
    fun `age counts a birthday only once it is reached`() {
        // A birth 18 years ago plus one day means the birthday is tomorrow, so the age is 17.
        // Moving it back one day makes today the 18th birthday, which already counts.
        val birth = Calendar.getInstance().apply { add(Calendar.YEAR, -18); add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals("17", OmggDateUtils.getAge(birth.time))
        birth.add(Calendar.DAY_OF_MONTH, -1)
        assertEquals("18", OmggDateUtils.getAge(birth.time))
    }

    @Test
    fun `nsfw and face scores fall into their bands`() {
        // 0.29 is Low while 0.3 is Medium, and 0.49 has no face while 0.5 has one, so each band
        // changes between these pairs.
        assertTrue(NsfwProbability.resolveProbability(0.29f) is NsfwProbability.Low)
        assertTrue(NsfwProbability.resolveProbability(0.3f) is NsfwProbability.Medium)
        assertTrue(NsfwProbability.resolveProbability(0.9f) is NsfwProbability.High)
        assertTrue(FaceProbability.resolveProbability(0.49f) is FaceProbability.NoFace)
        assertTrue(FaceProbability.resolveProbability(0.5f) is FaceProbability.ContainFace)
    }

    @Test
    fun `call termination and duration`() {
        assertEquals(CallTerminationType.NO_FUNDS, CallTerminationType.parse("NO_FUNDS"))
        // Parsing is case-sensitive, and an unknown name yields null rather than throwing.
        assertNull(CallTerminationType.parse("no_funds"))
        // The 9,999 ms between 1,000 and 10,999 count as 9 seconds, so a part second is dropped.
        assertEquals(9, CallStatistics(1_000, 10_999, true).durationInSeconds)
    }
}
