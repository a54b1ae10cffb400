/*
 * Backs the MyMoji member screens through public suspend methods that each switch to
 * Dispatchers.IO and send a map of token, os, app version and a type code to CustomerServiceApi. A
 * reply is accepted only when the HTTP call succeeded and both the body and its app payload are
 * present; it is then mapped to a domain model, an ApiResult or null, and every failure is logged.
 * Per-user state lives in the UserDao rows chosen by getCurrentUserData: two flags plus a JSON
 * copy of the avatar list. Avatar images are cached as <id>_small.png and <id>_large.png in the
 * user's UserFileStore directory. Both sync paths read the cached JSON, download images that are
 * new, changed by MD5 or missing on disk, and save the JSON. They then return avatars whose image
 * fields point to local file URIs when the files exist.
 */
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
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiUploadUrlData
import com.ixvinix.pt.customerservice.member.data.model.GetMyMojiDataResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request
import java.io.FileOutputStream
import java.io.IOException
import com.ixvinix.pt.customerservice.models.UserData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.UserFileStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import okhttp3.OkHttpClient
import java.io.File
import java.util.Date

/**
 * Keeps no state beyond the fields below. context is needed for preferences and the per-user image
 * directory, and userDao stores the flags and avatar JSON that the methods share.
 */
