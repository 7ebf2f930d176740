/*
 * Each outgoing STOMP request is modelled as one subclass, which ties a fixed destination topic to
 * a typed payload. The base class stores the topic and an untyped payload. Each subclass overrides
 * that payload with a narrower DTO type, so callers can read it either generically or with its
 * concrete type. Topics starting with "/ws/direct/" group the direct-call requests, while the rest
 * sit directly under "/ws/".
 */
package com.lornevel.infrastructure.feature.video.model

/**
 * Subclasses never pass topic through their own constructors, so each type always maps to one
 * constant topic; data is open so an override can narrow its type, and a base-typed read still
 * returns the subclass value.
 */
sealed class StompRequestData(
    val topic: String,
    open val data: Any?
) {
    /**
     * Generated equals and hashCode cover only the primary-constructor data, so two Accept
     * instances with equal payloads compare equal.
     */
    data class Accept(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/accept",
        data = data
    )

    data class Decline(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/decline",
        data = data
    )

    data class Like(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/like",
        data = data
    )

    data class SuperLike(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/superlike",
        data = data
    )

    data class Block(
        override val data: BlockUserRequestDto
    ) : StompRequestData(
        topic = "/ws/block",
        data = data
    )

    data class SendGift(
        override val data: GiftRequestDto
    ) : StompRequestData(
        topic = "/ws/gift",
        data = data
    )

    /**
     * Ping is a singleton with a null payload, so generic code reading data must handle null.
     */
    object Ping : StompRequestData(
        topic = "/ws/ping",
        data = null
    )

    object DirectPing : StompRequestData(
        topic = "/ws/direct/ping",
        data = null
    )

    data class CallChargePing(
        override val data: CallChargePingRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/charge-ping",
        data = data
    )

    data class CreateCall(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/create",
        data = data
    )

    /**
     * This differs from CreateCall only in its topic and in taking a FirebaseUserRequestDto
     * payload.
     */
    data class CreateCallByUid(
        override val data: FirebaseUserRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/create-by-uid",
        data = data
    )

    data class DeclineCall(
        override val data: CallIdRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/decline",
        data = data
    )

    data class AcceptCall(
        override val data: CallIdRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/accept",
        data = data
    )

    data class TerminateCall(
        override val data: TerminateCallRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/terminate",
        data = data
    )

    data class DirectLike(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/like",
        data = data
    )

    data class DirectSuperLike(
        override val data: UserRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/superlike",
        data = data
    )

    data class DirectGift(
        override val data: DirectGiftRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/gift",
        data = data
    )

    data class DirectGiftByUid(
        override val data: DirectGiftByUidRequestDto
    ) : StompRequestData(
        topic = "/ws/direct/gift-by-uid",
        data = data
    )
}
