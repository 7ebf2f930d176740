/*
 * Closed set of reasons for a short call, and only BadBehavior carries a BlockReason.
 */
package com.lornevel.domain.feature.video.model

import com.lornevel.domain.feature.websocket.model.BlockReason

sealed class ShortCallReason {
	object SomeoneElse: ShortCallReason()
	object DontLikePerson: ShortCallReason()
	data class BadBehavior(val blockReason: BlockReason): ShortCallReason()
}
