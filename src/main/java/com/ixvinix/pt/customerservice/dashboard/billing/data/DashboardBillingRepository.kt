/*
 * Builds the billing dashboard's state by calling several remote endpoints and folding their
 * replies into domain objects. loadDashboardBilling starts four fetch helpers at once on the IO
 * dispatcher and waits for all of them. It then runs a decision tree over the amounts, bill
 * statuses and server date to choose a headline title, whether details are hidden, whether the
 * title is an amount, and a tip level. Every request builds a map from CustomerParam.token and
 * appVersion and catches HttpException and other exceptions, then logs them. On failure it yields
 * null, an empty list or default values instead of throwing. checkExpired and checkExpiring
 * compare a yyyy/MM/dd string with the server date truncated to midnight, so the day difference is
 * counted in whole days.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.CustomerInfoApi
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.DashboardBillingInfoResponse
import com.ixvinix.pt.customerservice.dashboard.billing.domain.BillingService
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.Billing
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.BillingInfo
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.DashboardBillingInfo
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.EcommerceBanner
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.MarketingBanner
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.MicroBilling
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.OpenActionType
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.Payment
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.PaymentTypeCode
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.RepBilling
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.TstBilling
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.UserBillingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements BillingService over two API clients: customerApiService serves the dashboard summary
 * and user-type calls, and apiService serves bill details, auto-pay, server time and both banner
 * lists. The class keeps no mutable state of its own, and each request reads CustomerParam again
 * when it is built.
 */
