/*
 * Marker annotation that is kept only in source and dropped after compilation.
 */
package com.belrozo.videobox.repository.bos.webhook

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ActionEntity
