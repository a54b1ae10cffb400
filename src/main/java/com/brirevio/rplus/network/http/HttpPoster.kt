/*
 * Sends an HTTP POST with optional headers and a string body through a Firebase
 * Performance–instrumented HttpURLConnection, and turns the outcome into an HttpResponse. Status
 * codes 200–299 return the response headers and body text, other codes return only status and
 * message, and any exception is logged and returned as status 503.
 */
package com.brirevio.rplus.network.http

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.brirevio.rplus.utils.LogLevel
import com.brirevio.rplus.utils.RPlusLogger
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

internal object HttpPoster {
    @JvmField val instance = lazy(HttpClientFactory.INSTANCE)

    // No-op trace hook for request and response details.
    @Suppress("UNUSED_PARAMETER")
    private fun trace(msg: String) {
    }

    fun post(url: String, headers: Map<String, String>?, body: String): HttpResponse {
        trace("Post ---> $url")
        headers?.let { rawHeaders ->
            rawHeaders.forEach { entry ->
                trace("${entry.key}: ${entry.value}")
            }
        }
        trace(body)
        trace(" ---- End Post ---- ")

        var openedConnection: HttpURLConnection? = null
        try {
            val requestConnection =
                FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            openedConnection = requestConnection

            //Setup
            requestConnection.requestMethod = "POST"
            // Both limits are in milliseconds, so connecting and each read may take up to 60
            // seconds.
            requestConnection.connectTimeout = 60000
            requestConnection.readTimeout = 60000
            requestConnection.doInput = true
            // Output must be enabled before the output stream can be obtained to send the body.
            requestConnection.doOutput = true
            requestConnection.useCaches = false

            //Request header
            headers?.keys?.forEach { key ->
                requestConnection.setRequestProperty(key, headers[key])
            }

            //Write body
            val outputStream = requestConnection.outputStream
            val writer = OutputStreamWriter(outputStream)
            // Closing the writer here finishes the body before the status is requested.
            writer.use {
                writer.write(body)
                writer.flush()
            }

            // Reading the status sends the request and waits for the server's reply.
            val responseCode = requestConnection.responseCode
            val responseHeaders = requestConnection.headerFields

            trace(" $responseCode <--- $url")
            responseHeaders?.entries?.forEach { entry ->
                trace("${entry.key}: ${entry.value}")
            }

            // A 204, for example, still reads the (empty) body here, while a 404 skips to the
            // branch below.
            if (responseCode in 200..299) {
                val inputStream = InputStreamReader(requestConnection.inputStream)
                val allText = inputStream.use { it.readText() }

                trace(allText)
                trace(" ---- End Response ---- ")

                return HttpResponse(
                    responseCode,
                    requestConnection.responseMessage,
                    responseHeaders!!,
                    allText
                )
            } else {
                // The error body is never read, and the response headers are replaced by an empty
                // map.
                return HttpResponse(
                    responseCode,
                    requestConnection.responseMessage,
                    emptyMap(),
                    null
                )
            }
        } catch (e: Exception) {
            // This also catches a malformed URL, connection failures and timeouts.
            RPlusLogger.log(RPlusLogger.INSTANCE, LogLevel.ERROR, "Post $url error: ${e.message}")
            openedConnection?.disconnect()

            // The exception message can be null, so an empty message is used in that case.
            return HttpResponse(503, e.message.orEmpty(), emptyMap(), null)
        }
    }
}
