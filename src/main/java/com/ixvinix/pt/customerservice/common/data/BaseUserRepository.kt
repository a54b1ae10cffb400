package com.ixvinix.pt.customerservice.common.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.db.dao.UserDao
import com.ixvinix.pt.customerservice.models.UserData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A repository that also reads and writes the signed-in user's rows in the user table. The rows
 * are matched on the decrypted phone number of the current login (the manual number for the
 * "manual" login type, else the sso one).
 */
abstract class BaseUserRepository(
    protected val preferences: PreferenceHelper,
    protected val userDao: UserDao,
) : BaseRepository() {

    protected fun getCurrentUserData(): List<UserData> {
        val type = preferences.getString("thisLoginType")
        val mine = if ("manual" == type) {
            preferences.getString("phone_no")
        } else {
            preferences.getString("sso_phone_no")
        }
        return userDao.queryUsers("", "")?.filter {
            CustomerParam.decrypt(it.phoneNum) == CustomerParam.decrypt(mine)
        } ?: emptyList()
    }
}
