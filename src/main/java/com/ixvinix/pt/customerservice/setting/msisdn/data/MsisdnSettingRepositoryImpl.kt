/*
 * Wraps two remote services behind MsisdnRepository and turns their responses into the
 * number-setting domain models, with every request carrying os "android" and the app version read
 * from CustomerParam at call time. Five methods return a Flow by handing apiCall a request lambda
 * and a transform lambda. Each transform maps its success check to ApiResult.Success, a failure
 * that still has an app body to ApiResult.Error, and a missing body to ApiResult.Exception. The
 * other two methods call the API directly on ioDispatcher, log problems, catch exceptions and
 * return null instead of a result wrapper.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerInfoApi
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.GetSmsSettingParameterResponse
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.CallLimit
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.ModifyServiceResult
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceReminder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 門號設定應用批次 Repository
 */
class MsisdnSettingRepositoryImpl(
	private val apiService: CustomerServiceApi,
	private val customerApiService: CustomerInfoApi,
) : BaseRepository(), MsisdnRepository {

	/**
	 * Log tag used by every AppLogger call in this class.
	 */
	companion object {
		private val TAG = MsisdnSettingRepositoryImpl::class.java.simpleName
	}

	/**
	 * 取得Sim和VoLTE服務資訊
	 */
	override suspend fun setServiceActivated(
		serviceId: String,
		serviceName: String
	): Flow<ApiResult<SimAndVoLteService>> {
		// Queries type CI0122 through customerApiService; serviceId and serviceName are not sent
		// and are only copied into the result.
		return apiCall(
			apiCall = {
				AppLogger.logDebug(TAG, "fetchSimAndVoLteService")
				val requestParams = hashMapOf(
					"token" to CustomerParam.token,
					"os" to "android",
					"ver" to CustomerParam.appVersion,
					"type" to "CI0122",
				)
				customerApiService.getGeSimAndVoLteService(requestParams)
			},
			transform = { response ->
				if (response.hasData) {
					// The non-null assertion assumes hasData implies app is present; if it is not,
					// the transform throws.
					val data = response.app!!
					// Each flag is true only for an exact "Y", so "y", "N" or an empty string all
					// give false.
					val simAndVoLteData = SimAndVoLteService(
						serviceId,
						serviceName,
						data.title,
						data.simDesc,
						data.voLteSupport == "Y",
						data.voLteSupportDesc,
						data.copyWriting,
						data.voLteStatus == "Y",
						data.voLteApplyButton == "Y",
					)
					ApiResult.Success(simAndVoLteData)
				} else {
					val errorApp = response.app
					if (errorApp != null) {
						ApiResult.Error(errorApp.returnCode, errorApp.errorMessage)
					} else {
						ApiResult.Exception("response data is null")
					}
				}
			}
		)
	}

	/**
	 * 取得通話限制設定
	 */
	override suspend fun loadSmsBaseServices(): Flow<ApiResult<CallLimit>> {
		// Queries the HLR profile with type HL001 and reduces it to three voice ban flags.
		return apiCall(
			apiCall = {
				AppLogger.logDebug(TAG, "fetchCallLimit")
				val requestParams = hashMapOf(
					"token" to CustomerParam.token,
					"os" to "android",
					"ver" to CustomerParam.appVersion,
					"type" to "HL001",
				)
				apiService.queryHlrProfile(requestParams)
			},
			transform = { response ->
				if (response.hasData) {
					val data = response.app!!
					val callLimit = CallLimit(
						data.banVoiceSend == "Y",
						data.banVoiceReceive == "Y",
						data.banVoiceInternational == "Y",
					)
					ApiResult.Success(callLimit)
				} else {
					val errorApp = response.app
					if (errorApp != null) {
						// The server text is not used here, so the message is fixed.
						ApiResult.Error(errorApp.returnCode, "no data")
					} else {
						ApiResult.Exception("response data is null")
					}
				}
			}
		)
	}

	/**
	 * 取得基本加值服務列表(加值服務)
	 */
	override suspend fun loadSimAndVoLteService(): List<BaseService>? {
		// Errors are not wrapped in ApiResult; any failure path yields null, so callers must treat
		// null as failure.
		return withContext(ioDispatcher) {
			var baseServiceList: MutableList<BaseService>? = null
			try {
				AppLogger.logDebug(TAG, "fetchBaseService")

				val requestParamsMap = hashMapOf(
					"token" to CustomerParam.token,
					"os" to "android",
					"ver" to CustomerParam.appVersion,
				)
				val apiResponse = apiService.queryBaseService(requestParamsMap)
				val response = apiResponse.body()
				val app = response?.app
				if (apiResponse.isSuccessful && response != null && app != null) {
					// An empty service list is logged like a failed return code and yields null,
					// not an empty list.
					if (response.isSuccess() && app.serviceList.isNotEmpty()) {
						val serviceList = mutableListOf<BaseService>()
						baseServiceList = serviceList
						app.serviceList.forEach {
							serviceList.add(
								BaseService(
									it.id,
									it.name,
									it.status == "1",
									it.reminder,
								)
							)
						}
					} else {
						AppLogger.logWarningTagged(TAG, "return code = ${app.returnCode}")
					}
				} else {
					AppLogger.logTagged(Companion.TAG, "response is null")
				}
			} catch (e: Exception) {
				AppLogger.logException(TAG, e)
			}
			// 發生例外時回傳已建立的部分列表
			baseServiceList
		}
	}

	/**
	 * 異動服務申請(提醒服務)
	 */
	override suspend fun saveServiceInfo(
		addServiceItems: List<String>,
		deleteServiceItems: List<String>,
	): Flow<ApiResult<Any>> {
		// Sends type DA0005; add and delete keys are included only when their list is non-empty,
		// so two empty lists send just the four base parameters.
		return apiCall(
			apiCall = {
				AppLogger.logDebug(TAG, "modifySmsBaseService")
				val queryParamMap = hashMapOf(
					"token" to CustomerParam.token,
					"os" to "android",
					"ver" to CustomerParam.appVersion,
					"type" to "DA0005"
				)

				// 添加需要新增的項目
				if (addServiceItems.isNotEmpty()) {
					// For example, ["A", "B"] is sent as "A,B".
					queryParamMap["add_service_item"] = addServiceItems.joinToString(",")
				}

				// 添加需要刪除的項目
				if (deleteServiceItems.isNotEmpty()) {
					queryParamMap["delete_service_item"] = deleteServiceItems.joinToString(",")
				}

				apiService.applyDigitalLifeService(queryParamMap)
			},
			transform = { response ->
				if (response.isSuccess) {
					ApiResult.Success(Any())
				} else {
					val errorApp = response.app
					if (errorApp != null) {
						ApiResult.Error(errorApp.returnCode, errorApp.errMsgDescription)
					} else {
						ApiResult.Exception("response data is null")
					}
				}
			}
		)
	}

	/**
	 * 修改服務申請
	 */
	override suspend fun updateReminders(reminders: List<String>): Flow<ApiResult<List<ModifyServiceResult>>> {
		// Sends type MS001 and always includes service_item, so an empty list is sent as an empty
		// string.
		return apiCall(
			apiCall = {
				AppLogger.logDebug(TAG, "modifyService")
				val requestParams = hashMapOf(
					"token" to CustomerParam.token,
					"os" to "android",
					"ver" to CustomerParam.appVersion,
					"type" to "MS001",
					"service_item" to reminders.joinToString(",")
				)

				apiService.modifyService(requestParams)
			},
			transform = { response ->
				if (response.isSuccess()) {
					val resultStatusList = mutableListOf<ModifyServiceResult>()

					response.app!!.serviceList.forEach {
						val result =
							ModifyServiceResult(it.id, it.status == "0")
						resultStatusList.add(result)
					}
					ApiResult.Success(resultStatusList)
				} else {
					val errorApp = response.app
					if (errorApp != null) {
						val returnCode = errorApp.returnCode
						// Return code "9" gets its own message; every other code gets "no data".
						val message = if ("9" == returnCode) {
							"modify call limit service fail"
						} else {
							"no data"
						}
						ApiResult.Error(returnCode, message)
					} else {
						ApiResult.Exception("response data is null")
					}
				}
			}
		)
	}

	/**
	 * 客戶線上申辦基本加值服務
	 */
	override suspend fun setReminder(
		action: String,
		serviceId: String
	): Flow<ApiResult<List<ModifyServiceResult>>> {
		// No type parameter is sent; action and service_id are passed through as given.
		return apiCall(
			apiCall = {
				AppLogger.logDebug(TAG, "setBaseService")
				val requestParams = hashMapOf(
					"token" to CustomerParam.token,
					"os" to "android",
					"ver" to CustomerParam.appVersion,
					"action" to action,
					"service_id" to serviceId
				)
				apiService.setBaseService(requestParams)
			},
			transform = { response ->
				if (response.isSuccess()) {
					val resultStatusList = mutableListOf<ModifyServiceResult>()
					response.app!!.serviceList.forEach {
						val result =
							ModifyServiceResult(it.id, it.status == "0")
						resultStatusList.add(result)
					}
					ApiResult.Success(resultStatusList)
				} else {
					val errorApp = response.app
					if (errorApp != null) {
						// This response reports its code in retCode, not returnCode.
						ApiResult.Error(errorApp.retCode, "no data")
					} else {
						ApiResult.Exception("response data is null")
					}
				}
			}
		)
	}

	/**
	 * 取得基本加值服務列表(提醒服務)
	 */
	override suspend fun loadBaseServices(): SmsBaseServiceInfo? {
		// Unlike the other requests, this one sends no token and asks only for the F0049 parameter
		// set.
		return withContext(ioDispatcher) {
			try {
				AppLogger.logDebug(TAG, "fetchSmsBaseServiceInfo")
				val requestParams = hashMapOf(
					"os" to "android",
					"ver" to CustomerParam.appVersion,
					"cs_code" to "F0049"
				)
				val apiResponse = apiService.getSmsSettingParameter(requestParams)
				val response = apiResponse.body()
				val app = response?.app
				if (apiResponse.isSuccessful && response != null && app != null) {
					if (response.isSuccess && app.parameterList.isNotEmpty()) {
						val parameterList = app.parameterList
						val parameterMap =
							mutableMapOf<String, GetSmsSettingParameterResponse.Parameter>()
						// If two parameters share a code, the later one overwrites the earlier.
						parameterList.forEach {
							parameterMap[it.code] = it
						}

						// Only the F0049 entry is used; if it is missing, the whole call returns
						// null.
						val parameter = parameterMap["F0049"]
							?: run {
								AppLogger.logTagged(TAG, "parameter is null")
								return@withContext null
							}

						val menuList = mutableListOf<SmsBaseService>()
						val reminderDesList = mutableListOf<SmsBaseServiceReminder>()
						// Each list is filled from the first info that has entries for it, and
						// later infos never add to a filled list. For example, with infos [A with
						// reminders only, B with services and reminders], the menu comes from B
						// and the reminders from A.
						parameter.infoList.forEach { info ->
							if (menuList.isEmpty()) {
								val serviceList = info.serviceList
								if (!serviceList.isNullOrEmpty()) {
									// sortedBy is stable, so services with equal sort keep the
									// server order.
									serviceList.sortedBy { it.sort }
										.forEach {
											menuList.add(
												SmsBaseService(
													it.serviceItem.trim(),
													it.serviceName.trim(),
													it.serviceDesc.trim()
												)
											)
										}
								}
							}

							if (reminderDesList.isEmpty()) {
								val reminderList = info.reminderList
								if (!reminderList.isNullOrEmpty()) {
									reminderList.sortedBy { it.no }
										.forEach {
											reminderDesList.add(
												SmsBaseServiceReminder(
													it.no,
													it.reminderDesc
												)
											)
										}
								}
							}
						}
						// Either list can be empty if no info carried entries for it.
						return@withContext SmsBaseServiceInfo(menuList, reminderDesList)
					} else {
						AppLogger.logWarningTagged(TAG, "return code = ${app.returnCode}")
					}
				} else {
					AppLogger.logTagged(Companion.TAG, "response is null")
				}
			} catch (e: Exception) {
				AppLogger.logException(TAG, e)
			}
			// Reached after any logged failure or caught exception.
			null
		}
	}
}
