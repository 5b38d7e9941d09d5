/*
 * Gives the current moment as local 24-hour date-time text, with digits fixed by the US locale.
 */
package com.mibevel.hmg.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtils {
    companion object {
        fun dateTimeNow(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    }
}
