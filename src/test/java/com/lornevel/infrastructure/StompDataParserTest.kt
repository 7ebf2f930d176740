/*
 * Checks that StompDataParser turns a JSON event of type ACCEPT into a Result.Error instead of
 * throwing.
 */
package com.lornevel.infrastructure

import com.google.gson.Gson
import com.lornevel.domain.codebase.result.Result
import com.lornevel.infrastructure.feature.websocket.mapper.StompDataParser
import org.junit.Assert.assertTrue
import org.junit.Test

class StompDataParserTest {

    @Test
    fun `an ACCEPT event, which has no form in the app, is an error result and not a crash`() {
        assertTrue(StompDataParser(Gson()).parseData("""{"type":"ACCEPT","direct_call_id":7}""") is Result.Error)
    }
}
