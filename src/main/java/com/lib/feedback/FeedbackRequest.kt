package com.lib.feedback

/** Where feedback goes (the pool's endpoint, else the backup) and what every request says of the app. */
class FeedbackRequest(
    val endPointPool: String,
    val backUpEndPoint: String,
    val codeKey: String,
    val pid: Int,
    val channelId: String,
    val versionCode: String
)
