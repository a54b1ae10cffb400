package com.ixvinix.pt.customerservice.member.data

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.api.MyMojiApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.db.dao.UserDao
import com.ixvinix.pt.customerservice.manager.LoginManager
import com.ixvinix.pt.customerservice.member.domain.MyMojiRepository
import com.ixvinix.pt.customerservice.member.domain.model.AvatarType
import com.ixvinix.pt.customerservice.member.domain.model.Contract
import com.ixvinix.pt.customerservice.member.domain.model.ContractData
import com.ixvinix.pt.customerservice.member.domain.model.Gender
import com.ixvinix.pt.customerservice.member.domain.model.ModelingCheck
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatarData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiMemberData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiTerms
import com.ixvinix.pt.customerservice.models.UserData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.UserFileStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import xf.z_2
import java.io.File
import java.util.Date

/**
 * Every public method switches to the IO dispatcher. The current user is found from the login
 * phone stored in preferences, and the avatar list is stored per user row as Gson JSON.
 */
class MemberRepository(
    private val context: Context,
    private val apiService: CustomerServiceApi,
    private val myMojiApiService: MyMojiApi,
    private val userDao: UserDao
): MyMojiRepository {

    /**
     * DAO access, file checks and Gson parsing all run on this dispatcher, so callers need not
     * leave the main thread themselves.
     */
    private val scope: CoroutineDispatcher = Dispatchers.IO
    private val gson = Gson()
    private val httpClient = z_2()

    /**
     * This gives the bind flag of the first user matching the login phone, or false when no user
     * matches.
     */
    override suspend fun getMyMojiMemberData(): Boolean {
        return withContext(scope) {
            getCurrentUserData().firstOrNull()
                ?.let { userDao.isDoMymojiBind(it.id) } ?: run {
                    AppLogger.logWarningTagged(TAG, "user data is null")
                    false
                }
        }
    }

    /**
     * This uses type MM006. It returns terms and privacy only when the response succeeded, body
     * and app are present and hasData is set. Everything else, thrown exceptions included, is
     * logged and gives null.
     */
    override suspend fun getMyMojiAvatarData(): MyMojiTerms? {
        return withContext(scope) {
            val terms = hashMapOf<String, String>()
            terms["token"] = CustomerParam.token
            terms["os"] = "android"
            terms["ver"] = CustomerParam.appVersion
            terms["type"] = "MM006"
            try {
                val response = apiService.getMyMojiTerms(terms)
                val body = response.body()
                val data = body?.app

                if (!response.isSuccessful || body == null || data == null) {
                    AppLogger.logTagged(TAG, "response is null")
                    return@withContext null
                }
                if (body.hasData) {
                    return@withContext MyMojiTerms(
                        terms = data.terms,
                        privacy = data.privacy
                    )
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext null
                }
            }  catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            return@withContext null
        }
    }

    /**
     * This uses type MM002. The kept models and up to 2 default avatars replace the whole saved
     * list. Images are downloaded when missing or when their MD5 changed, and the result points at
     * local files where they exist. Every exception gives null.
     */
    override suspend fun getMyMojiTerms(): MyMojiAvatarData? {
        return withContext(scope) {
            try {
                val terms = hashMapOf<String, String>()
                terms["token"] = CustomerParam.token
                terms["os"] = "android"
                terms["ver"] = CustomerParam.appVersion
                terms["type"] = "MM002"
                val response = apiService.getMyMojiData(terms)
                val body = response.body()
                val data = body?.app

                if (!response.isSuccessful || body == null || data == null) {
                    AppLogger.logTagged(TAG, "response is null")
                    return@withContext null
                }
                if (!body.hasData) {
                    var result: MyMojiAvatarData? = null
                    // Return code 16021 clears the bind flag on every matching user row and
                    // returns isReset = true with null avatar and url. Any other failure code
                    // returns null and leaves local data as it is.
                    if (data.returnCode == "16021") {
                        // 清除本地邏輯
                        getCurrentUserData().forEach {
                            userDao.setDoMymojiBind(it.id, false)
                        }
                        result = MyMojiAvatarData(null, null, true)
                    }
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext result
                }
                val generatingUrl = data.generatingIconURL
                // avatars holds the server values that are saved to the database, and newAvatars
                // holds the returned copies that point at local files.
                val avatars = mutableListOf<MyMojiAvatar>()
                val newAvatars = mutableListOf<MyMojiAvatar>()

                AppLogger.logDebug(TAG, "data.avatarList.size =  ${data.avatarList?.size}")
                AppLogger.logDebug(TAG, "data.defaultList.size =  ${data.defaultList?.size}")
                // modeling
                data.avatarList?.sortedWith(AvatarCreatedTimeComparator())?.take(10)
                    ?.forEach { avatar ->
                        var status = if (avatar.status == "2") {
                            MyMojiStatus.COMPLETED
                        } else {
                            // This runs only when the server status is not "2". It makes one
                            // progress query per such model, one after another, and passes
                            // metaAvatarId as the token. A null or unknown result maps to FAIL.
                            val result = downloadFileInScope(avatar.id, avatar.metaAvatarId)
                            AppLogger.logDebug(TAG, "model(${avatar.id}) status string =  $result")
                            when (result) {
                                "2" -> MyMojiStatus.GENERATING
                                "3" -> MyMojiStatus.GENERATING
                                "4" -> MyMojiStatus.COMPLETED
                                else -> MyMojiStatus.FAIL
                            }
                        }

                        // 先將網路資料收集到 list 中（用於後續同步與查詢）
                        avatars.add(
                            MyMojiAvatar(
                                id = avatar.id,
                                createdTime = Date(avatar.createdTime * 1000),
                                thumbnailImg = avatar.thumbnailUrl,
                                thumbnailMd5 = avatar.thumbnailMd5,
                                fullBodyImg = avatar.fullBodyUrl,
                                fullBodyMd5 = avatar.fullBodyMd5,
                                type = AvatarType.MODEL,
                                status = status
                            )
                        )
                    }
                // default
                data.defaultList?.sortedWith(DefaultAvatarSortComparator())?.take(2)?.forEach { avatar ->
                    avatars.add(
                        MyMojiAvatar(
                            id = avatar.id,
                            createdTime = null,
                            thumbnailImg = avatar.thumbnailUrl,
                            thumbnailMd5 = avatar.thumbnailMd5,
                            fullBodyImg = avatar.fullBodyUrl,
                            fullBodyMd5 = avatar.fullBodyMd5,
                            type = AvatarType.DEFAULT,
                            status = MyMojiStatus.COMPLETED
                        )
                    )
                }

                // 2. 執行「本地端更新」邏輯 (先檔案，後資料庫)
                val avatarIds = avatars.map { it.id }
                // The file listing is taken before any download below, so the listing passed to
                // DeleteUnusedImagesCoroutine never holds files written in this call.
                // listUserFiles may give null, and that null is passed on as is.
                val files = UserFileStore.listUserFiles(context, CustomerParam.getUid())
                uploadAvatarFiles(avatarIds, files)

                // The cache is read before saveAvatarList runs further down, so MD5 values are
                // compared against the previous saved list. If the save ran first, every avatar
                // would look unchanged and changed images would not be downloaded again.
                val cachedAvatars = getCachedAvatars()
                // 3. 迭代比對與檔案下載 (IO 操作)
                val cachedMap = cachedAvatars.associateBy { it.id }
                avatars.forEach { avatar ->
                    val userDir = UserFileStore.getUserDir(context, CustomerParam.getUid())
                    // The file names `<id>_small.png` and `<id>_large.png` under the uid directory
                    // must match the names used in getModelingCheck, or each path will miss the
                    // other's files.
                    val smallFile = File(userDir, "${avatar.id}_small.png")
                    val largeFile = File(userDir, "${avatar.id}_large.png")
                    val cached = cachedMap[avatar.id]

                    // With no cached entry, both images are downloaded whatever their files or MD5
                    // say.
                    if (cached == null) {
                        // 本地新增：下載儲存
                        downloadFileNewScope(avatar.thumbnailImg, smallFile.absolutePath)
                        downloadFileNewScope(avatar.fullBodyImg, largeFile.absolutePath)
                    } else {
                        // 本地更新：比對 MD5
                        AppLogger.logDebug(TAG, "本地端有Avatar 檢查Avatar ${avatar.id} 是否需要更新")
                        // A null MD5 equals a null MD5, so only a change in value forces a new
                        // download. An unchanged MD5 with a missing file still downloads again in
                        // the else branch.
                        if (avatar.thumbnailMd5 != cached.thumbnailMd5) {
                            AppLogger.logDebug(TAG, "Avatar ${avatar.id} 縮圖需要更新")
                            downloadFileNewScope(avatar.thumbnailImg, smallFile.absolutePath)
                        } else if (!smallFile.exists()){
                            AppLogger.logDebug(TAG, "Avatar ${avatar.id} 重新下載縮圖")
                            downloadFileNewScope(avatar.thumbnailImg, smallFile.absolutePath)
                        }
                        if (avatar.fullBodyMd5 != cached.fullBodyMd5) {
                            AppLogger.logDebug(TAG, "Avatar ${avatar.id} 全身圖需要更新")
                            downloadFileNewScope(avatar.fullBodyImg, largeFile.absolutePath)
                        } else if (!largeFile.exists()) {
                            AppLogger.logDebug(TAG, "Avatar ${avatar.id} 重新下載全身圖")
                            downloadFileNewScope(avatar.fullBodyImg, largeFile.absolutePath)
                        }
                    }

                    // 在這裡設定Domain Model URL 並加入最終結果
                    val resultThumbnailImg = if (smallFile.exists()) Uri.fromFile(smallFile).toString() else avatar.thumbnailImg
                    // When a download failed and the file does not exist, the remote URL is
                    // returned in place of a file URI. The list saved next keeps the remote URLs
                    // in `avatars`, not these local URIs.
                    val resultFullBodyImg = if (largeFile.exists()) Uri.fromFile(largeFile).toString() else avatar.fullBodyImg
                    // 4. 處理最終回傳列表 (newAvatars) 與 Domain 物件封裝
                    newAvatars.add(avatar.copy(
                        thumbnailImg = resultThumbnailImg,
                        fullBodyImg = resultFullBodyImg
                    ))
                }
                // 5. 最後一步：存入資料庫
                saveAvatarList(avatars)
                // 6. 封裝最終回傳結果
                return@withContext MyMojiAvatarData(
                    avatar = newAvatars,
                    url = generatingUrl,
                    isReset = false
                )
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            return@withContext null
        }
    }

    /**
     * This uses type MM004 and never gives null. It gives Success with the check data, Error with
     * the server code and message when hasData is false, and Exception for a missing body or
     * anything thrown.
     */
    override suspend fun getContractData(): ApiResult<ModelingCheck> {
        return withContext(scope) {
            val terms = hashMapOf<String, String>()
            terms["token"] = CustomerParam.token
            terms["os"] = "android"
            terms["ver"] = CustomerParam.appVersion
            terms["type"] = "MM004"
            try {
                val response = apiService.checkMyMojiModelingAvailable(terms)
                val body = response.body()
                val data = body?.app
                if (!response.isSuccessful || body == null || data == null) {
                    return@withContext ApiResult.Exception("response is null")
                }
                if (body.hasData) {
                    return@withContext ApiResult.Success(ModelingCheck(
                        available = data.available,
                        myMojiReturnCode = data.myMojiReturnCode,
                        title = data.title,
                        description = data.description,
                        buttonText = data.buttonText,
                    ))
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext ApiResult.Error(data.returnCode, data.errorMessage)
                }
            }  catch (e: HttpException) {
                val msg = "httpCode(${e.code()}), ${e.message()}"
                AppLogger.logTagged(TAG, msg)
                return@withContext ApiResult.Exception(msg)
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                return@withContext ApiResult.Exception(e.message ?: "$e")
            }
        }
    }

    /**
     * This uses type MM001. It returns the server flags plus at most one avatar, and that avatar
     * points at local files when they exist. Any failure gives null.
     */
    override suspend fun getModelingCheck(): MyMojiMemberData? {
        return withContext(scope) {
            try {
                val terms = hashMapOf<String, String>()
                terms["token"] = CustomerParam.token
                terms["os"] = "android"
                terms["ver"] = CustomerParam.appVersion
                terms["type"] = "MM001"
                val response = apiService.getMyMojiWhiteList(terms)
                val body = response.body()
                val data = body?.app
                if (!response.isSuccessful || body == null || data == null) {
                    AppLogger.logTagged(TAG, "response is null")
                    return@withContext null
                }
                if (!body.hasData) {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext null
                }
                // Only an exact "Y" gives true, so null, "y" or any other value gives false.
                var whiteList = "Y" == data.isWhitelist
                var member = "Y" == data.isMember

                var hasAvatar = "Y" == data.hasAvatar
                var avatar : MyMojiAvatar? = null
                AppLogger.logDebug(TAG, "data.avatar =  ${data.avatar}")
                data.avatar?.let {
                    // An empty or null id leaves avatar null even when hasAvatar is "Y". A null
                    // thumbnailUrl or fullBodyUrl with a valid id throws, and the whole call
                    // returns null through the catch below.
                    if (!it.id.isNullOrEmpty()) { // 確保 ID 不為空才開始存取資料
                        // 封裝 Domain Model
                        val serverAvatar = MyMojiAvatar(
                            id = it.id!!,
                            createdTime = Date((it.updatedTime ?: 0L) * 1000),
                            thumbnailImg = it.thumbnailUrl!!,
                            thumbnailMd5 = it.thumbnailMd5,
                            fullBodyImg = it.fullBodyUrl!!,
                            fullBodyMd5 = it.fullBodyMd5,
                            type = parseAvatarType(it.id),
                            status = MyMojiStatus.COMPLETED
                        )

                        // 2. 檔案下載與清單存取邏輯 (包含 IO 操作)
                        val customIds = CustomerParam.getUid()
                        val userDir = UserFileStore.getUserDir(context, customIds)
                        val smallFile = File(userDir, "${serverAvatar.id}_small.png")
                        val largeFile = File(userDir, "${serverAvatar.id}_large.png")

                        // 讀取目前本地端的快取清單
                        val currentList = getCachedAvatars().toMutableList()
                        // Only this one avatar is merged into the saved list and the other cached
                        // entries stay. getMyMojiTerms, by contrast, overwrites the whole list.
                        val existingIndex = currentList.indexOfFirst { it.id == serverAvatar.id }

                        if (existingIndex == -1) {
                            // --- 情況 A: 本地端根本沒有這個 ID -> 下載並新增 ---
                            AppLogger.logDebug(TAG, "本地端沒有Avatar ${serverAvatar.id}，開始新增")
                            currentList.add(serverAvatar)

                            // The list is saved before the downloads. If a download fails, the
                            // entry is still saved with its MD5, and the next call downloads it
                            // again through the file-exists branch.
                            saveAvatarList(currentList)
                            downloadFileNewScope(serverAvatar.thumbnailImg, smallFile.absolutePath)
                            downloadFileNewScope(serverAvatar.fullBodyImg, largeFile.absolutePath)
                        } else {
                            // --- 情況 B: 本地端已有資料 -> 比對 MD5 或時間後更新 ---
                            val existing = currentList[existingIndex]
                            // Only an MD5 or time change rewrites the saved list. Downloading a
                            // missing file again with the same MD5 does not rewrite it.
                            var needUpdate = false
                            // 檢查 MD5 是否變更
                            AppLogger.logDebug(TAG, "本地端有Avatar 檢查Avatar ${serverAvatar.id} 是否需要更新")
                            if (serverAvatar.thumbnailMd5 != existing.thumbnailMd5) {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 縮圖需要更新")
                                downloadFileNewScope(serverAvatar.thumbnailImg, smallFile.absolutePath)
                                needUpdate = true
                            } else if (!smallFile.exists()) {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 重新下載縮圖")
                                downloadFileNewScope(serverAvatar.thumbnailImg, smallFile.absolutePath)
                            }
                            if (serverAvatar.fullBodyMd5 != existing.fullBodyMd5) {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 全身圖需要更新")
                                downloadFileNewScope(serverAvatar.fullBodyImg, largeFile.absolutePath)
                                needUpdate = true
                            } else if (!largeFile.exists()) {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 重新下載全身圖")
                                downloadFileNewScope(serverAvatar.fullBodyImg, largeFile.absolutePath)
                            }
                            // 檢查更新時間是否有異動
                            if (serverAvatar.createdTime != existing.createdTime) {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 更新時間有異動")
                                needUpdate = true
                            }

                            if (needUpdate) {
                                currentList[existingIndex] = serverAvatar
                                saveAvatarList(currentList)
                                AppLogger.logDebug(TAG, "成功更新Avatar: ${serverAvatar.id}")
                            } else {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 無需更新")
                            }
                        }
                        val resultThumbnailImg = if (smallFile.exists()) Uri.fromFile(smallFile).toString() else serverAvatar.thumbnailImg
                        val resultFullBodyImg = if (largeFile.exists()) Uri.fromFile(largeFile).toString() else serverAvatar.fullBodyImg
                        // 3. 將回傳結果封裝為 Domain Model (使用本地路徑)
                        avatar = serverAvatar.copy(thumbnailImg = resultThumbnailImg, fullBodyImg = resultFullBodyImg)
                    }
                }
                // 3. 完成最終賦值
                AppLogger.logDebug(TAG, avatar.toString())
                // hasAvatar passes the server flag unchanged, so it can be true while avatar is
                // null.
                return@withContext MyMojiMemberData(
                    whiteList = whiteList,
                    member = member,
                    hasAvatar = hasAvatar,
                    avatar = avatar
                )
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            return@withContext null
        }
    }

    /**
     * This uses type MM003 and gives data.token only when hasData is set, otherwise null. A
     * general exception logs only its message.
     */
    override suspend fun getMyMojiAlert(): String? {
        return withContext(scope) {
            val terms = hashMapOf<String, String>()
            terms["token"] = CustomerParam.token
            terms["os"] = "android"
            terms["ver"] = CustomerParam.appVersion
            terms["type"] = "MM003"
            try {
                val response = apiService.updateMyMojiToken(terms)
                val body = response.body()
                val data = body?.app
                if (!response.isSuccessful || body == null || data == null) {
                    ApiResult.Exception("response is null")
                    return@withContext null
                }
                if (body.hasData) {
                    return@withContext data.token
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    ApiResult.Error(data.returnCode, data.errorMessage)
                    return@withContext null
                }
            }  catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged(TAG, e.message ?: "$e")
            }
            return@withContext null
        }
    }

    /**
     * This gives the triggered flag of the first matching user, or false when no user matches.
     */
    override suspend fun getMyMojiAvatar(): Boolean {
        return withContext(scope) {
            getCurrentUserData().firstOrNull()
                ?.let { userDao.isMymojiTriggered(it.id) } ?: run {
                AppLogger.logWarningTagged(TAG, "user data is null")
                false
            }
        }
    }

    /**
     * No network call is made. It sets the bind flag to true on every matching user row.
     */
    override suspend fun checkModelingStatus() {
        return withContext(scope) {
            getCurrentUserData().forEach {
                userDao.setDoMymojiBind(it.id, true)
            }
        }
    }

    /**
     * This uses type MM008. It gives true only for a successful response with a non-null body
     * whose isSuccess is set, and false on any exception.
     */
    override suspend fun cancelModeling(): Boolean {
        return withContext(scope) {
            var result = false
            val terms = hashMapOf<String, String>()
            terms["token"] = CustomerParam.token
            terms["os"] = "android"
            terms["ver"] = CustomerParam.appVersion
            terms["type"] = "MM008"
            try {
                val response = apiService.registerMyMoji(terms)
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    if (data.isSuccess) {
                        result = true
                    }
                }

            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            return@withContext result
        }
    }

    override suspend fun uploadMyMojiPic(
        customerId: String?,
        height: String?,
        gender: Gender?,
        image: ByteArray?
    ): Any? {
        return withContext(scope, UploadMyMojiPicCoroutine(customerId, height, gender, this, image))
    }

    /**
     * No "type" key is sent. A null contractList gives an empty contract list, not null.
     */
    override suspend fun confirmMyMojiPic(): ContractData? {
        return withContext(scope) {
            val terms = hashMapOf<String, String>()
            terms["token"] = CustomerParam.token
            terms["os"] = "android"
            terms["ver"] = CustomerParam.appVersion
            try {
                val response = apiService.queryCustomerContract(terms)
                val body = response.body()
                val data = body?.app
                if (!response.isSuccessful || body == null || data == null) {
                    AppLogger.logTagged(TAG, "response is null")
                    return@withContext null
                }
                if (body.hasData) {
                    val contracts = mutableListOf<Contract>()
                    data.contractList?.forEach {
                        contracts.add(
                            Contract(
                                projectDescription = it.projectDescription,
                                projectCode = it.projectCode,
                                promDescription = it.promDescription,
                                restrictionStartDate = it.restrictionStartDate,
                                restrictionEndDate = it.restrictionEndDate,
                                consentDescription = it.consentDescription,
                                projectSeqNumber = it.projectSeqNumber,
                                hasLetter = it.hasLetter,
                                contractDescription = it.contractDescription
                            )
                        )
                    }
                    return@withContext ContractData(
                        custExp = data.custExp,
                        contractList = contracts
                    )
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext null
                }
            } catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            return@withContext null
        }
    }

    override suspend fun fetchAvatarById(i: String?): Any? {
        return withContext(scope, UpdateAvatarCoroutine(i, this))
    }

    override suspend fun bindMyMoji() {
        return withContext(scope) {
            getCurrentUserData().forEach {
                userDao.setMymojiTriggered(it.id)
            }
        }
    }

    /**
     * This uses type MM007. On success, Success carries data.avatarId.
     */
    override suspend fun unbindMyMoji(): ApiResult<String> {
        return withContext(scope) {
            val terms = hashMapOf<String, String>()
            terms["token"] = CustomerParam.token
            terms["os"] = "android"
            terms["ver"] = CustomerParam.appVersion
            terms["type"] = "MM007"
            try {
                val response = apiService.agreeMyMojiTerms(terms)
                val body = response.body()
                val data = body?.app
                if (!response.isSuccessful || body == null || data == null) {
                    return@withContext ApiResult.Exception("response is null")
                }
                if (body.hasData) {
                    return@withContext ApiResult.Success(data.avatarId)
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext ApiResult.Error(data.returnCode, data.errorMessage)
                }
            }  catch (e: HttpException) {
                val msg = "httpCode(${e.code()}), ${e.message()}"
                AppLogger.logTagged(TAG, msg)
                return@withContext ApiResult.Exception(msg)
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                return@withContext ApiResult.Exception(e.message ?: "$e")
            }
        }
    }

    /**
     * This gives the decrypted phone. phone_no is used only when the login type is exactly
     * "manual", and sso_phone_no otherwise.
     */
    override suspend fun getMyMojiUploadUrl(): String? {
        return withContext(scope) {
            val sp = PreferenceHelper.getInstance(context)
            val phone = if ("manual" == sp.getString("thisLoginType")) {
                CustomerParam.decrypt(sp.getString("phone_no"))
            } else {
                CustomerParam.decrypt(sp.getString("sso_phone_no"))
            }
            phone
        }
    }

    override suspend fun agreeMyMojiTerms(
        token: String?,
        avatarId: String?
    ): Any? {
        return withContext(scope, ConfirmMyMojiPicCoroutine(token, avatarId, this))
    }

    /**
     * This uses Dispatchers.IO directly, which is the same dispatcher held in scope.
     */
    private suspend fun downloadFileNewScope(fileUrl: String?, path: String?): Any? {
        return withContext(Dispatchers.IO, DownloadImageCoroutine(fileUrl, this, path))
    }

    private suspend fun downloadFileInScope(modelId: String?, token: String?): String? {
        return withContext(scope, QueryModelingProgressCoroutine(modelId, token, this))
    }

    /**
     * "-1" gives DEFAULT, while "12" and non-numeric ids such as "abc" give MODEL. A
     * NumberFormatException is logged and not rethrown.
     */
    private fun parseAvatarType(id: String): AvatarType {
        var result = AvatarType.MODEL
        try {
            if (id.toInt() < 0) {
                result = AvatarType.DEFAULT
            }
        } catch (e: NumberFormatException) {
            AppLogger.logException(TAG, e)
        }
        return result
    }

    companion object {
        private const val TAG = "MemberRepository"
    }

    /**
     * This gives an empty list when no user matches or no JSON is stored. Reading uses only the
     * first matching user.
     */
    private fun getCachedAvatars(): List<MyMojiAvatar> {
        val userId = getCurrentUserData().firstOrNull()?.id ?: run {
            AppLogger.logWarningTagged(TAG, "user data is null")
            null
        }
        var avatarJson = userId?.let { id ->
            userDao.getAvatarListJson(id)
        }
        return avatarJson?.let { json ->
            val listType = object : TypeToken<List<MyMojiAvatar>>() {}.type
            gson.fromJson<List<MyMojiAvatar>>(json, listType)!!
        } ?: emptyList()
    }

    /**
     * Users are matched on decrypted phone values, so rows match when their plaintext numbers are
     * equal. Several rows may match: write methods update all of them and read methods use the
     * first. queryUsers returning null throws here.
     */
    private fun getCurrentUserData(): List<UserData> {
        val sp = PreferenceHelper.getInstance(context)
        val type = sp.getString("thisLoginType")
        // The sso number is used only when the login type equals LoginManager.DEFAULT_LOGIN_TYPE.
        // getMyMojiUploadUrl instead picks phone_no only for "manual".
        val mine = if (LoginManager.DEFAULT_LOGIN_TYPE == type) {
            sp.getString("sso_phone_no")
        } else {
            sp.getString("phone_no")
        }
        return userDao.queryUsers("","")!!.filter {
            CustomerParam.decrypt(it.phone) == CustomerParam.decrypt(mine)
        }
    }

    private suspend fun uploadAvatarFiles(newAvatarIds: List<String>, oldFiles: Array<File>?) {
        withContext(scope, DeleteUnusedImagesCoroutine(newAvatarIds, oldFiles))
    }

    /**
     * The same JSON is written to every matching user row, so getCachedAvatars gives the same list
     * whichever row comes first.
     */
    private fun saveAvatarList(avatars: List<MyMojiAvatar>) {
        val json = gson.toJson(avatars)
        AppLogger.logDebug(TAG, json)
        getCurrentUserData().forEach {
            userDao.setAvatarListJson(it.id, json)
        }
    }
}