class DashboardBillingRepository(
    private val customerApiService: CustomerInfoApi,
    private val apiService: CustomerServiceApi,
) : BillingService {

    /**
     * Combines four concurrent fetches into one BillingInfo. The title, hideInfo, isMoneyTitle and
     * tipType are chosen by nested branches, and each branch sets all the flags it relies on. Both
     * raw inputs are returned with the result so callers can still read details.
     */
    override suspend fun loadDashboardBilling(): BillingInfo {
        return withContext(Dispatchers.IO) {
            AppLogger.logDebug(LOG_TAG, "fetchBillingInfo")
            // All four requests run in parallel inside the withContext scope. Each helper catches
            // its own exceptions and returns null or defaults, so one failing request does not
            // cancel its siblings through the shared scope.
            val dashboardBillingInfoDeferred = async {
                fetchDashboardBillingInfo()
            }

            val billingInfoDeferred = async {
                fetchBillingInfo()
            }

            val paymentDeferred = async {
                fetchAutoPaymentStatus()
            }

            val serverDateDeferred = async {
                fetchServerDateTime()
            }

            // Awaiting in this order does not serialise the requests, because they are already
            // running. The total wait is about as long as the slowest request.
            val dashboardBillingInfo = dashboardBillingInfoDeferred.await()
            val billingInfo = billingInfoDeferred.await()
            val payment = paymentDeferred.await()
            val date = serverDateDeferred.await()

            // These defaults are overwritten on every path below. A tipType of -1 stays only when
            // no urgent, expired or expiring condition matches; 1 comes from urgent or expired
            // cases and 0 from expiring ones.
            var title = "無需繳款"
            var hideInfo = false
            var isMoneyTitle = true
            var tipType = -1

            // Only the dashboard summary and the bill details gate the logic. Payment and date may
            // still be defaults or null here: the date checks then return false, and payment falls
            // back to isAutoPayment false.
            if (dashboardBillingInfo != null && billingInfo != null) {
                val dashboardBillingInfoTotalAmount = dashboardBillingInfo.totalAmount
                val dashboardBillingInfoTwmAmount = dashboardBillingInfo.twmAmount
                val twmBillInfo = billingInfo.billing
                val microBillInfo = billingInfo.microBilling
                val repBillInfo = billingInfo.repBilling
                val tstBillInfo = billingInfo.tstBilling
                AppLogger.logDebug(LOG_TAG, "dashboardBillingInfo.totalAmount = $dashboardBillingInfoTotalAmount, twmAmount = $dashboardBillingInfoTwmAmount")
                // A zero total also covers a failed number parse in fetchDashboardBillingInfo,
                // which leaves totalAmount at its default of 0.
                if (dashboardBillingInfoTotalAmount <= 0) {
                    title = "無需繳款"
                    hideInfo = true
                    isMoneyTitle = false
                } else {
                    // 核帳單資訊
                    val twmStatus = twmBillInfo?.status
                    val microStatus = microBillInfo?.status
                    val repStatus = repBillInfo?.status
                    AppLogger.logDebug(LOG_TAG, "twmStatus = $twmStatus, microStatus = $microStatus, repStatus = $repStatus")
                    val tstAmount = tstBillInfo?.amount
                    val dashboardBillingInfoOpPayAmount = dashboardBillingInfo.opPayAmount
                    AppLogger.logDebug(LOG_TAG, "tstAmount = $tstAmount, opPayAmount = $dashboardBillingInfoOpPayAmount")
                    // Null amounts count as 0. For example, tstAmount null and opPayAmount 300
                    // give 0 + 300 = 300, which is greater than 0 and enters this branch. Both
                    // null gives 0 and falls through to the bill-status checks.
                    if ((tstAmount ?: 0) + (dashboardBillingInfoOpPayAmount ?: 0) > 0) {
                        // This status string is passed to the date checks below, so it only counts
                        // when it matches the yyyy/MM/dd pattern; any other value makes both
                        // checks false.
                        val tstBillStatus = tstBillInfo?.status
                        val dashboardBillingInfoOpPayDueDate = dashboardBillingInfo.opPayDueDate
                        val dashboardBillingInfoOpPayStatus = dashboardBillingInfo.opPayStatus
                        AppLogger.logDebug(LOG_TAG, "tstBillStatus = $tstBillStatus")
                        AppLogger.logDebug(LOG_TAG, "opPayDueDate = $dashboardBillingInfoOpPayDueDate, opPayStatus = $dashboardBillingInfoOpPayStatus")
                        title = dashboardBillingInfoTotalAmount.toString()
                        // The branches are ordered so the stronger tip wins. Urgent status and
                        // expiry set 1 before expiring is tested. If the due date was yesterday,
                        // checkExpired is true and tipType becomes 1 without checking expiring. If
                        // the due date is today, the day difference is 0, which is not expired but
                        // falls in 0..5, so tipType becomes 0.
                        if (dashboardBillingInfoTwmAmount > 0) {
                            if (matchesQuickPayTitle(twmStatus)
                                || matchesQuickPayTitle(microStatus) || matchesQuickPayTitle(repStatus)
                                || matchesQuickPayTitle(dashboardBillingInfoOpPayStatus)
                            ) {
                                tipType = 1
                            } else if (checkExpired(date, tstBillStatus) || checkExpired(date, dashboardBillingInfoOpPayDueDate)) {
                                tipType = 1
                            } else if (checkExpiring(date, tstBillStatus) || checkExpiring(date, dashboardBillingInfoOpPayDueDate)) {
                                tipType = 0
                            }
                        } else {
                            // With no positive twm amount, the statuses of the twm, micro and rep
                            // bills are ignored, and only the opPay status and the two dates can
                            // raise a tip.
                            if (matchesQuickPayTitle(dashboardBillingInfoOpPayStatus)
                                || checkExpired(date, tstBillStatus) || checkExpired(date, dashboardBillingInfoOpPayDueDate)
                            ) {
                                tipType = 1
                            } else if (checkExpiring(date, tstBillStatus) || checkExpiring(date, dashboardBillingInfoOpPayDueDate)) {
                                tipType = 0
                            }
                        }
                        // Whenever tst or opPay amounts are outstanding, the total is shown as an
                        // amount with details visible, whatever tipType ended up as.
                        hideInfo = false
                        isMoneyTitle = true
                    } else {
                        // No tst or opPay amount is outstanding, but an urgent status on any
                        // regular bill still shows the total with tip level 1.
                        if (matchesQuickPayTitle(twmStatus) || matchesQuickPayTitle(microStatus) || matchesQuickPayTitle(repStatus)) {
                            title = dashboardBillingInfoTotalAmount.toString()
                            tipType = 1
                            hideInfo = false
                            isMoneyTitle = true
                        } else {
                            // Auto-pay takes precedence over amount checks. The description may be
                            // an empty string when the server did not send one, and the title is
                            // then empty.
                            if (payment.isAutoPayment) {
                                title = payment.description
                                hideInfo = true
                                isMoneyTitle = false
                            } else {
                                // amount
                                val twmAmount = twmBillInfo?.amount ?: -1
                                val microAmount = microBillInfo?.amount ?: -1
                                val repAmount = repBillInfo?.amount ?: -1
                                AppLogger.logDebug(LOG_TAG, "amount: twm = $twmAmount, micro = $microAmount, rep = $repAmount")
                                // A bill counts as payable only if its status is neither of the
                                // two no-payment literals and its amount is positive. For example,
                                // an unrelated status with amount 500 shows; the same status with
                                // amount 0 or null does not.
                                val twmShow = "暫無需繳款" != twmStatus && "無需繳款" != twmStatus && twmAmount > 0
                                val microShow = "暫無需繳款" != microStatus && "無需繳款" != microStatus && microAmount > 0
                                val repShow = "暫無需繳款" != repStatus && "無需繳款" != repStatus && repAmount > 0
                                if (twmShow || microShow || repShow) {
                                    title = dashboardBillingInfoTotalAmount.toString()
                                    hideInfo = false
                                    isMoneyTitle = true
                                } else {
                                    // "暫無需繳款" on any bill is checked before "無需繳款". If neither
                                    // literal appears, the title falls back to the total as text,
                                    // but it is still hidden and marked as not an amount.
                                    if ("暫無需繳款" == twmStatus || "暫無需繳款" == microStatus || "暫無需繳款" == repStatus) {
                                        title = "暫無需繳款"
                                    } else if ("無需繳款" == twmStatus || "無需繳款" == microStatus || "無需繳款" == repStatus) {
                                        title = "無需繳款"
                                    } else {
                                        title = dashboardBillingInfoTotalAmount.toString()
                                    }
                                    hideInfo = true
                                    isMoneyTitle = false
                                }
                            }

                        }
                    }
                }
            } else { // error
                // When either core fetch returned null, the title is empty but marked as an amount
                // with details visible. This state is distinct from every success path.
                title = ""
                hideInfo = false
                isMoneyTitle = true
            }

            AppLogger.logDebug(LOG_TAG, "hideInfo = $hideInfo, title = $title, isMoneyTitle = $isMoneyTitle, tips = $tipType")
            // The raw dashboardBillingInfo and billingInfo may be null here in the error branch.
            // Consumers must handle that even when title and flags are set.
            BillingInfo(
                hideInfo,
                title,
                isMoneyTitle,
                tipType,
                dashboardBillingInfo,
                billingInfo
            )
        }
    }

    /**
     * Returns app.returnCode from getUserType called with type "CI0071". The result is null on an
     * unsuccessful response, a missing body or any exception.
     */
    override suspend fun loadMicroBilling(): String? {
        return withContext(Dispatchers.IO) {
            val body = hashMapOf<String, String>()
            body["token"] = CustomerParam.token
            body["os"] = "android"
            body["ver"] = CustomerParam.appVersion
            body["type"] = "CI0071"
            try {
                val response = customerApiService.getUserType(body)
                if (response.isSuccessful && null != response.body()) {
                    // A body present with a null app still yields null through the safe calls.
                    response.body()?.app?.returnCode
                } else {
                    null
                }
            } catch (e: HttpException) {
                AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
                null
            } catch (e: Exception) {
                AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
                null
            }
        }
    }

    /**
     * Maps the bill-news list into MarketingBanner items. The list is returned after the catch
     * blocks, so it is empty on failure, and any items added before an exception are kept.
     */
    override suspend fun loadPaymentInfo(): List<MarketingBanner> {
        return withContext(Dispatchers.IO) {
            val list = arrayListOf<MarketingBanner>()
            val body = hashMapOf<String, String>()
            body["token"] = CustomerParam.token
            body["os"] = "android"
            body["ver"] = CustomerParam.appVersion
            try {
                val response = apiService.getBnBillNewsList(body)
                // The hasData flag is checked only after both body and app are present. A false
                // flag logs the server return code and error message and leaves the list empty.
                if (response.isSuccessful && null != response.body() && null != response.body()?.app) {
                    val app = response.body()?.app
                    if (response.body()?.hasData == true) {
                        val news = app?.news
                        news?.forEach {
                            // Unrecognised action codes map to UNKNOWN, so one odd entry does not
                            // stop the others from being added.
                            val actionType = when (it.actionType) {
                                OpenActionType.BROWSER.value -> OpenActionType.BROWSER
                                OpenActionType.FUNCTION.value -> OpenActionType.FUNCTION
                                OpenActionType.THIRD_PARTY_APP.value -> OpenActionType.THIRD_PARTY_APP
                                else -> OpenActionType.UNKNOWN
                            }
                            // Unrecognised image codes fall back to PaymentTypeCode.DEFAULT in the
                            // same way as the action codes.
                            val imgType = when(it.imgType) {
                                PaymentTypeCode.OP_CREDIT_CARD.code -> PaymentTypeCode.OP_CREDIT_CARD
                                PaymentTypeCode.OP_PAY.code -> PaymentTypeCode.OP_PAY
                                PaymentTypeCode.COLLECT_WITH_ACCOUNT.code -> PaymentTypeCode.COLLECT_WITH_ACCOUNT
                                else -> PaymentTypeCode.DEFAULT
                            }
                            list.add(
                                MarketingBanner(
                                    it.id,
                                    it.imgURL,
                                    it.description,
                                    actionType,
                                    it.openURL,
                                    imgType,
                                    it.packageName,
                                    it.scheme
                                )
                            )
                        }
                    } else {
                        AppLogger.logWarningTagged(LOG_TAG, "return code = ${app?.returnCode}, error msg = ${app?.errorMessage}")
                    }
                } else {
                    AppLogger.logTagged(LOG_TAG, "response is null")
                }
            } catch (e: HttpException) {
                AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
            }
            list
        }
    }

    /**
     * Works like loadPaymentInfo but reads the e-commerce news list and builds EcommerceBanner
     * items, which carry no image type.
     */
    override suspend fun loadBillingBanners(): List<EcommerceBanner> {
        return withContext(Dispatchers.IO) {
            val list = arrayListOf<EcommerceBanner>()
            AppLogger.logDebug(LOG_TAG, "fetchEcommerceBannerList: 開始呼叫 API")
            val body = hashMapOf<String, String>()
            body["token"] = CustomerParam.token
            body["os"] = "android"
            body["ver"] = CustomerParam.appVersion
            try {
                val response = apiService.getBnEcNewsList(body)
                AppLogger.logDebug(LOG_TAG, "API 回應: isSuccessful=${response.isSuccessful}, hasData=${response.body()?.hasData}")
                if (response.isSuccessful && null != response.body() && null != response.body()?.app) {
                    val app = response.body()?.app
                    if (response.body()?.hasData == true) {
                        val news = app?.news
                        AppLogger.logDebug(LOG_TAG, "news 資料筆數: ${news?.size}")
                        news?.forEach {
                            val actionType = when (it.actionType) {
                                OpenActionType.BROWSER.value -> OpenActionType.BROWSER
                                OpenActionType.FUNCTION.value -> OpenActionType.FUNCTION
                                OpenActionType.THIRD_PARTY_APP.value -> OpenActionType.THIRD_PARTY_APP
                                else -> OpenActionType.UNKNOWN
                            }
                            list.add(
                                EcommerceBanner(
                                    it.id,
                                    it.imgURL,
                                    it.description,
                                    actionType,
                                    it.openURL,
                                    it.packageName,
                                    it.scheme
                                )
                            )
                        }
                    } else {
                        AppLogger.logWarningTagged(LOG_TAG, "return code = ${app?.returnCode}, error msg = ${app?.errorMessage}")
                    }
                } else {
                    AppLogger.logTagged(LOG_TAG, "response is null or unsuccessful")
                }
            } catch (e: HttpException) {
                AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
            }
            // This log runs after the catch blocks, so it reports 0 whenever the request failed.
            AppLogger.logDebug(LOG_TAG, "fetchEcommerceBannerList: 最終返回 ${list.size} 筆資料")
            list
        }
    }

    /**
     * Requests the dashboard summary with type "CI0032" and derives the amounts, opPay data and
     * pay type. It returns null for an unsuccessful response, hasData false, or any exception,
     * including a null app reaching the `!!` below.
     */
    private suspend fun fetchDashboardBillingInfo(): DashboardBillingInfo? {
        val body = hashMapOf<String, String>()
        body["token"] = CustomerParam.token
        body["os"] = "android"
        body["ver"] = CustomerParam.appVersion
        body["type"] = "CI0032"
        return try {
            val response = customerApiService.getDashboardBillingInfo(body)
            if (response.isSuccessful && null != response.body()) {
                val body = response.body() as DashboardBillingInfoResponse
                if (body.hasData) {
                    val info = body.app!!
                    var totalAmount = 0
                    var twmAmount = 0
                    var opAmount = 0
                    // The three parses share one try, so a failure keeps any earlier values and
                    // leaves later ones at 0. For example, inputs "1200", "abc" and "300" give a
                    // total of 1200, a twm amount of 0 and an op amount of 0. A decimal string
                    // such as "12.5" also throws here.
                    try {
                        totalAmount = info.diffNewAmtTotal.toInt()
                        twmAmount = info.twmDiffNewAmt.toInt()
                        opAmount = info.diffNewAmt.toInt()
                    } catch (e: NumberFormatException) {
                        AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
                    }
                    val opRegister = info.registered
                    // The opPay amount is parsed only for registered users. It stays null when the
                    // user is unregistered, when the field is null, or when parsing fails.
                    var opPayAmount: Int? = null
                    if (opRegister) {
                        try {
                            opPayAmount = info.opPayAmt?.toInt()
                        } catch (e: NumberFormatException) {
                            AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
                        }
                    }
                    val opPayDueDate = info.opPayDueDate
                    val opPayStatus = info.opPayStatus
                    val payType: Int
                    val billUrl: String?
                    if (opRegister && (null == opPayAmount || 0 != opPayAmount)) {
                        if (0 == opAmount) {
                            payType = 1
                            billUrl = info.payBill1Url
                        } else {
                            payType = 2
                            billUrl = info.payBill2Url
                        }
                    } else {
                        payType = 0
                        billUrl = null
                    }
                    DashboardBillingInfo(
                        totalAmount,
                        twmAmount,
                        opAmount,
                        opRegister,
                        opPayAmount,
                        opPayDueDate,
                        opPayStatus,
                        payType,
                        billUrl
                    )
                } else {
                    AppLogger.logTagged(LOG_TAG, "response data is null, return code = ${body.app?.returnCode}")
                    null
                }
            } else {
                null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
            null
        } catch (e: Exception) {
            AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
            null
        }
    }

    /**
     * Converts the bill-details response into UserBillingInfo with four independently optional
     * bills. An amount conversion that throws is caught below and turns the whole result into
     * null, not just that bill.
     */
    private suspend fun fetchBillingInfo(): UserBillingInfo? {
        val body = hashMapOf<String, String>()
        body["token"] = CustomerParam.token
        body["os"] = "android"
        body["ver"] = CustomerParam.appVersion
        return try {
            val response = apiService.getBillingInfo(body)
            if (response.isSuccessful && null != response.body() && null != response.body()?.app) {
                val body = response.body()
                if (body?.hasData == true) {
                    val app = body.app
                    val billing = app?.billing
                    var twmBillInfo: Billing? = null
                    if (null != billing) {
                        // isCheckDate becomes true only for exactly "Y"; null or any other value
                        // gives false. The same rule applies to the micro and rep bills.
                        twmBillInfo = Billing(
                            billing.billNumber,
                            billing.status,
                            billing.billingDate,
                            billing.billingPeriod,
                            billing.lastAmount?.toInt(),
                            billing.paidAmount?.toInt(),
                            billing.chargeAmount?.toInt(),
                            billing.amount?.toInt(),
                            "Y" == billing.isCheckDate,
                            billing.checkDateInfo,
                            billing.issueDate
                        )
                    }
                    val microBilling = app?.microBilling
                    var microBillInfo: MicroBilling? = null
                    if (null != microBilling) {
                        microBillInfo = MicroBilling(
                            microBilling.billNumber,
                            microBilling.status,
                            microBilling.billingDate,
                            microBilling.billingPeriod,
                            microBilling.lastAmount?.toInt(),
                            microBilling.paidAmount?.toInt(),
                            microBilling.chargeAmount?.toInt(),
                            microBilling.amount?.toInt(),
                            "Y" == microBilling.isCheckDate,
                            microBilling.checkDateInfo,
                            microBilling.issueDate
                        )
                    }
                    val repBilling = app?.repBilling
                    var repBillInfo: RepBilling? = null
                    if (null != repBilling) {
                        repBillInfo = RepBilling(
                            repBilling.billNumber,
                            repBilling.status,
                            repBilling.billingDate,
                            repBilling.billingPeriod,
                            repBilling.lastAmount?.toInt(),
                            repBilling.paidAmount?.toInt(),
                            repBilling.chargeAmount?.toInt(),
                            repBilling.amount?.toInt(),
                            "Y" == repBilling.isCheckDate,
                            repBilling.checkDateInfo,
                            repBilling.issueDate
                        )
                    }
                    val tstBilling = app?.tstBilling
                    var tstBillInfo: TstBilling? = null
                    if (null != tstBilling) {
                        // The tst bill keeps only its status and amount. loadDashboardBilling uses
                        // that status as a date string in its expiry checks.
                        tstBillInfo = TstBilling(
                            tstBilling.status,
                            tstBilling.amount?.toInt()
                        )
                    }
                    // Any of the four bills may be null. loadDashboardBilling reads each one
                    // through safe calls and defaults.
                    UserBillingInfo(
                        twmBillInfo,
                        microBillInfo,
                        repBillInfo,
                        tstBillInfo
                    )
                } else {
                    AppLogger.logTagged(LOG_TAG, "response data is null, return code = ${body?.app?.returnCode}")
                    null
                }
            } else {
                AppLogger.logTagged(LOG_TAG, "response is null")
                null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
            null
        } catch (e: Exception) {
            AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
            null
        }
    }

    /**
     * Never returns null. On failure, a missing body or a missing app, it returns autoPayment
     * false and an empty description.
     */
    private suspend fun fetchAutoPaymentStatus(): Payment {
        var autoPayment = false
        var description = ""
        val body = hashMapOf<String, String>()
        body["token"] = CustomerParam.token
        body["os"] = "android"
        body["ver"] = CustomerParam.appVersion
        try {
            val response = apiService.checkAutoPayment(body)
            if (response.isSuccessful && null != response.body() && null != response.body()?.app) {
                val app = response.body()?.app
                // Only the exact value "Y" enables auto-pay; null or any other value gives false.
                autoPayment = "Y" == app?.autoPay
                app?.autoPayDesc?.let {
                    description = it
                }
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
        }
        return Payment(
            autoPayment,
            description
        )
    }

    /**
     * Fetches the server time, parses it with the format string the server supplies, and truncates
     * it to midnight. For example, a time of 15:42 becomes 00:00 on the same day. It returns null
     * when the response lacks data or parsing fails.
     */
    private suspend fun fetchServerDateTime(): Date? {
        var date: Date? = null
        try {
            val response = apiService.getServerDateTime("android", CustomerParam.appVersion)
            if (response.isSuccessful && null != response.body() && response.body()?.hasData == true) {
                // The `!!` sits inside the try, so a null app or a failed parse is logged and the
                // method returns null.
                val app = response.body()?.app!!
                AppLogger.logDebug(LOG_TAG, "date format = ${app.format}")
                // Parsing uses the device's default locale and time zone, and the truncation below
                // happens in that same zone.
                val serverDate = SimpleDateFormat(app.format, Locale.getDefault()).parse(app.dateTime)
                val calendar = Calendar.getInstance()
                calendar.time = serverDate!!
                // Zeroing the time fields puts the server date on the same midnight basis as the
                // parsed yyyy/MM/dd strings, so their difference is a multiple of whole days.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                date = calendar.time
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(LOG_TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logTagged(LOG_TAG, "${e.message ?: e}")
        }
        return date
    }

    /**
     * Returns true only when the server date is at least one whole day after the given day. Null
     * inputs, an empty string or text not matching datePattern give false. Exceptions are logged
     * and also give false.
     */
    private fun checkExpired(curDate: Date?, date: String?): Boolean {
        var expired = false
        if (null != curDate && null != date && date.isNotEmpty()) {
            try {
                // SimpleDateFormat is lenient by default, so a day the regex accepts but the month
                // lacks, such as 31 in a 30-day month, rolls into the next month rather than
                // failing.
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                val matcher = datePattern.matches(date)
                if (matcher) {
                    val date1 = dateFormat.parse(date)
                    val time1 = curDate.time
                    val time2 = date1!!.time
                    // The division counts whole days and drops any remainder toward zero. For
                    // example, if the due day is the day before the server date, the difference is
                    // 1 and the bill is expired; if it is the same day, the difference is 0 and it
                    // is not.
                    val diff = (time1 - time2) / (1000 * 60 * 60 * 24)
                    if (diff > 0) {
                        expired = true
                    }
                }
            } catch (e: Exception) {
                AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
            }
        }
        AppLogger.logDebug(LOG_TAG, "expired = $expired")
        return expired
    }

    /**
     * Returns true when the given day is from zero to five whole days after the server date. The
     * same null, empty and pattern rules as checkExpired apply.
     */
    private fun checkExpiring(curDate: Date?, date: String?): Boolean {
        var expiring = false
        if (null != curDate && null != date && date.isNotEmpty()) {
            try {
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                val matcher = datePattern.matches(date)
                if (matcher) {
                    val date1 = dateFormat.parse(date)
                    val time1 = date1!!.time
                    val time2 = curDate.time
                    // The subtraction runs in the opposite direction to checkExpired, so a future
                    // due day is positive. For example, 5 days ahead gives 5 and is expiring, 6
                    // days ahead is not, and yesterday gives -1, which only checkExpired catches.
                    val diff = (time1 - time2) / (1000 * 60 * 60 * 24)
                    if (diff in 0..5) { // 逾期前5天
                        expiring = true
                    }
                }
            } catch (e: Exception) {
                AppLogger.logTagged(LOG_TAG, e.message ?: "$e")
            }
        }
        AppLogger.logDebug(LOG_TAG, "expiring = $expiring")
        return expiring
    }

    /**
     * Compares for an exact match with this literal; null and any other text give false.
     */
    private fun matchesQuickPayTitle(status: String?) = "請儘速繳款" == status

    companion object {
        private const val LOG_TAG = "DashboardBilling"
        /**
         * Both date checks run this before parsing. It accepts only a four-digit year, a
         * zero-padded month from 01 to 12 and a zero-padded day from 01 to 31, separated by
         * slashes. Unpadded values or other separators are rejected.
         */
        private val datePattern = "^([0-9]{4})/((0[1-9])|(1[0-2]))/((0[1-9])|([12][0-9])|(3[01]))$".toRegex()
    }

}
