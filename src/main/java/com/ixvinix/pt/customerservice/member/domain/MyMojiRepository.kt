/*
 * Suspending MyMoji calls for the member area: member, avatar and terms lookups, contract and
 * modelling checks, cancelling modelling, picture upload and confirm, binding and unbinding, and
 * agreeing to terms. Results come back in four forms: a bare Boolean, a nullable model or string,
 * an ApiResult wrapper, or nothing at all. Callers must handle each form separately. The interface
 * itself sets no order between the calls.
 */
package com.ixvinix.pt.customerservice.member.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.member.domain.model.ContractData
import com.ixvinix.pt.customerservice.member.domain.model.Gender
import com.ixvinix.pt.customerservice.member.domain.model.ModelingCheck
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatarData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiMemberData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiTerms
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiUploadUrlData

/**
 * Kotlin form of MyMojiRepository.java (its implementer MemberRepository and MemberViewModel use
 * the suspend functions and the result types below).
 */
interface MyMojiRepository {

    suspend fun getMyMojiMemberData(): Boolean

    suspend fun getMyMojiAvatarData(): MyMojiTerms?

    suspend fun getMyMojiTerms(): MyMojiAvatarData?

    suspend fun getContractData(): ApiResult<ModelingCheck>

    suspend fun getModelingCheck(): MyMojiMemberData?

    suspend fun getMyMojiAlert(): String?

    suspend fun getMyMojiAvatar(): Boolean

    /**
     * Returns Unit, so whatever the check finds has to reach callers by some means other than the
     * return value.
     */
    suspend fun checkModelingStatus()

    /**
     * The Boolean is the only outcome of the cancel, so no error detail comes back with it.
     */
    suspend fun cancelModeling(): Boolean

    /**
     * The gender is passed as the enum itself, and Gender.getCode yields 2 or 3 for it.
     */
    suspend fun uploadMyMojiPic(customerId: String?, height: String?, gender: Gender?, image: ByteArray?): ApiResult<MyMojiUploadUrlData>

    suspend fun confirmMyMojiPic(): ContractData?

    suspend fun fetchAvatarById(i: String?): ApiResult<Boolean>

    /**
     * Returns Unit, so success or failure of the binding is not visible from this call.
     */
    suspend fun bindMyMoji()

    suspend fun unbindMyMoji(): ApiResult<String>

    /**
     * Nullable, so callers must handle a missing URL.
     */
    suspend fun getMyMojiUploadUrl(): String?

    suspend fun agreeMyMojiTerms(token: String?, avatarId: String?): ApiResult<Boolean?>
}
