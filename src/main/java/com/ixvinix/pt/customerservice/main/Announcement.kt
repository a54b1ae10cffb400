/*
 * Plain data holder for one announcement to show, including its end date, frequency and
 * acknowledgement flag.
 */
package com.ixvinix.pt.customerservice.main

import java.util.Date

data class Announcement(val id: String, val endDate: Date?, val frequency: Int, val type: String, val url: String, val imageUrl: String, val positiveButtonText: String, val negativeButtonText: String, val needAck: Boolean)
