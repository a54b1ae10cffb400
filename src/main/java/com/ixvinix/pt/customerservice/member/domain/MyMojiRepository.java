/*
 * Contract for the member avatar data source: it has queries for member, avatar, terms, contract,
 * alert and modeling data, and commands to upload and confirm a picture, bind or unbind, cancel
 * modeling and agree to terms. Every method takes a je.d_2 named $completion as its last argument
 * and returns java.lang.Object. The concrete result type is therefore fixed only by the
 * implementation, and callers must cast it. The interface itself holds no state and imposes no
 * call order.
 */
package com.ixvinix.pt.customerservice.member.domain;

public interface MyMojiRepository {

    public abstract java.lang.Object getMyMojiMemberData(@org.jetbrains.annotations.NotNull()
                                                         je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getMyMojiAvatarData(@org.jetbrains.annotations.NotNull()
                                                         je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getMyMojiTerms(@org.jetbrains.annotations.NotNull()
                                                    je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getContractData(@org.jetbrains.annotations.NotNull()
                                                     je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getModelingCheck(@org.jetbrains.annotations.NotNull()
                                                      je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getMyMojiAlert(@org.jetbrains.annotations.NotNull()
                                                    je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getMyMojiAvatar(@org.jetbrains.annotations.NotNull()
                                                     je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object checkModelingStatus(@org.jetbrains.annotations.NotNull()
                                                         je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object cancelModeling(@org.jetbrains.annotations.NotNull()
                                                    je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object uploadMyMojiPic(@org.jetbrains.annotations.NotNull()
                                                     java.lang.String fileName, @org.jetbrains.annotations.NotNull()
                                                             java.lang.String contentType, @org.jetbrains.annotations.NotNull()
                                                             com.ixvinix.pt.customerservice.member.domain.model.Gender gender, @org.jetbrains.annotations.NotNull()
                                                             byte[] byteArray, @org.jetbrains.annotations.NotNull()
                                                             je.d_2 $completion);

    /**
     * Takes no argument besides $completion, so the caller passes nothing that names which upload
     * it applies to.
     */
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object confirmMyMojiPic(@org.jetbrains.annotations.NotNull()
                                                      je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object fetchAvatarById(@org.jetbrains.annotations.NotNull()
                                                     java.lang.String id, @org.jetbrains.annotations.NotNull()
                                                     je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object bindMyMoji(@org.jetbrains.annotations.NotNull()
                                                je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object unbindMyMoji(@org.jetbrains.annotations.NotNull()
                                                  je.d_2 $completion);

    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getMyMojiUploadUrl(@org.jetbrains.annotations.NotNull()
                                                        je.d_2 $completion);

    /**
     * The two URL parameters match the two getters of MyMojiTerms, so a MyMojiTerms instance can
     * supply them through getTermOfUseURL and getTermOfPrivacyURL.
     */
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object agreeMyMojiTerms(@org.jetbrains.annotations.NotNull()
                                                      java.lang.String termOfUseURL, @org.jetbrains.annotations.NotNull()
                                                              java.lang.String termOfPrivacyURL, @org.jetbrains.annotations.NotNull()
                                                              je.d_2 $completion);
}