class MemberRepository(
    private val context: Context,
    private val apiService: CustomerServiceApi,
    internal val myMojiApiService: MyMojiApi,
    private val userDao: UserDao
): MyMojiRepository {

    /**
     * A dispatcher, not a CoroutineScope. Every withContext in this class uses it, so all DAO,
     * file and network work runs on the IO pool, including helper calls nested inside an IO block.
     */
    private val scope: CoroutineDispatcher = Dispatchers.IO
    /**
     * One Gson instance serves both the write in saveAvatarList and the read in getCachedAvatars,
     * so the stored JSON is read back with the same settings it was written with.
     */
    private val gson = Gson()
    /**
     * Used only by callDownloadFileNewScope for plain image GETs. Calls go through
     * FirebasePerfOkHttpClient.execute, which runs them synchronously on the calling IO thread.
     */
    private val httpClient = OkHttpClient()

    /**
     * Reads the bind flag of the first user row matching the logged-in phone. checkModelingStatus
     * sets this flag true, and a 16021 reply in getMyMojiTerms clears it. With no matching row the
     * method logs and returns false.
     */
    override suspend fun getMyMojiMemberData(): Boolean {
        return withContext(scope) {
            getCurrentUserData().firstOrNull()
                ?.let { userDao.isDoMymojiBind(it.rowId) } ?: run {
                    AppLogger.logWarningTagged(TAG, "user data is null")
                    false
                }
        }
    }

    /**
     * Sends type MM006 to getMyMojiTerms and returns the terms and privacy texts as MyMojiTerms.
     * Null comes back for a failed call, a missing body or payload, hasData false (return code and
     * message are logged), or any exception. Both catch blocks log and then fall through to the
     * final return.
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

                // One guard covers all three failure shapes. Past it, body and data are smart-cast
                // to non-null, so the hasData branch can read them without further checks.
                if (!response.isSuccessful || body == null || data == null) {
                    AppLogger.logTagged(TAG, "response is null")
                    return@withContext null
                }
                if (body.hasData) {
                    return@withContext MyMojiTerms(
                        data.terms,
                        data.privacy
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
     * Synchronises the avatar list. It sends type MM002 via getMyMojiData, builds model and
     * default avatars, prunes and downloads image files, saves the list JSON and returns
     * MyMojiAvatarData with local image URIs plus generatingIconURL. Any failure, hasData false or
     * exception yields null, except for return code 16021.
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
                // With hasData false the result stays null unless the return code is exactly
                // "16021". In that case the bind flag of every matching user row is set false, and
                // a MyMojiAvatarData with a null list, a null URL and true as its third value is
                // returned, so callers can tell this code apart from other errors.
                if (!body.hasData) {
                    var result: MyMojiAvatarData? = null
                    if (data.returnCode == "16021") {
                        // 清除本地邏輯
                        getCurrentUserData().forEach {
                            userDao.setDoMymojiBind(it.rowId, false)
                        }
                        result = MyMojiAvatarData(null, null, true)
                    }
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    return@withContext result
                }
                val generatingUrl = data.generatingIconURL
                val avatars = mutableListOf<MyMojiAvatar>()
                val newAvatars = mutableListOf<MyMojiAvatar>()

                // Model avatars below are sorted newest first and cut to 10. Default avatars are
                // sorted by their sort field ascending, cut to 2, and are always COMPLETED with a
                // null date. createdTime is taken as seconds, so 90 becomes Date(90000). Both
                // lists go into avatars, models first, so a reply with 15 models and 3 defaults
                // yields 12 entries.
                AppLogger.logDebug(TAG, "data.avatarList.size =  ${data.avatarList?.size}")
                AppLogger.logDebug(TAG, "data.defaultList.size =  ${data.defaultList?.size}")
                // modeling
                data.avatarList?.sortedWith(AvatarCreatedTimeComparator())?.take(10)
                    ?.forEach { avatar ->
                        var status = if (avatar.status == "2") {
                            MyMojiStatus.COMPLETED
                        } else {
                            // Status "2" needs no request. Any other status costs one
                            // queryModelingProgress call with the avatar's id and metaAvatarId,
                            // and these calls run one after another. The returned string maps "2"
                            // and "3" to GENERATING and "4" to COMPLETED. Anything else, including
                            // the null returned on any failure, maps to FAIL.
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
                                avatar.id,
                                Date(avatar.createdTime * 1000),
                                avatar.thumbnailUrl,
                                avatar.thumbnailMd5,
                                avatar.fullBodyUrl,
                                avatar.fullBodyMd5,
                                AvatarType.MODEL,
                                status
                            )
                        )
                    }
                // default
                data.defaultList?.sortedWith(DefaultAvatarSortComparator())?.take(2)?.forEach { avatar ->
                    avatars.add(
                        MyMojiAvatar(
                            avatar.id,
                            null,
                            avatar.thumbnailUrl,
                            avatar.thumbnailMd5,
                            avatar.fullBodyUrl,
                            avatar.fullBodyMd5,
                            AvatarType.DEFAULT,
                            MyMojiStatus.COMPLETED
                        )
                    )
                }

                // 2. 執行「本地端更新」邏輯 (先檔案，後資料庫)
                val avatarIds = avatars.map { it.id }
                // Files are listed and pruned before any download. Images of ids that left both
                // server lists are deleted, while the files of kept ids stay for the MD5 checks
                // below.
                val files = UserFileStore.INSTANCE.listUserFiles(context, CustomerParam.getUid())
                uploadAvatarFiles(avatarIds, files)

                // Must be read before saveAvatarList overwrites the JSON at the end. The
                // comparison runs against the list stored by the last sync, or against an empty
                // list when none is stored.
                val cachedAvatars = getCachedAvatars()
                // 3. 迭代比對與檔案下載 (IO 操作)
                val cachedMap = cachedAvatars.associateBy { it.id }
                // Each avatar is compared with its cached entry by id. The saved list is avatars,
                // holding remote URLs and MD5s, while the returned list is newAvatars, holding
                // local URIs where the files exist.
                avatars.forEach { avatar ->
                    val userDir = UserFileStore.INSTANCE.getUserDir(context, CustomerParam.getUid())
                    val smallFile = File(userDir, "${avatar.id}_small.png")
                    val largeFile = File(userDir, "${avatar.id}_large.png")
                    val cached = cachedMap[avatar.id]

                    // With no cached entry, both images are fetched. A failed download logs,
                    // deletes the target path and does not stop the loop.
                    if (cached == null) {
                        // 本地新增：下載儲存
                        downloadFileNewScope(avatar.thumbnailImg, smallFile.absolutePath)
                        downloadFileNewScope(avatar.fullBodyImg, largeFile.absolutePath)
                    } else {
                        // 本地更新：比對 MD5
                        AppLogger.logDebug(TAG, "本地端有Avatar 檢查Avatar ${avatar.id} 是否需要更新")
                        // A changed MD5 forces a download even when the file exists; an equal MD5
                        // triggers one only when the file is gone. Example: cached thumbnailMd5
                        // "a" and server "b" means a download, while "a" on both sides with the
                        // file present means nothing happens.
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
                    val resultFullBodyImg = if (largeFile.exists()) Uri.fromFile(largeFile).toString() else avatar.fullBodyImg
                    // 4. 處理最終回傳列表 (newAvatars) 與 Domain 物件封裝
                    newAvatars.add(avatar.copy(
                        avatar.id, avatar.updatedTime, resultThumbnailImg, avatar.thumbnailMd5,
                        resultFullBodyImg, avatar.fullBodyMd5, avatar.type, avatar.status
                    ))
                }
                // 5. 最後一步：存入資料庫
                saveAvatarList(avatars)
                // 6. 封裝最終回傳結果
                return@withContext MyMojiAvatarData(
                    newAvatars,
                    generatingUrl,
                    false
                )
            } catch (e: HttpException) {
                // Any exception, including one from the DAO, Gson or file steps, aborts the whole
                // sync and returns null. Images already written stay on disk, but the JSON is not
                // saved.
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
            return@withContext null
        }
    }

    /**
     * Sends type MM004 to checkMyMojiModelingAvailable and wraps the outcome in ApiResult. hasData
     * true gives Success with a ModelingCheck built from the payload, and hasData false gives
     * Error with the server return code and message. A missing body or payload, an HTTP error (the
     * text holds the code) or any other exception gives Exception.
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
                        data.available,
                        data.myMojiReturnCode,
                        data.title,
                        data.description,
                        data.buttonText,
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
                // Falls back to the exception's toString when it has no message, so the Exception
                // result never carries a null text.
                return@withContext ApiResult.Exception(e.message ?: "$e")
            }
        }
    }

    /**
     * Sends type MM001 to getMyMojiWhiteList and returns MyMojiMemberData with three "Y" flags.
     * When the payload has an avatar with a non-blank id, that avatar is also synced into the
     * cached list and returned pointing at local files. A failed call, missing payload, hasData
     * false or any exception yields null.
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
                // Each flag is true only for exactly "Y"; "N", lowercase "y" or null all give
                // false.
                var whiteList = "Y" == data.isWhitelist
                var member = "Y" == data.isMember

                var hasAvatar = "Y" == data.hasAvatar
                var avatar : MyMojiAvatar? = null
                AppLogger.logDebug(TAG, "data.avatar =  ${data.avatar}")
                data.avatar?.let {
                    // Past this check, thumbnailUrl and fullBodyUrl are force-unwrapped, so a null
                    // URL throws and the outer catch turns the whole result into null. A null
                    // updatedTime becomes Date(0), and parseAvatarType marks negative numeric ids
                    // as DEFAULT.
                    if (!it.id.isNullOrEmpty()) { // 確保 ID 不為空才開始存取資料
                        // 封裝 Domain Model
                        val serverAvatar = MyMojiAvatar(
                            it.id!!,
                            Date((it.updatedTime ?: 0L) * 1000),
                            it.thumbnailUrl!!,
                            it.thumbnailMd5,
                            it.fullBodyUrl!!,
                            it.fullBodyMd5,
                            parseAvatarType(it.id),
                            MyMojiStatus.COMPLETED
                        )

                        // 2. 檔案下載與清單存取邏輯 (包含 IO 操作)
                        val customIds = CustomerParam.getUid()
                        val userDir = UserFileStore.INSTANCE.getUserDir(context, customIds)
                        val smallFile = File(userDir, "${serverAvatar.id}_small.png")
                        val largeFile = File(userDir, "${serverAvatar.id}_large.png")

                        // 讀取目前本地端的快取清單
                        val currentList = getCachedAvatars().toMutableList()
                        // indexOfFirst gives -1 when no cached entry has this id, which selects
                        // the add branch.
                        val existingIndex = currentList.indexOfFirst { it.id == serverAvatar.id }

                        // The list is saved before the downloads, so it records the avatar even if
                        // they fail. The next call then finds equal MD5s and re-downloads only the
                        // missing files.
                        if (existingIndex == -1) {
                            // --- 情況 A: 本地端根本沒有這個 ID -> 下載並新增 ---
                            AppLogger.logDebug(TAG, "本地端沒有Avatar ${serverAvatar.id}，開始新增")
                            currentList.add(serverAvatar)

                            saveAvatarList(currentList)
                            downloadFileNewScope(serverAvatar.thumbnailImg, smallFile.absolutePath)
                            downloadFileNewScope(serverAvatar.fullBodyImg, largeFile.absolutePath)
                        } else {
                            // --- 情況 B: 本地端已有資料 -> 比對 MD5 或時間後更新 ---
                            val existing = currentList[existingIndex]
                            // Set only by an MD5 or updatedTime change. A file that is merely
                            // missing is re-downloaded without rewriting the list.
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
                            if (serverAvatar.updatedTime != existing.updatedTime) {
                                AppLogger.logDebug(TAG, "Avatar ${serverAvatar.id} 更新時間有異動")
                                needUpdate = true
                            }

                            // Replacing the entry in place keeps every other cached avatar,
                            // whereas getMyMojiTerms saves the full server list.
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
                        avatar = serverAvatar.copy(serverAvatar.id, serverAvatar.updatedTime, resultThumbnailImg, serverAvatar.thumbnailMd5, resultFullBodyImg, serverAvatar.fullBodyMd5, serverAvatar.type, serverAvatar.status)
                    }
                }
                // 3. 完成最終賦值
                AppLogger.logDebug(TAG, avatar.toString())
                // avatar stays null when the payload has no avatar or a blank id, whatever
                // hasAvatar says, since that flag comes straight from the payload.
                return@withContext MyMojiMemberData(
                    whiteList,
                    member,
                    hasAvatar,
                    avatar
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
     * Sends type MM003 to updateMyMojiToken and returns the payload's token when hasData is true;
     * every other outcome returns null. Exceptions other than HttpException are logged by message
     * only.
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
                    ApiResult.Exception<String>("response is null")
                    return@withContext null
                }
                if (body.hasData) {
                    return@withContext data.token
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMessage}")
                    ApiResult.Error<String>(data.returnCode, data.errorMessage)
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
     * Reads the triggered flag of the first matching user row, which bindMyMoji sets; returns
     * false when no row matches.
     */
    override suspend fun getMyMojiAvatar(): Boolean {
        return withContext(scope) {
            getCurrentUserData().firstOrNull()
                ?.let { userDao.isMymojiTriggered(it.rowId) } ?: run {
                AppLogger.logWarningTagged(TAG, "user data is null")
                false
            }
        }
    }

    /**
     * Makes no network call. It sets the bind flag true on every matching user row, and
     * getMyMojiMemberData later reads that flag.
     */
    override suspend fun checkModelingStatus() {
        return withContext(scope) {
            getCurrentUserData().forEach {
                userDao.setDoMymojiBind(it.rowId, true)
            }
        }
    }

    /**
     * Sends type MM008 to registerMyMoji. Returns true only when the call succeeded, a body came
     * back and its isSuccess is true; hasData is not checked, and any failure or exception leaves
     * false.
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

    /**
     * Null customerId and height become empty strings. gender and image are force-unwrapped, so a
     * null there throws out of this method instead of becoming an ApiResult.
     * uploadMyMojiPicCoroutine does the work.
     */
    override suspend fun uploadMyMojiPic(
        customerId: String?,
        height: String?,
        gender: Gender?,
        image: ByteArray?
    ): ApiResult<MyMojiUploadUrlData> {
        return withContext(scope) { uploadMyMojiPicCoroutine(customerId.orEmpty(), height.orEmpty(), gender!!, image!!) }
    }

    /**
     * Calls queryCustomerContract with no type entry and maps each contractList entry to a
     * Contract in server order. A null contractList gives ContractData with an empty list.
     * Failure, hasData false or an exception yields null.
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
                                it.projectDescription,
                                it.projectCode,
                                it.promDescription,
                                it.restrictionStartDate,
                                it.restrictionEndDate,
                                it.consentDescription,
                                it.projectSeqNumber,
                                it.hasLetter,
                                it.contractDescription
                            )
                        )
                    }
                    return@withContext ContractData(
                        data.custExp,
                        contracts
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

    /**
     * A null i is sent as an empty avatarId. updateAvatar performs the MM011 request and catches
     * its own errors, so the ApiResult covers all outcomes.
     */
    override suspend fun fetchAvatarById(i: String?): ApiResult<Boolean> {
        return withContext(scope) { updateAvatar(i.orEmpty()) }
    }

    /**
     * Local only: sets the triggered flag on every matching user row, which getMyMojiAvatar reads.
     */
    override suspend fun bindMyMoji() {
        return withContext(scope) {
            getCurrentUserData().forEach {
                userDao.setMymojiTriggered(it.rowId)
            }
        }
    }

    /**
     * Sends type MM007 to agreeMyMojiTerms. Success carries the payload's avatarId and Error
     * carries the return code and message. A missing reply or a thrown error gives Exception, with
     * the same texts as getContractData.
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
     * Local only: decrypts the stored phone number, taking phone_no when thisLoginType is "manual"
     * and sso_phone_no for any other value, null included.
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

    /**
     * Null token or avatarId become empty strings before confirmMyMojiPicCoroutine runs.
     */
    override suspend fun agreeMyMojiTerms(
        token: String?,
        avatarId: String?
    ): ApiResult<Boolean?> {
        return withContext(scope) { confirmMyMojiPicCoroutine(token.orEmpty(), avatarId.orEmpty()) }
    }

    /**
     * Returns Any? because it passes through the Unit of callDownloadFileNewScope. Callers ignore
     * the value, and download errors never reach them.
     */
    private suspend fun downloadFileNewScope(fileUrl: String?, path: String?): Any? {
        return withContext(Dispatchers.IO) { callDownloadFileNewScope(fileUrl.orEmpty(), path.orEmpty()) }
    }

    /**
     * The second argument is forwarded as metaAvatarId, and getMyMojiTerms passes each avatar's
     * metaAvatarId here. Returns the status string or null.
     */
    private suspend fun downloadFileInScope(modelId: String?, token: String?): String? {
        return withContext(scope) { queryModelingProgress(modelId.orEmpty(), token.orEmpty()) }
    }

    /**
     * Any id that parses to a negative Int is DEFAULT, and everything else is MODEL. For example,
     * "-3" gives DEFAULT and "12" gives MODEL. "abc", or a number beyond Int range, logs a
     * NumberFormatException and stays MODEL.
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

    /**
     * Downloads url to targetPath synchronously. A non-success reply closes the response and
     * throws an IOException, which this method's own catch handles like any other failure: it logs
     * and deletes targetPath. So a failed re-download also removes the earlier copy. A null body
     * writes nothing and deletes nothing.
     */
    private suspend fun callDownloadFileNewScope(url: String, targetPath: String) {
        try {
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            if (!response.isSuccessful) {
                response.close()
                throw IOException(
                    "下載失敗，HTTP狀態碼: ${response.code}"
                )
            }

            // mkdirs creates the user directory on first use, and FileOutputStream truncates an
            // existing file. Both streams are closed by use even if copying fails.
            response.body?.let { body ->
                File(targetPath).apply { parentFile?.mkdirs() }.also{ targetFile ->
                    FileOutputStream(targetFile).use { fileOutputStream ->
                        body.byteStream().use { inputStream ->
                            inputStream.copyTo(fileOutputStream)
                        }
                    }
                }

                AppLogger.logDebug(
                    "MemberRepository",
                    "成功下載圖片: $targetPath"
                )
            }
        } catch (e: Exception) {
            AppLogger.logTagged(
                "MemberRepository",
                "下載圖片失敗: $url, ${e.message}"
            )
            File(targetPath).delete()
        }
    }

    /**
     * Sends type MM005 with both ids and returns the payload's status string when hasData is true.
     * Every failure is logged and becomes null rather than an exception.
     */
    suspend fun queryModelingProgress(
        avatarId: String,
        metaAvatarId: String
    ): String? {
        return try {
            // The token comes from CustomerParam.token here, whereas getMyMojiData takes it
            // as a parameter.
            val requestBody =
                hashMapOf(
                    "token" to CustomerParam.token,
                    "os" to "android",
                    "ver" to CustomerParam.appVersion,
                    "type" to "MM005",
                    "avatarId" to avatarId,
                    "metaAvatarId" to metaAvatarId
                )
            val response = apiService.queryMyMojiModelingProgress(requestBody)
            val parsedResponse = response.body()
            val app = parsedResponse?.app
            if (response.isSuccessful && parsedResponse != null && app != null) {
                if (parsedResponse.hasData) {
                    app.status
                } else {
                    AppLogger.logWarningTagged(
                        "MemberRepository",
                        "return code = ${app.returnCode}, error msg = ${app.errorMessage}"
                    )
                    null
                }
            } else {
                AppLogger.logTagged("MemberRepository", "response is null")
                null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(
                "MemberRepository",
                "httpCode(${e.code()}), ${e.message()}"
            )
            null
        } catch (e: Exception) {
            AppLogger.logException("MemberRepository", e)
            null
        }
    }

    class DefaultAvatarSortComparator: Comparator<GetMyMojiDataResponse.DefaultAvatar> {
        override fun compare(
            first: GetMyMojiDataResponse.DefaultAvatar,
            second: GetMyMojiDataResponse.DefaultAvatar
        ): Int {
            // Sorts ascending by sort. sortedWith is stable, so defaults with equal sort values
            // keep the server's order.
            return compareValues(first.sort, second.sort)
        }
    }

    // Newest avatars first
    class AvatarCreatedTimeComparator: Comparator<GetMyMojiDataResponse.Avatar> {
        override fun compare(
            first: GetMyMojiDataResponse.Avatar,
            second: GetMyMojiDataResponse.Avatar
        ): Int {
            // Arguments are swapped to get descending order, so createdTime 200 sorts before 100.
            return compareValues(second.createdTime, first.createdTime)
        }
    }

    // Deletes cached avatar images whose id is not in the given list
    private suspend fun deleteUnusedImages(
        defaultAvatarIds: List<String>,
        files: Array<File>?
    ) {
        try {
            // An empty id list returns early, so a server reply with no avatars never clears the
            // cache. An empty or null file array likewise means there is nothing to do.
            if (defaultAvatarIds.isEmpty() || files.isNullOrEmpty()) { return }
            val filesToRemove = mutableListOf<File>()
            for (file in files) {
                val filename = file.name
                // Only names ending in _small.png or _large.png yield an id; for example,
                // "42_large.png" gives "42". Other files are never removed.
                val id = when {
                    filename.endsWith("_small.png") -> filename.removeSuffix("_small.png")
                    filename.endsWith("_large.png") -> filename.removeSuffix("_large.png")
                    else -> null
                }
                AppLogger.logDebug(
                    "MemberRepository",
                    "filename = $filename, id = $id"
                )
                id?.let { id ->
                    if (!defaultAvatarIds.contains(id)) {
                        AppLogger.logDebug(
                            "MemberRepository",
                            "to be remove = $filename, id = $id"
                        )
                        filesToRemove.add(file)
                    }
                }
            }
            // Deletion runs after the scan. Any exception is logged and swallowed, so callers
            // carry on with whatever files remain.
            filesToRemove.forEach { file ->
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            AppLogger.logException("MemberRepository", e)
        }
    }

    /**
     * Sends type MM011 with avatarId to updateMyMojiAvatar. Success(true) needs a successful call,
     * a body with an app payload, and isSuccess true; hasData is not checked. isSuccess false
     * gives Error with the return code and message, and every other case gives Exception, so this
     * never throws.
     */
    private suspend fun updateAvatar(avatarId: String): ApiResult<Boolean> {
        return try {
            val requestBody =
                hashMapOf<String, String>().apply {
                    put("token", CustomerParam.token)
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("type", "MM011")
                    put("avatarId", avatarId)
                }
            val response = apiService.updateMyMojiAvatar(requestBody)
            val parsedResponse = response.body()
            val app = parsedResponse?.app
            if (response.isSuccessful && parsedResponse != null && app != null) {
                if (parsedResponse.isSuccess) {
                    ApiResult.Success(true)
                } else {
                    AppLogger.logWarningTagged(
                        "MemberRepository",
                        "return code = ${app.returnCode}, error msg = ${app.errorMessage}"
                    )
                    ApiResult.Error(app.returnCode, app.errorMessage)
                }
            } else {
                ApiResult.Exception("response is null")
            }
        } catch (e: HttpException) {
            val errorMsg = "httpCode(${e.code()}), ${e.message()}"
            AppLogger.logTagged("MemberRepository", errorMsg)
            ApiResult.Exception(errorMsg)
        } catch (e: Exception) {
            val errorMsg = e.message ?: e.toString()
            AppLogger.logTagged("MemberRepository", errorMsg)
            ApiResult.Exception(errorMsg)
        }
    }

    companion object {
        private const val TAG = "MemberRepository"
    }

    /**
     * Reads the avatar JSON of the first matching user row; no row or no stored JSON gives an
     * empty list. A stored JSON literal null makes fromJson return null, and the !! then throws to
     * the caller.
     */
    private fun getCachedAvatars(): List<MyMojiAvatar> {
        val userId = getCurrentUserData().firstOrNull()?.rowId ?: run {
            AppLogger.logWarningTagged(TAG, "user data is null")
            null
        }
        var avatarJson = userId?.let { id ->
            userDao.getAvatarListJson(id)
        }
        return avatarJson?.let { json ->
            val listType = object : TypeToken<List<MyMojiAvatar>>() {}.type
            // The anonymous TypeToken subclass keeps the List<MyMojiAvatar> element type, so Gson
            // builds MyMojiAvatar objects rather than generic maps.
            gson.fromJson<List<MyMojiAvatar>>(json, listType)!!
        } ?: emptyList()
    }

    /**
     * Returns every user row whose decrypted phone equals the decrypted number chosen below.
     * Several rows can match, which is why the setters loop over all of them and the getters take
     * the first. A null from queryUsers throws through the !!.
     */
    private fun getCurrentUserData(): List<UserData> {
        val sp = PreferenceHelper.getInstance(context)
        val type = sp.getString("thisLoginType")
        // The sso number is used only when the login type equals LoginManager.defaultLoginType.
        // getMyMojiUploadUrl instead picks phone_no only for "manual".
        val mine = if (LoginManager.defaultLoginType == type) {
            sp.getString("sso_phone_no")
        } else {
            sp.getString("phone_no")
        }
        return userDao.queryUsers("","")!!.filter {
            CustomerParam.decrypt(it.phoneNum) == CustomerParam.decrypt(mine)
        }
    }

    /**
     * Only removes files: it runs deleteUnusedImages with the given ids and file array on the IO
     * dispatcher.
     */
    private suspend fun uploadAvatarFiles(newAvatarIds: List<String>, oldFiles: Array<File>?) {
        withContext(scope) { deleteUnusedImages(newAvatarIds, oldFiles) }
    }

    /**
     * Serialises the whole list once and writes the same JSON to every matching user row,
     * replacing what was stored. The full JSON is also logged.
     */
    private fun saveAvatarList(avatars: List<MyMojiAvatar>) {
        val json = gson.toJson(avatars)
        AppLogger.logDebug(TAG, json)
        getCurrentUserData().forEach {
            userDao.setAvatarListJson(it.rowId, json)
        }
    }
}
