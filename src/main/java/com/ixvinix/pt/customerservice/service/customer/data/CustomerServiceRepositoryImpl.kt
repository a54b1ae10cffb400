/*
 * Calls the parking-fee user-status API on the IO dispatcher and maps the reply to a
 * ParkingFeeFuncStatus. The request uses CustomerParam's token and app version plus fixed os and
 * type values. An unsuccessful HTTP status, an empty body, a body without the app object and any
 * thrown exception all give null after a log line, so callers cannot tell these cases apart.
 */
package com.ixvinix.pt.customerservice.service.customer.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ParkingFeeApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository
import com.ixvinix.pt.customerservice.service.customer.domain.ParkingFeeFuncStatus
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class CustomerServiceRepositoryImpl(
    private val apiService: ParkingFeeApi
) : CustomerRepository{
    private val ioDispatcher = Dispatchers.IO
    override suspend fun checkParkingFeeAvailable(): ParkingFeeFuncStatus? = withContext(ioDispatcher){
        AppLogger.logDebug(TAG, "checkParkingFeeAvailable")
        try{
            val params: HashMap<String, String> = HashMap()
            params["token"] = CustomerParam.token
            params["os"] = "android"
            params["ver"] = CustomerParam.appVersion
            params["type"] = "PKF008"

            val response = apiService.checkUserStatus(params)
            val data = response.body()
            if (response.isSuccessful && data != null) {
                // The status is built even when isSuccess is false, so a non-"0" return code still
                // yields an object carrying errMsgDesc.
                data.app?.let {
                    ParkingFeeFuncStatus(data.isSuccess, it.errMsgDesc)
                } ?: let {
                    AppLogger.logTagged(TAG, "data is null")
                    null
                }
            } else{
                AppLogger.logTagged(TAG, "response is null or unsuccessful")
                null
            }
        }catch (httpE: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${httpE.code()}), ${httpE.message()}")
            null
        } catch (e: Exception) {
            AppLogger.logTagged(TAG, e.message ?: "$e")
            null
        }
    }

    companion object {
        private const val TAG = "CustomerServiceRepository"
    }
}
