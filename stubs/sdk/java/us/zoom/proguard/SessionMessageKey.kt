// Stand-in for the meeting SDK's SessionMessageKey: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

data class SessionMessageKey(val sessionId: String, val messageId: String)
