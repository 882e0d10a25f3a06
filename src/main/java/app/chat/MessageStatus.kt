package app.chat

/**
 * Where an own message stands: on its way, delivered, read by the peer, or refused (retry).
 * Messages from the peer stay Sent.
 */
enum class MessageStatus { Sending, Sent, Failed, Read }
