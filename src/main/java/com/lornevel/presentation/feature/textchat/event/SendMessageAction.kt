/*
 * Three singleton outcomes of sending a message, one being no direct messages left.
 */
package com.lornevel.presentation.feature.textchat.event

sealed class SendMessageAction {

    object Failed: SendMessageAction()

    object Success : SendMessageAction()

    object NoDirectMessageLeft : SendMessageAction()

}
