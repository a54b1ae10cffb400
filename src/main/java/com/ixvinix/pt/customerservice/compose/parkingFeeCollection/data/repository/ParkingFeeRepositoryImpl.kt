/*
 * Wraps the parking-fee backend calls in Flow<ApiResult> values for the rest of the app. Each
 * method hands BaseRepository.apiCall two lambdas: one builds a query map from CustomerParam (os,
 * ver, a PKF type code, token and usually the subscriber id) and calls ParkingFeeApi, and one maps
 * the response to Success, Error or Exception. The three single-string config lookups share
 * buildBaseParams and differ only in ConfigKey. queryParkingRecords does the heaviest mapping,
 * turning raw credit, amount, car-kind and date strings into domain models. The class keeps no
 * state beyond apiService and reads CustomerParam values each time a request runs.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.ParkingFeeApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.ParkingFeeConfigResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.City
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ConfigKey
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingCredit
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingPaymentInfo
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingPaymentRecord
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.VehicleType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse

import kotlinx.coroutines.flow.Flow
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * apiService carries every request made here. Each method returns whatever apiCall builds from its
 * request and transform lambdas.
 */
class ParkingFeeRepositoryImpl(
    val apiService: ParkingFeeApi
) : BaseRepository(), ParkingFeeRepository {
    companion object

    // Query parameters for a PKF007 config lookup of the given option
    private fun buildBaseParams(
        option: ConfigKey,
    ) = hashMapOf(
        "os" to "android",
        "ver" to CustomerParam.appVersion,
        "type" to "PKF007",
        "token" to CustomerParam.token,
        "option" to option.code
    )

    /**
     * Sends a PKF006 request and emits the filter data, which holds city, period and vehicle
     * lists. The subscriber id goes out under both the "subscrid" and "subscrId" keys with the
     * same value.
     */
    override suspend fun fetchVehicles() = apiCall(
        apiCall = {
            AppLogger.logDebug("ParkingFeeRepositoryImpl", "fetchParkingChargeFilters started with PKF006")

            val params = hashMapOf<String, String>(
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "PKF006",
                "token" to CustomerParam.token,
                "subscrid" to CustomerParam.getSubscrid(),
                "subscrId" to CustomerParam.getSubscrid()
            )
            apiService.getParkingChargeFilters(params)
        },
        transform = { response ->
            if (response.isSuccess) {
                // The non-null assertion relies on a successful response also carrying an app
                // payload.
                val data = response.app!!.data
                AppLogger.logDebug(
                    "ParkingFeeRepositoryImpl",
                    "Successfully parsed filter data: cities=${data.cityList.size}, " +
                            "periods=${data.periodList.size}, vehicles=${data.vehicleList.size}"
                )

                // Each city is logged as name=id, so a city named A with id 3 appears as "A=3".
                val cityNames = data.cityList.map { "${it.name}=${it.id}" }
                AppLogger.logDebug("ParkingFeeRepositoryImpl", "City data: $cityNames")
                ApiResult.Success(data)
            } else if (response.app != null) {
                // The backend answered but did not succeed, so its own return code and error text
                // are passed on in the Error.
                AppLogger.logTagged("ParkingFeeRepositoryImpl", "Failed to parse filter data: returnCode=${response.app!!.returnCode}, message=${response.app!!.errMsgDesc}")
                ApiResult.Error(response.app!!.returnCode, response.app!!.errMsgDesc)
            } else {
                AppLogger.logTagged("ParkingFeeRepositoryImpl", "Failed to parse filter data: response data is null")
                // No app payload at all, so there is no return code to report, and an Exception is
                // emitted instead of an Error.
                ApiResult.Exception("response data is null")
            }
        }
    )

    /**
     * Sends a PKF007 config lookup with the CITY_RANKING option and emits the whole response on
     * success. The failure branch reads ret_code rather than returnCode and always reports "no
     * data".
     */
    override suspend fun fetchParkingVehicles(): Flow<ApiResult<ParkingFeeConfigResponse>> = apiCall(apiCall = {
        val params = buildBaseParams(ConfigKey.CITY_RANKING)
        val response = apiService.getParkingFeeConfig(params)
        response
    }, transform = { response ->
        if (response.isSuccess) {
            ApiResult.Success(response)
        } else if (response.app != null) {
            ApiResult.Error(response.app!!.ret_code, "no data")
        } else {
            ApiResult.Exception("response data is null")
        }

    })
    /**
     * The caller's request object is passed straight to the API, so no query map is built here.
     * Failures carry ret_code and the backend's errMsgDesc.
     */
    override suspend fun updateParkingService(request: UpdateParkingServiceRequest) = apiCall(
        apiCall = {
            AppLogger.logDebug("ParkingFeeRepositoryImpl", "updateParkingService")
            apiService.updateParkingService(request)
        },
        transform = { response ->
            if (response.isSuccess) {
                ApiResult.Success(response)
            } else if (response.app != null) {
                ApiResult.Error(response.app!!.ret_code, response.app!!.errMsgDesc)
            } else {
                ApiResult.Exception("response data is null")
            }
        })

    /**
     * Sends a PKF002 request for one vehicle, identified by carId and carKind, and emits the full
     * detail response. Only the "subscrId" spelling of the subscriber key is sent.
     */
    override suspend fun queryParkingFee(
        carId: String,
        carKind: String,
    ): Flow<ApiResult<GetParkingInfoDetailResponse>> = apiCall(
        apiCall = {
            AppLogger.logDebug("ParkingFeeRepositoryImpl", "fetchParkingInfoDetail")
            val params = hashMapOf<String, String>(
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "PKF002",
                "token" to CustomerParam.token,
                "subscrId" to CustomerParam.getSubscrid(),
                "carId" to carId,
                "carKind" to carKind
            )
            apiService.getParkingInfoDetail(params)
        },
        transform = { response ->
            if (response.isSuccess) {
                ApiResult.Success(response)
            } else if (response.app != null) {
                ApiResult.Error(response.app!!.returnCode, response.app!!.errMsgDesc)
            } else {
                ApiResult.Exception("response data is null")
            }
        }
    )

    /**
     * Sends a PKF005 history request and builds a ParkingPaymentInfo from the credit figures and
     * the list of past payment records.
     */
    override suspend fun queryParkingRecords(
        productPriceId: String?,
        period: String?,
        carId: String?,
        page: Int?,
        count: Int?,
    ): Flow<ApiResult<ParkingPaymentInfo>> = apiCall(
        apiCall = {
            AppLogger.logDebug("ParkingFeeRepositoryImpl", "fetchParkingPaymentInfo")

            val queryParams = hashMapOf<String, String>(
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "PKF005",
                "token" to CustomerParam.token,
                "subscrid" to CustomerParam.getSubscrid(),
                "subscrId" to CustomerParam.getSubscrid()
            ).apply {
                // A null filter is left out of the map rather than sent empty. page and count go
                // out as decimal strings, so page 2 becomes "2".
                productPriceId?.let { this["productPriceId"] = it }
                period?.let { this["period"] = it }
                carId?.let { this["carId"] = it }
                page?.let { this["page"] = it.toString() }
                count?.let { this["count"] = it.toString() }
            }

            val response = apiService.getParkingChargeHistory(queryParams)

            response
        },
        transform = { response ->
            if (response.isSuccess) {
                val parkingData = response.app!!.parkingData

                // available is set before maxCredit is parsed, so it survives a failure that comes
                // later. With availableCredit "50" and maxCredit "abc", available is 50 and total
                // is null. If availableCredit itself fails to parse, both stay null.
                var available: Int? = null
                val total: Int? = try {
                    available = parkingData.availableCredit.toInt()
                    parkingData.maxCredit.toInt()
                } catch (e: Exception) {
                    AppLogger.logMessage(e.toString())
                    null
                }
                val credit = ParkingCredit(
                    available,
                    total,
                )

                // Each raw record becomes one ParkingPaymentRecord. A failed amount or date parse
                // only blanks that field; the record is still produced.
                val records = parkingData.parkingVoList.map { vo ->
                    val originalCity = City(vo.productPriceId, vo.productPriceName)
                    // Any carKind that matches neither CAR nor MOTOR maps to
                    // MINI_ELECTRIC_VEHICLE. autoCharge is true only for the exact string "Y". The
                    // third argument is null here, while fetchPaymentMethods passes true.
                    val originalVehicle = Vehicle(
                        when (vo.carKind) {
                            VehicleType.CAR.code -> VehicleType.CAR
                            VehicleType.MOTOR.code -> VehicleType.MOTOR
                            else -> VehicleType.MINI_ELECTRIC_VEHICLE
                        },
                        vo.carId,
                        null,
                        "Y" == vo.autoCharge
                    )
                    // A non-integer amount such as "12.5" or an empty string makes toInt throw,
                    // which yields a null amount.
                    val originalAmount = try {
                        vo.amount.toInt()
                    } catch (e: Exception) {
                        AppLogger.logMessage(e.toString())
                        null
                    }

                    // Each date is tried first against the full timestamp pattern and then against
                    // month/day. A successful parse is shown as month/day. If both patterns fail,
                    // the raw text is shown instead.
                    val fullDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    var parsedTicketDate: Date? = null
                    var parsedTransDate: Date? = null
                    var localizedTicketDate: String = ""
                    var localizedTransDate: String = ""

                    try {
                        // parseError is set only when both patterns reject the text. A failed
                        // full-pattern parse that the short pattern recovers leaves it null.
                        var parseError: ParseException? = null
                        val shortDateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())
                        try {
                            parsedTicketDate = fullDateFormat.parse(vo.ticketDate)
                        } catch (e: ParseException) {
                            try {
                                // Text accepted only by the month/day pattern gives a Date whose
                                // unset fields, including the year, take SimpleDateFormat's epoch
                                // defaults.
                                val shortDateFormatter = SimpleDateFormat("MM/dd", Locale.getDefault())
                                parsedTicketDate = shortDateFormatter.parse(vo.ticketDate)
                            } catch (e2: ParseException) {
                                parseError = e2
                            }
                        }

                        // When both patterns fail, the unparsed ticket text is kept for display
                        // and the Date is cleared.
                        if (parseError != null) {
                            localizedTicketDate = vo.ticketDate
                            AppLogger.logMessage("Failed to parse ticket date: ${vo.ticketDate}, ${parseError.message}")
                            parsedTicketDate = null
                        }
                        // Reset here so that a ticket-date failure is not mistaken for a
                        // transaction-date failure below.
                        parseError = null

                        // The isEmpty check keeps the raw text set by the failure branch from
                        // being overwritten. A parsed full timestamp is reduced to its month and
                        // day.
                        if (parsedTicketDate != null && localizedTicketDate.isEmpty()) {
                            localizedTicketDate = shortDateFormat.format(parsedTicketDate)
                        }

                        try {
                            // A null transDate is parsed as an empty string, which both patterns
                            // reject. The failure branch then leaves an empty display string and a
                            // null Date.
                            parsedTransDate = fullDateFormat.parse(vo.transDate ?: "")
                        } catch (e: ParseException) {
                            try {
                                val shortDateFormatter = SimpleDateFormat("MM/dd", Locale.getDefault())
                                parsedTransDate = shortDateFormatter.parse(vo.transDate ?: "")
                            } catch (e2: ParseException) {
                                parseError = e2
                            }
                        }

                        if (parseError != null) {
                            localizedTransDate = vo.transDate ?: ""
                            AppLogger.logMessage("Failed to parse transaction date: ${vo.transDate}, ${parseError.message}")
                            parsedTransDate = null
                        }
                        if (parsedTransDate != null && localizedTransDate.isEmpty()) {
                            localizedTransDate = shortDateFormat.format(parsedTransDate)
                        }
                    } catch (e: Exception) {
                        // The catch-all falls back to the raw strings for display, with a null
                        // transDate shown as empty.
                        AppLogger.logMessage("Unexpected error parsing dates: $e")
                        localizedTicketDate = vo.ticketDate
                        localizedTransDate = vo.transDate ?: ""
                    }

                    // Arguments are positional: city, vehicle, amount, ticket number, then the
                    // parsed and display forms of the ticket date and of the transaction date.
                    ParkingPaymentRecord(
                        originalCity,
                        originalVehicle,
                        originalAmount,
                        vo.ticketNum,
                        parsedTicketDate,
                        localizedTicketDate,
                        parsedTransDate,
                        localizedTransDate
                    )
                }
                ApiResult.Success(
                    ParkingPaymentInfo(
                        credit,
                        records
                    )
                )
            } else if (response.app != null) {
                // The backend's error text is not passed on; every failure of this call reports
                // "no data".
                ApiResult.Error(response.app!!.returnCode, "no data")
            } else {
                ApiResult.Exception("response data is null")
            }
        }
    )



    /**
     * Fetches the FAQ_URL config value through getParkingFeeConfigs and emits the returned string.
     */
    override suspend fun fetchParkingStatus(): Flow<ApiResult<String>> = apiCall(
        apiCall = {
            val params = buildBaseParams(ConfigKey.FAQ_URL)
            apiService.getParkingFeeConfigs(params)
        },
        transform = { response ->
            if (response.isSuccess) {
                val data = response.app!!.data
                // A successful but empty string counts as a failure and is reported as Error with
                // code "0".
                if (data.isNotEmpty()){
                    ApiResult.Success(data)
                } else {
                    ApiResult.Error("0", "response data is empty")
                }
            } else if (response.app != null) {
                ApiResult.Error(response.app!!.returnCode, "no data")
            } else {
                ApiResult.Exception("response data is null")
            }
        }
    )

    /**
     * Sends a PKF001 request and maps each returned entry to a Vehicle, with car kind and
     * autoCharge decoded as in queryParkingRecords and the third argument set to true.
     */
    override suspend fun fetchPaymentMethods(): Flow<ApiResult<List<Vehicle>>> = apiCall(
        apiCall = {
            AppLogger.logDebug("ParkingFeeRepositoryImpl", "fetchBindingVehicles")
            val params = hashMapOf<String, String>(
                "os" to "android",
                "ver" to CustomerParam.appVersion,
                "type" to "PKF001",
                "token" to CustomerParam.token,
                "subscrid" to CustomerParam.getSubscrid(),
                "subscrId" to CustomerParam.getSubscrid()
            )
            apiService.getParkingInfo(params)
        },
        transform = { response ->
            if (response.isSuccess) {
                val dataList = response.app!!.dataList
                val programs = mutableListOf<Vehicle>()
                // An empty dataList skips the loop, so the result is Success with an empty list,
                // not an Error.
                if (dataList.isNotEmpty()) {
                    dataList.forEach { item ->
                        programs.add(
                            Vehicle(
                                when (item.carKind) {
                                    VehicleType.CAR.code -> VehicleType.CAR
                                    VehicleType.MOTOR.code -> VehicleType.MOTOR
                                    else -> VehicleType.MINI_ELECTRIC_VEHICLE
                                },
                                item.carId,
                                true,
                                "Y" == item.autoCharge
                            )
                        )
                    }
                }

                ApiResult.Success(programs)
            } else if (response.app != null) {
                ApiResult.Error(response.app!!.returnCode, "no data")
            } else {
                ApiResult.Exception("response data is null")
            }
        }
    )

    /**
     * Same flow as fetchParkingStatus, but the lookup uses the AGREE_TERMS option. An empty value
     * again gives Error "0".
     */
    override suspend fun fetchUserVehicles(): Flow<ApiResult<String>> = apiCall(
        apiCall = {
            val params = buildBaseParams(ConfigKey.AGREE_TERMS)
            apiService.getParkingFeeConfigs(params)
        },
        transform = { response ->
            if (response.isSuccess) {
                val data = response.app!!.data
                if (data.isNotEmpty()){
                    ApiResult.Success(data)
                } else {
                    ApiResult.Error("0", "response data is empty")
                }
            } else if (response.app != null) {
                ApiResult.Error(response.app!!.returnCode, "no data")
            } else {
                ApiResult.Exception("response data is null")
            }
        }
    )

    /**
     * Same flow as fetchParkingStatus, but the lookup uses the BINDING_VEHICLE_WORDING option. An
     * empty value again gives Error "0".
     */
    override suspend fun fetchParkingRules(): Flow<ApiResult<String>> = apiCall(
        apiCall = {
            val params = buildBaseParams(ConfigKey.BINDING_VEHICLE_WORDING)
            apiService.getParkingFeeConfigs(params)
        },
        transform = { response ->
            if (response.isSuccess) {
                val data = response.app!!.data
                if (data.isNotEmpty()){
                    ApiResult.Success(data)
                } else {
                    ApiResult.Error("0", "response data is empty")
                }
            } else if (response.app != null) {
                ApiResult.Error(response.app!!.returnCode, "no data")
            } else {
                ApiResult.Exception("response data is null")
            }
        }
    )
}
