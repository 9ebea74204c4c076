/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * the annotations; a method's path, field names and reply type are the whole contract. Endpoints
 * are grouped by path prefix: user, task, reward, complaint, money, meal, merchant, common,
 * spread, game, im, pet, sign, browse, weal, coin and wall. Each method returns an RxJava
 * Observable of ResponseEntity, and paged lists take either a page number or an updateTime value.
 */
package com.solraro.ys.ran.network;

import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.update.DownloadApkInfo;
import com.solraro.ys.ran.custom.view.applet.AppletModel;
import com.solraro.ys.ran.model.ActivityRoomModel;
import com.solraro.ys.ran.model.AwardClockModel;
import com.solraro.ys.ran.model.BalanceEntity;
import com.solraro.ys.ran.model.BindNiUrEntity;
import com.solraro.ys.ran.model.CatActModel;
import com.solraro.ys.ran.model.CatInfoResultEntity;
import com.solraro.ys.ran.model.CatPetModel;
import com.solraro.ys.ran.model.ComplainInfoEntity;
import com.solraro.ys.ran.model.ComplainInfoMerchantEntity;
import com.solraro.ys.ran.model.ComplaintListEntity;
import com.solraro.ys.ran.model.ComplaintRecordEntity;
import com.solraro.ys.ran.model.ConditionEntity;
import com.solraro.ys.ran.model.EarnedRankEntity;
import com.solraro.ys.ran.model.ExtensionInfoEntity;
import com.solraro.ys.ran.model.FollowMyEntity;
import com.solraro.ys.ran.model.HomeBannerEntity;
import com.solraro.ys.ran.model.HotfixModel;
import com.solraro.ys.ran.model.InvitationRecordEntity;
import com.solraro.ys.ran.model.InvitationRewardEntity;
import com.solraro.ys.ran.model.InvitationStatisticsEntity;
import com.solraro.ys.ran.model.KittenOrderModel;
import com.solraro.ys.ran.model.KittenPurchaseEntity;
import com.solraro.ys.ran.model.KittenTransactionEntity;
import com.solraro.ys.ran.model.MealBalanceEntity;
import com.solraro.ys.ran.model.MealChiDetailEntity;
import com.solraro.ys.ran.model.MealDetailEntity;
import com.solraro.ys.ran.model.MealPackageEntity;
import com.solraro.ys.ran.model.MediaBrowseEntity;
import com.solraro.ys.ran.model.MerchantResult;
import com.solraro.ys.ran.model.MerchantsGuestResultEntity;
import com.solraro.ys.ran.model.MyKittenPurchaseOrderEntity;
import com.solraro.ys.ran.model.MyPackageDataEntity;
import com.solraro.ys.ran.model.NumPriceEntity;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.PackageRecordEntity;
import com.solraro.ys.ran.model.PayBalanceEntity;
import com.solraro.ys.ran.model.PersonalHomepageEntity;
import com.solraro.ys.ran.model.PersonalResult;
import com.solraro.ys.ran.model.PersonalRewardEntity;
import com.solraro.ys.ran.model.PetDynamicEntity;
import com.solraro.ys.ran.model.PosterInfoEntity;
import com.solraro.ys.ran.model.RealInfoEntity;
import com.solraro.ys.ran.model.RecommendRewardEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.model.RewardInfoEntity;
import com.solraro.ys.ran.model.RewardListEntity;
import com.solraro.ys.ran.model.RewardMyEntity;
import com.solraro.ys.ran.model.RewardSurplusEntity;
import com.solraro.ys.ran.model.RewardTaskListEntity;
import com.solraro.ys.ran.model.ScreenAdvertisementEntity;
import com.solraro.ys.ran.model.SignInStatisticsEntity;
import com.solraro.ys.ran.model.SpreadEranModel;
import com.solraro.ys.ran.model.SystemAdviceEntity;
import com.solraro.ys.ran.model.TaskCategoryType;
import com.solraro.ys.ran.model.TaskInfoEntity;
import com.solraro.ys.ran.model.TaskListModel;
import com.solraro.ys.ran.model.TaskMerchantEntity;
import com.solraro.ys.ran.model.TopRewardEntity;
import com.solraro.ys.ran.model.TurnoverEntity;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.UserIdConditionEntity;
import com.solraro.ys.ran.model.UserLevelEntity;
import com.solraro.ys.ran.model.UserLevelIntegralEntity;
import com.solraro.ys.ran.model.UserRelationEntity;
import com.solraro.ys.ran.model.WelfareInfoResultEntity;
import com.solraro.ys.ran.model.WithdrawAccountEntity;
import com.solraro.ys.ran.model.cash.CashPageModel;
import com.solraro.ys.ran.model.coin.CoinExchangeModel;
import com.solraro.ys.ran.model.coin.CoinGiveModel;
import com.solraro.ys.ran.model.coin.CoinHistoryModel;
import com.solraro.ys.ran.model.coin.CoinMyModel;
import com.solraro.ys.ran.model.coin.CoinPeopleModel;
import com.solraro.ys.ran.model.coin.CoinRewardModel;
import com.solraro.ys.ran.model.coin.CoinTurnModel;
import com.solraro.ys.ran.model.meal.MealTimeDetailModel;
import com.solraro.ys.ran.model.meal.MealTimeListModel;
import com.solraro.ys.ran.model.money.MoneyOutPageModel;
import com.solraro.ys.ran.model.pet.CatLevelModel;
import com.solraro.ys.ran.model.pet.ExperienceModel;
import com.solraro.ys.ran.model.pet.PetExperienceModel;
import com.solraro.ys.ran.model.pet.PetMySellModel;
import com.solraro.ys.ran.model.pet.PetSellDetail;
import com.solraro.ys.ran.model.pet.PetSellListModel;
import com.solraro.ys.ran.model.pet.PetTimeModel;
import com.solraro.ys.ran.model.pet.PetTokenModel;
import com.solraro.ys.ran.model.pet.PetTokenRecordModel;
import com.solraro.ys.ran.model.pet.SellType;
import com.solraro.ys.ran.model.profit.BrowseReleaseEntity;
import com.solraro.ys.ran.model.profit.ProfitBrowseDetail;
import com.solraro.ys.ran.model.profit.ProfitBrowseModel;
import com.solraro.ys.ran.model.profit.ProfitHistoryData;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.model.profit.ProfitMangerModel;
import com.solraro.ys.ran.model.profit.ProfitReleaseDetail;
import com.solraro.ys.ran.model.push.PushDiscoverReward;
import com.solraro.ys.ran.model.reward.RewardAttentionEntity;
import com.solraro.ys.ran.model.reward.RewardRateVipModel;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.model.reward.RewardSelectData;
import com.solraro.ys.ran.model.reward.WealRecordModel;
import com.solraro.ys.ran.model.shop.ShopScoreModel;
import com.solraro.ys.ran.model.wall.WallListModel;
import com.solraro.ys.ran.model.wall.WallPageModel;
import com.solraro.ys.ran.model.weal.MyUserNewsModel;
import com.solraro.ys.ran.model.weal.WealComPraNum;
import com.solraro.ys.ran.model.weal.WealCommentModel;
import com.solraro.ys.ran.model.weal.WealCommentPraiseModel;
import com.solraro.ys.ran.model.weal.WealDetailModel;
import com.solraro.ys.ran.model.weal.WealDiscoverModel;
import com.solraro.ys.ran.model.weal.WealFbPageModel;
import com.solraro.ys.ran.model.weal.WealHomeModel;
import com.solraro.ys.ran.model.weal.WealListModel;
import com.solraro.ys.ran.model.weal.WealSelectData;
import com.solraro.ys.ran.model.weal.WealSubModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Paths are "<group>/<method>", POST form calls (JSON body where a model is sent).
/**
 * Retrofit interface behind HttpApi. Every call is a POST to "<group>/<method>" under the api domain;
 * calls with parameters send them as form fields named like the Java parameters, and the model bodies
 * (reward, task, complaint, crash, idea, report) go as JSON. Each reply is the {status, msg, data}
 * envelope, with data parsed into the model the consuming presenter reads.
 */
public interface ServiceApi {

    @FormUrlEncoded
    @POST("user/sendMsgByPhone")
    Observable<ResponseEntity<String>> sendMsgByPhone(@Field("phoneNo") String phoneNo, @Field("type") int type);

    /**
     * All four values are Strings, and Retrofit leaves out any field whose value is null. A login
     * with null code and token therefore sends only account and password.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseEntity<UserEntity.UserLoginEntity>> login(@Field("account") String account, @Field("password") String password, @Field("code") String code, @Field("token") String token);

    /**
     * The data is typed Object, so no model comes back. A null recommendId is left out of the form
     * entirely rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<ResponseEntity<Object>> register(@Field("phoneNo") String phoneNo, @Field("recommendId") String recommendId, @Field("password") String password, @Field("msgCode") String msgCode, @Field("code") String code, @Field("token") String token);

    /**
     * Takes only a code and replies with the same UserLoginEntity as login, so its result can go
     * down the same handling.
     */
    @FormUrlEncoded
    @POST("user/getWechatInfo")
    Observable<ResponseEntity<UserEntity.UserLoginEntity>> getWechatInfo(@Field("code") String code);

    /**
     * The reply data is a String here, while changePwd and changePwdByNoOld type their data as
     * Object.
     */
    @FormUrlEncoded
    @POST("user/resetPwd")
    Observable<ResponseEntity<String>> resetPwd(@Field("phoneNo") String phoneNo, @Field("resetPwd") String resetPwd, @Field("msgCode") String msgCode);

    @POST("user/logout")
    Observable<ResponseEntity<Object>> logout();

    /**
     * Mixes String fields with an int type. The int is always sent, since a primitive cannot be
     * null, while any null String is dropped.
     */
    @FormUrlEncoded
    @POST("user/registerByThirdParty")
    Observable<ResponseEntity<UserEntity.UserLoginEntity>> registerByThirdParty(@Field("uid") String uid, @Field("phoneNo") String phoneNo, @Field("recommendId") String recommendId, @Field("password") String password, @Field("msgCode") String msgCode, @Field("type") int type);

    /**
     * Only the route string is sent; this call carries no file content.
     */
    @FormUrlEncoded
    @POST("user/updateHeadPortrait")
    Observable<ResponseEntity<Object>> updateHeadPortrait(@Field("route") String route);

    /**
     * The form encoder percent-escapes nickName, so non-ASCII names go out as UTF-8 escapes.
     */
    @FormUrlEncoded
    @POST("user/updateNickName")
    Observable<ResponseEntity<Object>> updateNickName(@Field("nickName") String nickName);

    /**
     * type is a primitive int, so it is sent even when left at 0.
     */
    @FormUrlEncoded
    @POST("user/changePlatformNo")
    Observable<ResponseEntity<Object>> changePlatformNo(@Field("platformNo") String platformNo, @Field("type") int type);

    /**
     * identityId and userName are both Strings, and each is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("user/certificationIdentity")
    Observable<ResponseEntity<Object>> certificationIdentity(@Field("identityId") String identityId, @Field("userName") String userName);

    /**
     * Posts no input and reads a RealInfoEntity from the data.
     */
    @POST("user/getUserRealInfo")
    Observable<ResponseEntity<RealInfoEntity>> getUserRealInfo();

    /**
     * Sends no oldPwd field, only resetPwd and msgCode, in contrast to changePwd.
     */
    @FormUrlEncoded
    @POST("user/changePwdByNoOld")
    Observable<ResponseEntity<Object>> changePwdByNoOld(@Field("resetPwd") String resetPwd, @Field("msgCode") String msgCode);

    /**
     * The new password goes under resetPwd, next to oldPwd, and the reply data is Object.
     */
    @FormUrlEncoded
    @POST("user/changePwd")
    Observable<ResponseEntity<Object>> changePwd(@Field("resetPwd") String resetPwd, @Field("oldPwd") String oldPwd);

    /**
     * Unlike sendMsgByPhone, no phone number is sent; the form carries only type.
     */
    @FormUrlEncoded
    @POST("user/sendMsgByToken")
    Observable<ResponseEntity<Object>> sendMsgByToken(@Field("type") int type);

    /**
     * The data is a list of the nested TaskCategoryType.TaskCategoryTypeEntity class, not of
     * TaskCategoryType itself.
     */
    @POST("task/getRewardCategory")
    Observable<ResponseEntity<List<TaskCategoryType.TaskCategoryTypeEntity>>> getRewardCategory();

    /**
     * Retrofit sends the RequestBody unchanged, with no converter applied, so the caller decides
     * its content and media type. The reply data is a Long.
     */
    @POST("reward/releaseReward")
    Observable<ResponseEntity<Long>> releaseReward(@Body RequestBody body);

    /**
     * Its element type, RewardAllEntity, is shared with searchReward, getSelectedReward and
     * getSameReward.
     */
    @POST("reward/getRewardToHome")
    Observable<ResponseEntity<List<RewardAllEntity>>> getRewardToHome();

    /**
     * All four int filters are primitives and are always sent, even when 0; only a null searchName
     * is left out.
     */
    @FormUrlEncoded
    @POST("reward/searchReward")
    Observable<ResponseEntity<List<RewardAllEntity>>> searchReward(@Field("searchName") String searchName, @Field("status") int status, @Field("type") int type, @Field("desc") int desc, @Field("page") int page);

    /**
     * rewardId is a boxed Long, so passing null omits the field instead of failing. Calls taking a
     * primitive long, such as getTaskInfoByReward, cannot do that.
     */
    @FormUrlEncoded
    @POST("reward/getRewardInfo")
    Observable<ResponseEntity<RewardInfoEntity>> getRewardInfo(@Field("rewardId") Long rewardId);

    /**
     * The same boxed-Long rule as getRewardInfo applies: a null rewardId is not sent.
     */
    @FormUrlEncoded
    @POST("reward/getMyRewardInfo")
    Observable<ResponseEntity<RewardMyEntity>> getMyRewardInfo(@Field("rewardId") Long rewardId);

    @POST("reward/getRecommendReward")
    Observable<ResponseEntity<List<RecommendRewardEntity>>> getRecommendReward();

    /**
     * Takes a boxed rewardId, so null is not sent, and returns a Long in the data.
     */
    @FormUrlEncoded
    @POST("task/receiveTask")
    Observable<ResponseEntity<Long>> receiveTask(@Field("rewardId") Long rewardId);

    /**
     * page and status are both primitive ints, so both go out on every request.
     */
    @FormUrlEncoded
    @POST("task/getTaskList")
    Observable<ResponseEntity<List<TaskListModel>>> getTaskList(@Field("page") int page, @Field("status") int status);

    /**
     * taskId is boxed here too, so null leaves the field out.
     */
    @FormUrlEncoded
    @POST("task/getTaskInfo")
    Observable<ResponseEntity<TaskInfoEntity>> getTaskInfo(@Field("taskId") Long taskId);

    /**
     * Sends a raw body exactly as the caller built it, and its data is Object.
     */
    @POST("task/submitTask")
    Observable<ResponseEntity<Object>> submitTask(@Body RequestBody body);

    /**
     * The parameter order is type then page, while getTaskList takes page first, so positional
     * calls must follow each signature.
     */
    @FormUrlEncoded
    @POST("reward/getMyRewardList")
    Observable<ResponseEntity<List<RewardListEntity>>> getMyRewardList(@Field("type") int type, @Field("page") int page);

    /**
     * rewardId is a primitive long here, so unlike getRewardInfo it cannot be omitted.
     */
    @FormUrlEncoded
    @POST("task/getTaskListByReward")
    Observable<ResponseEntity<List<RewardTaskListEntity>>> getTaskListByReward(@Field("rewardId") long rewardId, @Field("type") int type, @Field("page") int page);

    /**
     * Returns a TaskMerchantEntity, a different model from the TaskInfoEntity of getTaskInfo,
     * though both send a taskId field.
     */
    @FormUrlEncoded
    @POST("task/getTaskInfoByReward")
    Observable<ResponseEntity<TaskMerchantEntity>> getTaskInfoByReward(@Field("taskId") long taskId);

    /**
     * A null examineMsg is dropped, while taskId and status are always sent. The data is a Long.
     */
    @FormUrlEncoded
    @POST("task/examineTask")
    Observable<ResponseEntity<Long>> examineTask(@Field("taskId") long taskId, @Field("status") int status, @Field("examineMsg") String examineMsg);

    /**
     * Sends a raw RequestBody, passed through untouched like releaseReward's.
     */
    @POST("complaint/complainTask")
    Observable<ResponseEntity<Object>> complainTask(@Body RequestBody body);

    /**
     * Shares the complaint prefix and the raw-body style of complainTask.
     */
    @POST("complaint/applyIntervene")
    Observable<ResponseEntity<Object>> applyIntervene(@Body RequestBody body);

    /**
     * Returns a ComplainInfoEntity for a complaint id; getFenComplaintInfo takes the same field
     * but returns ComplainInfoMerchantEntity.
     */
    @FormUrlEncoded
    @POST("complaint/getManComplaintInfo")
    Observable<ResponseEntity<ComplainInfoEntity>> getManComplaintInfo(@Field("complaintId") long complaintId);

    /**
     * revokeComplaint and adoptComplain both send only complaintId and both return Object data.
     */
    @FormUrlEncoded
    @POST("complaint/revokeComplaint")
    Observable<ResponseEntity<Object>> revokeComplaint(@Field("complaintId") long complaintId);

    @FormUrlEncoded
    @POST("complaint/getFenComplaintInfo")
    Observable<ResponseEntity<ComplainInfoMerchantEntity>> getFenComplaintInfo(@Field("complaintId") long complaintId);

    @FormUrlEncoded
    @POST("complaint/adoptComplain")
    Observable<ResponseEntity<Object>> adoptComplain(@Field("complaintId") long complaintId);

    /**
     * userId is a primitive long and is always sent along with page.
     */
    @FormUrlEncoded
    @POST("complaint/getComplaintList")
    Observable<ResponseEntity<List<ComplaintListEntity>>> getComplaintList(@Field("userId") long userId, @Field("page") int page);

    @FormUrlEncoded
    @POST("task/hideTaskToUse")
    Observable<ResponseEntity<Object>> hideTaskToUse(@Field("taskId") long taskId);

    @FormUrlEncoded
    @POST("reward/getChangeRewardInfo")
    Observable<ResponseEntity<RewardReleaseBody>> getChangeRewardInfo(@Field("rewardId") long rewardId);

    /**
     * Takes a raw body like releaseReward, but the reply data is Object rather than a Long.
     */
    @POST("reward/changeReward")
    Observable<ResponseEntity<Object>> changeReward(@Body RequestBody body);

    /**
     * suspendReward and cancelSuspendReward take the same single rewardId field and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("reward/suspendReward")
    Observable<ResponseEntity<Object>> suspendReward(@Field("rewardId") long rewardId);

    @FormUrlEncoded
    @POST("reward/cancelSuspendReward")
    Observable<ResponseEntity<Object>> cancelSuspendReward(@Field("rewardId") long rewardId);

    @FormUrlEncoded
    @POST("reward/getRewardSurplus")
    Observable<ResponseEntity<RewardSurplusEntity>> getRewardSurplus(@Field("rewardId") long rewardId);

    /**
     * addNum and payMethod are ints, and the reply is a NumPriceEntity, the same type
     * addRewardPrice returns.
     */
    @FormUrlEncoded
    @POST("reward/addRewardNum")
    Observable<ResponseEntity<NumPriceEntity>> addRewardNum(@Field("rewardId") long rewardId, @Field("addNum") int addNum, @Field("payMethod") int payMethod);

    /**
     * addPrice is a String, so decimal text is sent exactly as formatted; for example "2.50" stays
     * "2.50" and is never turned into a floating-point value.
     */
    @FormUrlEncoded
    @POST("reward/addRewardPrice")
    Observable<ResponseEntity<NumPriceEntity>> addRewardPrice(@Field("rewardId") long rewardId, @Field("addPrice") String addPrice, @Field("payMethod") int payMethod);

    /**
     * price is text here as well, and the OrderResultEntity reply type is shared with aliPay and
     * generatePaymentOrder.
     */
    @FormUrlEncoded
    @POST("money/wxPay")
    Observable<ResponseEntity<OrderResultEntity>> wxPay(@Field("price") String price);

    /**
     * Queries by a String id and returns a Long in the data, the same shape as aliPayQuery and
     * queryPaymentResult.
     */
    @FormUrlEncoded
    @POST("money/wxPayQuery")
    Observable<ResponseEntity<Long>> wxPayQuery(@Field("id") String id);

    /**
     * Takes the same String price input and returns the same OrderResultEntity as wxPay.
     */
    @FormUrlEncoded
    @POST("money/aliPay")
    Observable<ResponseEntity<OrderResultEntity>> aliPay(@Field("price") String price);

    @FormUrlEncoded
    @POST("money/aliPayQuery")
    Observable<ResponseEntity<Long>> aliPayQuery(@Field("id") String id);

    @POST("money/getBalance")
    Observable<ResponseEntity<BalanceEntity>> getBalance();

    /**
     * pwd is form-encoded in the request body, not placed in the URL.
     */
    @FormUrlEncoded
    @POST("money/verificationPassword")
    Observable<ResponseEntity<Object>> verificationPassword(@Field("pwd") String pwd);

    /**
     * An empty POST whose data is typed Object, so callers must cast whatever the converter
     * produced.
     */
    @POST("user/getUserIdentityInfo")
    Observable<ResponseEntity<Object>> getUserIdentityInfo();

    /**
     * sign is sent as an int beside the code, and the BindNiUrEntity reply type is shared with
     * bindTencent.
     */
    @FormUrlEncoded
    @POST("user/bindWechat")
    Observable<ResponseEntity<BindNiUrEntity>> bindWechat(@Field("code") String code, @Field("sign") int sign);

    @FormUrlEncoded
    @POST("user/bindWithdrawalAlipay")
    Observable<ResponseEntity<Object>> bindWithdrawalAlipay(@Field("alipayNo") String alipayNo);

    @POST("user/getUserInfo")
    Observable<ResponseEntity<UserEntity>> getUserInfo();

    /**
     * Unlike wxPay, this call also sends payMethod, and its data is Object rather than an order
     * model.
     */
    @FormUrlEncoded
    @POST("money/wxPayment")
    Observable<ResponseEntity<Object>> wxPayment(@Field("price") String price, @Field("payMethod") int payMethod);

    @FormUrlEncoded
    @POST("money/alipayPayment")
    Observable<ResponseEntity<Object>> alipayPayment(@Field("price") String price, @Field("payMethod") int payMethod);

    @FormUrlEncoded
    @POST("meal/getSetMealInfo")
    Observable<ResponseEntity<MealDetailEntity>> getSetMealInfo(@Field("rewardId") long rewardId, @Field("type") int type);

    @FormUrlEncoded
    @POST("meal/getSetMealBalance")
    Observable<ResponseEntity<MealBalanceEntity>> getSetMealBalance(@Field("type") int type);

    /**
     * All four fields are primitives, so every one of them is always sent.
     */
    @FormUrlEncoded
    @POST("meal/purchaseSetMeal")
    Observable<ResponseEntity<Object>> purchaseSetMeal(@Field("rewardId") long rewardId, @Field("amount") int amount, @Field("type") int type, @Field("method") int method);

    @FormUrlEncoded
    @POST("meal/getPackageList")
    Observable<ResponseEntity<List<MealPackageEntity>>> getPackageList(@Field("type") int type);

    /**
     * The data is a MealChiDetailEntity for one rewardId.
     */
    @FormUrlEncoded
    @POST("meal/getRefreshInfo")
    Observable<ResponseEntity<MealChiDetailEntity>> getRefreshInfo(@Field("rewardId") long rewardId);

    /**
     * The field is named pay here, while addRewardNum uses payMethod; the server sees only these
     * strings.
     */
    @FormUrlEncoded
    @POST("meal/purchaseRefresh")
    Observable<ResponseEntity<Object>> purchaseRefresh(@Field("rewardId") long rewardId, @Field("pay") int pay);

    @FormUrlEncoded
    @POST("meal/purchasePackage")
    Observable<ResponseEntity<String>> purchasePackage(@Field("assId") int assId, @Field("id") int id, @Field("pay") int pay);

    /**
     * Paged by page with a type filter, both ints.
     */
    @FormUrlEncoded
    @POST("meal/getPurchasePackageRecord")
    Observable<ResponseEntity<List<PackageRecordEntity>>> getPurchasePackageRecord(@Field("type") int type, @Field("page") int page);

    /**
     * Returns a list of ConditionEntity, the same element type as getIdentityConditions and
     * getEnterGameConditions.
     */
    @POST("merchant/getMerchantsRule")
    Observable<ResponseEntity<List<ConditionEntity>>> getMerchantsRule();

    /**
     * The data is a boxed Boolean, so unboxing it straight into a boolean throws
     * NullPointerException if the reply carries no data.
     */
    @POST("merchant/becomeMerchants")
    Observable<ResponseEntity<Boolean>> becomeMerchants();

    @FormUrlEncoded
    @POST("merchant/getMerchantsGuestList")
    Observable<ResponseEntity<MerchantsGuestResultEntity>> getMerchantsGuestList(@Field("type") int type);

    /**
     * guestId, type and guestType are all ints, so all three are always sent.
     */
    @FormUrlEncoded
    @POST("merchant/payMerchantsGuest")
    Observable<ResponseEntity<Object>> payMerchantsGuest(@Field("guestId") int guestId, @Field("type") int type, @Field("guestType") int guestType);

    /**
     * The reply data uses the DownloadApkInfo model from the custom update package.
     */
    @POST("common/getAppInfo")
    Observable<ResponseEntity<DownloadApkInfo>> getAppInfo();

    @POST("spread/getLevelAndIntegralInfo")
    Observable<ResponseEntity<UserLevelEntity>> getLevelAndIntegralInfo();

    /**
     * Paged by page with a status filter. Its element type, UserLevelIntegralEntity, is also used
     * by getMerchantsIntegralFlowRecord.
     */
    @FormUrlEncoded
    @POST("spread/getLevelAndIntegralList")
    Observable<ResponseEntity<List<UserLevelIntegralEntity>>> getLevelAndIntegralList(@Field("page") int page, @Field("status") int status);

    @POST("spread/getExtensionInfo")
    Observable<ResponseEntity<ExtensionInfoEntity>> getExtensionInfo();

    /**
     * Returns a list of EarnedRankEntity; getExtensionRankInfoOfMonth instead takes no type and
     * returns one SpreadEranModel.
     */
    @FormUrlEncoded
    @POST("spread/getExtensionRankInfo")
    Observable<ResponseEntity<List<EarnedRankEntity>>> getExtensionRankInfo(@Field("type") int type);

    @POST("spread/getInvitationRecord")
    Observable<ResponseEntity<InvitationRecordEntity>> getInvitationRecord();

    /**
     * invitationId is a String and is omitted when null, while page is always sent.
     */
    @FormUrlEncoded
    @POST("spread/getInvitationRecordInfo")
    Observable<ResponseEntity<List<InvitationStatisticsEntity>>> getInvitationRecordInfo(@Field("page") int page, @Field("invitationId") String invitationId);

    @FormUrlEncoded
    @POST("spread/getInvitationRewardDetail")
    Observable<ResponseEntity<List<InvitationRewardEntity>>> getInvitationRewardDetail(@Field("page") int page);

    /**
     * location is an int here, while getLocationAndWeather sends location as a String.
     */
    @FormUrlEncoded
    @POST("common/getHomeBannerInfo")
    Observable<ResponseEntity<List<HomeBannerEntity>>> getHomeBannerInfo(@Field("location") int location);

    /**
     * Sends three String fields, and any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("common/getLocationAndWeather")
    Observable<ResponseEntity<Object>> getLocationAndWeather(@Field("adCode") String adCode, @Field("location") String location, @Field("device") String device);

    /**
     * menuPageNo is sent as a String, and the data is a String too.
     */
    @FormUrlEncoded
    @POST("common/getRules")
    Observable<ResponseEntity<String>> getRules(@Field("menuPageNo") String menuPageNo);

    /**
     * getPersonalInfo and getPersonalInfoForMerchant take nothing, and they differ in path prefix
     * and reply model.
     */
    @POST("user/getPersonalInfo")
    Observable<ResponseEntity<PersonalResult>> getPersonalInfo();

    @POST("merchant/getPersonalInfoForMerchant")
    Observable<ResponseEntity<MerchantResult>> getPersonalInfoForMerchant();

    @FormUrlEncoded
    @POST("reward/cancelRewardReview")
    Observable<ResponseEntity<Object>> cancelRewardReview(@Field("rewardId") long rewardId);

    /**
     * The data is typed Object, unlike getVipDeductionRate, whose data is parsed into
     * RewardRateVipModel.
     */
    @POST("merchant/getMerchantDeductionRate")
    Observable<ResponseEntity<Object>> getMerchantDeductionRate();

    /**
     * A paged list of TurnoverEntity, filtered by an int type.
     */
    @FormUrlEncoded
    @POST("money/getBalanceTurnover")
    Observable<ResponseEntity<List<TurnoverEntity>>> getBalanceTurnover(@Field("type") int type, @Field("page") int page);

    /**
     * The data is untyped Object, so the caller must convert it.
     */
    @FormUrlEncoded
    @POST("money/getServiceCostRatio")
    Observable<ResponseEntity<Object>> getServiceCostRatio(@Field("type") int type);

    /**
     * Sends the code under the field name code, not msgCode as changeUserMobile does.
     */
    @FormUrlEncoded
    @POST("user/verificationMobileByMsgCode")
    Observable<ResponseEntity<Object>> verificationMobileByMsgCode(@Field("code") String code);

    @POST("spread/getAccumulatedEarned")
    Observable<ResponseEntity<Object>> getAccumulatedEarned();

    /**
     * The form fields follow the parameter order: status, page, type.
     */
    @FormUrlEncoded
    @POST("money/getWithdrawalsRecord")
    Observable<ResponseEntity<List<WithdrawAccountEntity>>> getWithdrawalsRecord(@Field("status") int status, @Field("page") int page, @Field("type") int type);

    @POST("reward/getToppingReward")
    Observable<ResponseEntity<List<TopRewardEntity>>> getToppingReward();

    /**
     * Sends only taskId, as a primitive long, and the data is Object.
     */
    @FormUrlEncoded
    @POST("task/giveUpTask")
    Observable<ResponseEntity<Object>> giveUpTask(@Field("taskId") long taskId);

    @POST("user/getIdentityConditions")
    Observable<ResponseEntity<List<ConditionEntity>>> getIdentityConditions();

    @POST("user/getChangeUserIdCondition")
    Observable<ResponseEntity<UserIdConditionEntity>> getChangeUserIdCondition();

    /**
     * Returns the login model like login and registerByThirdParty, and sends the password in the
     * pwd field.
     */
    @FormUrlEncoded
    @POST("user/bindByThirdParty")
    Observable<ResponseEntity<UserEntity.UserLoginEntity>> bindByThirdParty(@Field("uid") String uid, @Field("account") String account, @Field("pwd") String pwd, @Field("type") int type);

    @FormUrlEncoded
    @POST("common/getSystemAdvice")
    Observable<ResponseEntity<List<SystemAdviceEntity>>> getSystemAdvice(@Field("type") int type);

    /**
     * userId is a primitive long, so unlike getMyUserNews it is always sent.
     */
    @FormUrlEncoded
    @POST("user/getPersonalHomepage")
    Observable<ResponseEntity<PersonalHomepageEntity>> getPersonalHomepage(@Field("userId") long userId);

    @POST("game/getEnterGameConditions")
    Observable<ResponseEntity<List<ConditionEntity>>> getEnterGameConditions();

    /**
     * role is an int filter sent with every page request.
     */
    @FormUrlEncoded
    @POST("complaint/getComplaintRecord")
    Observable<ResponseEntity<List<ComplaintRecordEntity>>> getComplaintRecord(@Field("page") int page, @Field("role") int role);

    /**
     * Sends only type. unbundlingAliPay has the same shape, while unbundlingTencent names its int
     * key.
     */
    @FormUrlEncoded
    @POST("user/unbundlingWechat")
    Observable<ResponseEntity<Object>> unbundlingWechat(@Field("type") int type);

    /**
     * page and status go out in that order, and both are always sent.
     */
    @FormUrlEncoded
    @POST("reward/getSelectedReward")
    Observable<ResponseEntity<List<RewardAllEntity>>> getSelectedReward(@Field("page") int page, @Field("status") int status);

    /**
     * deleteReward and cancelReward both send only rewardId and differ only in path.
     */
    @FormUrlEncoded
    @POST("reward/deleteReward")
    Observable<ResponseEntity<Object>> deleteReward(@Field("rewardId") long rewardId);

    @FormUrlEncoded
    @POST("reward/cancelReward")
    Observable<ResponseEntity<Object>> cancelReward(@Field("rewardId") long rewardId);

    /**
     * Sends rewardId with an int sign and returns the RewardAllEntity elements that searchReward
     * uses.
     */
    @FormUrlEncoded
    @POST("reward/getSameReward")
    Observable<ResponseEntity<List<RewardAllEntity>>> getSameReward(@Field("rewardId") long rewardId, @Field("sign") int sign);

    /**
     * Passes a raw body through unchanged, and the reply data is Object.
     */
    @POST("common/wrongReception")
    Observable<ResponseEntity<Object>> wrongReception(@Body RequestBody body);

    @POST("meal/getMyPackageData")
    Observable<ResponseEntity<List<MyPackageDataEntity>>> getMyPackageData();

    /**
     * The field here is named mobile, whereas changeUserMobile names the number phoneNo.
     */
    @FormUrlEncoded
    @POST("user/getChangeMobileCode")
    Observable<ResponseEntity<Object>> getChangeMobileCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/changeUserMobile")
    Observable<ResponseEntity<Object>> changeUserMobile(@Field("phoneNo") String phoneNo, @Field("msgCode") String msgCode);

    /**
     * Returns one PosterInfoEntity, while getPosterInfoList returns a list of the same type.
     */
    @POST("common/getPosterInfo")
    Observable<ResponseEntity<PosterInfoEntity>> getPosterInfo();

    /**
     * Takes a page yet returns one MediaBrowseEntity, not a List.
     */
    @FormUrlEncoded
    @POST("game/getMediaReward")
    Observable<ResponseEntity<MediaBrowseEntity>> getMediaReward(@Field("page") int page);

    @POST("common/getScreenAdvertisement")
    Observable<ResponseEntity<ScreenAdvertisementEntity>> getScreenAdvertisement();

    @POST("common/getCanPublishReward")
    Observable<ResponseEntity<Object>> getCanPublishReward();

    /**
     * Sends a raw RequestBody as the caller built it.
     */
    @POST("common/saveCommentsOrSuggestions")
    Observable<ResponseEntity<Object>> saveCommentsOrSuggestions(@Body RequestBody body);

    /**
     * uid is a long here, while login-style calls such as registerByThirdParty send uid as a
     * String.
     */
    @FormUrlEncoded
    @POST("im/getNicknameAndPortrait")
    Observable<ResponseEntity<ImUserModel>> getNicknameAndPortrait(@Field("uid") long uid);

    /**
     * getCatInfo and getPassiveCatInfo take nothing and share the CatInfoResultEntity reply type.
     */
    @POST("pet/getCatInfo")
    Observable<ResponseEntity<CatInfoResultEntity>> getCatInfo();

    @POST("pet/getPassiveCatInfo")
    Observable<ResponseEntity<CatInfoResultEntity>> getPassiveCatInfo();

    /**
     * The reply data is a String, as for receiveCatNest and receiveCatPetBonus.
     */
    @POST("pet/receiveCatBonus")
    Observable<ResponseEntity<String>> receiveCatBonus();

    @POST("pet/receiveCatNest")
    Observable<ResponseEntity<String>> receiveCatNest();

    /**
     * updateTime is an int, so it can carry values only up to 2147483647; followMy and the kitten
     * order lists send updateTime as a long.
     */
    @FormUrlEncoded
    @POST("pet/getPersonalDynamic")
    Observable<ResponseEntity<List<PetDynamicEntity>>> getPersonalDynamic(@Field("updateTime") int updateTime);

    /**
     * num, type and pay are ints, so all three are always sent.
     */
    @FormUrlEncoded
    @POST("pet/purchaseNestOrCat")
    Observable<ResponseEntity<Object>> purchaseNestOrCat(@Field("num") int num, @Field("type") int type, @Field("pay") int pay);

    @POST("pet/getCatActivity")
    Observable<ResponseEntity<List<CatActModel>>> getCatActivity();

    @POST("spread/getWelfareInfo")
    Observable<ResponseEntity<List<WelfareInfoResultEntity>>> getWelfareInfo();

    /**
     * pointId is a long here, but a String in getShareValue.
     */
    @FormUrlEncoded
    @POST("spread/receiveWelfare")
    Observable<ResponseEntity<Object>> receiveWelfare(@Field("pointId") long pointId);

    @POST("money/getPayType")
    Observable<ResponseEntity<PayBalanceEntity>> getPayType();

    /**
     * Sends a raw RequestBody, like saveCommentsOrSuggestions.
     */
    @POST("common/saveReport")
    Observable<ResponseEntity<Object>> saveReport(@Body RequestBody body);

    @FormUrlEncoded
    @POST("user/unbundlingAliPay")
    Observable<ResponseEntity<Object>> unbundlingAliPay(@Field("type") int type);

    @POST("browse/getFindRewardMessage")
    Observable<ResponseEntity<List<PushDiscoverReward>>> getFindRewardMessage();

    /**
     * The data is typed Object, not a List, so callers must convert it themselves.
     */
    @FormUrlEncoded
    @POST("common/getAdvertisementList")
    Observable<ResponseEntity<Object>> getAdvertisementList(@Field("type") int type);

    /**
     * month and payType are ints, and the data is Object.
     */
    @FormUrlEncoded
    @POST("sign/participateSignInApply")
    Observable<ResponseEntity<Object>> participateSignInApply(@Field("month") int month, @Field("payType") int payType);

    @POST("sign/getSignInData")
    Observable<ResponseEntity<AwardClockModel>> getSignInData();

    @POST("common/getTopReward")
    Observable<ResponseEntity<Object>> getTopReward();

    @POST("sign/punchClock")
    Observable<ResponseEntity<Object>> punchClock();

    @POST("sign/getSignInStatisticsData")
    Observable<ResponseEntity<SignInStatisticsEntity>> getSignInStatisticsData();

    /**
     * unitPrice is text here. publishBrowseInfo and changeBrowseTotal send it as an int, and
     * releaseCatOrderSellOrder sends price as a long.
     */
    @FormUrlEncoded
    @POST("pet/releaseKittenPurchaseOrder")
    Observable<ResponseEntity<Object>> releaseKittenPurchaseOrder(@Field("countFlag") int countFlag, @Field("number") int number, @Field("unitPrice") String unitPrice, @Field("payMethod") int payMethod);

    @POST("pet/getKittenTransactionDeploy")
    Observable<ResponseEntity<List<KittenTransactionEntity>>> getKittenTransactionDeploy();

    /**
     * The data is a single PersonalRewardEntity, not a List.
     */
    @FormUrlEncoded
    @POST("merchant/getMerchantRewardList")
    Observable<ResponseEntity<PersonalRewardEntity>> getMerchantRewardList(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("user/followUser")
    Observable<ResponseEntity<Object>> followUser(@Field("userId") long userId, @Field("status") int status);

    /**
     * updateTime is a long here, unlike the int updateTime of most weal and pet list calls.
     */
    @FormUrlEncoded
    @POST("user/followMy")
    Observable<ResponseEntity<List<FollowMyEntity>>> followMy(@Field("updateTime") long updateTime, @Field("sign") int sign);

    /**
     * Paged only by a long updateTime, like followMy.
     */
    @FormUrlEncoded
    @POST("pet/getKittenPurchaseOrderList")
    Observable<ResponseEntity<List<KittenOrderModel>>> getKittenPurchaseOrderList(@Field("updateTime") long updateTime);

    @FormUrlEncoded
    @POST("pet/getKittenPurchaseOrderInfo")
    Observable<ResponseEntity<KittenPurchaseEntity>> getKittenPurchaseOrderInfo(@Field("orderId") long orderId);

    /**
     * The data is a boxed Integer, so check it for null before unboxing.
     */
    @FormUrlEncoded
    @POST("pet/kittenPurchase")
    Observable<ResponseEntity<Integer>> kittenPurchase(@Field("orderId") long orderId, @Field("countFlag") int countFlag);

    /**
     * Sends a long updateTime plus an int status filter.
     */
    @FormUrlEncoded
    @POST("pet/getMyKittenPurchaseOrderList")
    Observable<ResponseEntity<List<MyKittenPurchaseOrderEntity>>> getMyKittenPurchaseOrderList(@Field("updateTime") long updateTime, @Field("status") int status);

    /**
     * sign is sent as an int with the order id, while cancelKittenPurchaseOrder sends only the id.
     */
    @FormUrlEncoded
    @POST("pet/suspendKittenPurchaseOrder")
    Observable<ResponseEntity<Object>> suspendKittenPurchaseOrder(@Field("orderId") long orderId, @Field("sign") int sign);

    @FormUrlEncoded
    @POST("pet/cancelKittenPurchaseOrder")
    Observable<ResponseEntity<Object>> cancelKittenPurchaseOrder(@Field("orderId") long orderId);

    /**
     * version is a long and hotfix an int, and both are always sent.
     */
    @FormUrlEncoded
    @POST("common/getHotfix")
    Observable<ResponseEntity<HotfixModel>> getHotfix(@Field("version") long version, @Field("hotfix") int hotfix);

    @POST("pet/syntheticCatPet")
    Observable<ResponseEntity<Object>> syntheticCatPet();

    @POST("pet/getCatPeyInfo")
    Observable<ResponseEntity<CatPetModel>> getCatPeyInfo();

    @POST("pet/getCatPetUpgradeInfo")
    Observable<ResponseEntity<List<ExperienceModel>>> getCatPetUpgradeInfo();

    @POST("pet/catPetUpgrade")
    Observable<ResponseEntity<Object>> catPetUpgrade();

    @POST("pet/getCatPetLevelInfo")
    Observable<ResponseEntity<List<CatLevelModel>>> getCatPetLevelInfo();

    @POST("pet/receiveCatPetBonus")
    Observable<ResponseEntity<String>> receiveCatPetBonus();

    /**
     * Uses the same type and number fields as exchangeKitten, on a different path.
     */
    @FormUrlEncoded
    @POST("pet/exchangeCatPetExperience")
    Observable<ResponseEntity<Object>> exchangeCatPetExperience(@Field("type") int type, @Field("number") int number);

    /**
     * Returns a PetExperienceModel, the same type as getSubscriptionRatio.
     */
    @FormUrlEncoded
    @POST("pet/getExchangeKittenData")
    Observable<ResponseEntity<PetExperienceModel>> getExchangeKittenData(@Field("sign") int sign);

    @FormUrlEncoded
    @POST("pet/exchangeKitten")
    Observable<ResponseEntity<Object>> exchangeKitten(@Field("type") int type, @Field("number") int number);

    /**
     * The command text is form-encoded, so characters such as spaces and & are percent-escaped
     * before sending.
     */
    @FormUrlEncoded
    @POST("common/parseCommand")
    Observable<ResponseEntity<Object>> parseCommand(@Field("command") String command);

    @FormUrlEncoded
    @POST("im/getUserRelationship")
    Observable<ResponseEntity<UserRelationEntity>> getUserRelationship(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("im/setInChatBackList")
    Observable<ResponseEntity<Object>> setInChatBackList(@Field("userId") long userId, @Field("status") int status);

    @POST("pet/getCatActivityList")
    Observable<ResponseEntity<List<ActivityRoomModel>>> getCatActivityList();

    @FormUrlEncoded
    @POST("common/getAppletsData")
    Observable<ResponseEntity<AppletModel>> getAppletsData(@Field("appCode") String appCode);

    @POST("common/getFirstTabList")
    Observable<ResponseEntity<Object>> getFirstTabList();

    /**
     * illustration is one String, so several images must already be joined into it by the caller.
     * lon and lat are Strings here, but doubles in releaseDynamic and getDynamicList.
     */
    @FormUrlEncoded
    @POST("weal/publishUserNews")
    Observable<ResponseEntity<String>> publishUserNews(@Field("dynamicDesc") String dynamicDesc, @Field("illustration") String illustration, @Field("address") String address, @Field("lon") String lon, @Field("lat") String lat, @Field("payType") int payType);

    /**
     * updateTime is the only paging input, and each element is a WealListModel.
     */
    @FormUrlEncoded
    @POST("weal/getUserNewsList")
    Observable<ResponseEntity<List<WealListModel>>> getUserNewsList(@Field("updateTime") int updateTime);

    /**
     * dynamicId is a String, unlike the long ids of the reward and task calls.
     */
    @FormUrlEncoded
    @POST("weal/getUserNewsInfo")
    Observable<ResponseEntity<WealDetailModel>> getUserNewsInfo(@Field("dynamicId") String dynamicId);

    /**
     * Lists the comments of one dynamic, selected by the String dynamicId and paged by an int
     * updateTime.
     */
    @FormUrlEncoded
    @POST("weal/getUserNewsComment")
    Observable<ResponseEntity<List<WealCommentModel>>> getUserNewsComment(@Field("dynamicId") String dynamicId, @Field("updateTime") int updateTime);

    /**
     * Sends dynamicId and commentDesc only; commentUserNewsReply sends commentId and parentId
     * instead of dynamicId.
     */
    @FormUrlEncoded
    @POST("weal/commentUserNews")
    Observable<ResponseEntity<String>> commentUserNews(@Field("dynamicId") String dynamicId, @Field("commentDesc") String commentDesc);

    @FormUrlEncoded
    @POST("weal/commentUserNewsReply")
    Observable<ResponseEntity<String>> commentUserNewsReply(@Field("commentId") String commentId, @Field("parentId") String parentId, @Field("commentDesc") String commentDesc);

    /**
     * Pages a thread by parentId and updateTime, and its elements are WealSubModel.
     */
    @FormUrlEncoded
    @POST("weal/getUserNewsSubComment")
    Observable<ResponseEntity<List<WealSubModel>>> getUserNewsSubComment(@Field("parentId") String parentId, @Field("updateTime") int updateTime);

    /**
     * The id goes under the field name releaseId, not dynamicId, alongside the int type and
     * status.
     */
    @FormUrlEncoded
    @POST("weal/appreciateUserNews")
    Observable<ResponseEntity<String>> appreciateUserNews(@Field("releaseId") String releaseId, @Field("type") int type, @Field("status") int status);

    /**
     * userId is a boxed Long, so null leaves it out of the form while updateTime is still sent.
     */
    @FormUrlEncoded
    @POST("weal/getMyUserNews")
    Observable<ResponseEntity<List<MyUserNewsModel>>> getMyUserNews(@Field("userId") Long userId, @Field("updateTime") int updateTime);

    /**
     * Also takes a boxed userId that is omitted when null, and the data is a WealHomeModel.
     */
    @FormUrlEncoded
    @POST("weal/getUserNewsBack")
    Observable<ResponseEntity<WealHomeModel>> getUserNewsBack(@Field("userId") Long userId);

    /**
     * Only link is sent, and the data is Object.
     */
    @FormUrlEncoded
    @POST("weal/changeUserNewsBack")
    Observable<ResponseEntity<Object>> changeUserNewsBack(@Field("link") String link);

    /**
     * Sends link and an int sign, and the data is Object.
     */
    @FormUrlEncoded
    @POST("weal/removeNewsOrComment")
    Observable<ResponseEntity<Object>> removeNewsOrComment(@Field("link") String link, @Field("sign") int sign);

    /**
     * Takes sign and status but no paging field.
     */
    @FormUrlEncoded
    @POST("weal/getMyCommentOrPraise")
    Observable<ResponseEntity<List<WealCommentPraiseModel>>> getMyCommentOrPraise(@Field("sign") int sign, @Field("status") int status);

    /**
     * content goes as a single form field, unlike wrongReception, which posts a raw body.
     */
    @FormUrlEncoded
    @POST("common/uploadWrongInfo")
    Observable<ResponseEntity<Object>> uploadWrongInfo(@Field("content") String content);

    /**
     * An empty POST returning one WealComPraNum, without the sign and status of
     * getMyCommentOrPraise.
     */
    @POST("weal/getMyCommentOrPraiseNum")
    Observable<ResponseEntity<WealComPraNum>> getMyCommentOrPraiseNum();

    /**
     * The data is a WealFbPageModel carrying fbAuthor and fbPrice.
     */
    @POST("weal/getPublishUserNewsJurisdiction")
    Observable<ResponseEntity<WealFbPageModel>> getPublishUserNewsJurisdiction();

    /**
     * Takes no paging input; the single-item form is getUserNewsInfoForFindPage, which sends a
     * link.
     */
    @POST("weal/getUserNewsListForFindPage")
    Observable<ResponseEntity<List<WealDiscoverModel>>> getUserNewsListForFindPage();

    @FormUrlEncoded
    @POST("weal/getUserNewsInfoForFindPage")
    Observable<ResponseEntity<WealDiscoverModel>> getUserNewsInfoForFindPage(@Field("link") String link);

    /**
     * updateTime and phase are ints, and the elements are RewardSelectData.
     */
    @FormUrlEncoded
    @POST("reward/getNormalStateReward")
    Observable<ResponseEntity<List<RewardSelectData>>> getNormalStateReward(@Field("updateTime") int updateTime, @Field("phase") int phase);

    @POST("pet/getCatOrderNum")
    Observable<ResponseEntity<PetTokenModel>> getCatOrderNum();

    /**
     * Paged by page into PetTokenRecordModel elements.
     */
    @FormUrlEncoded
    @POST("pet/getCatOrderFlowRecord")
    Observable<ResponseEntity<List<PetTokenRecordModel>>> getCatOrderFlowRecord(@Field("page") int page);

    @FormUrlEncoded
    @POST("pet/getSubscriptionRatio")
    Observable<ResponseEntity<PetExperienceModel>> getSubscriptionRatio(@Field("type") int type);

    /**
     * Both counts are ints, and the data is a boxed Integer that may need a null check before
     * unboxing.
     */
    @FormUrlEncoded
    @POST("pet/exchange")
    Observable<ResponseEntity<Integer>> exchange(@Field("tokenNumber") int tokenNumber, @Field("catOrderNumber") int catOrderNumber);

    @POST("browse/getBrowseClassify")
    Observable<ResponseEntity<BrowseReleaseEntity>> getBrowseClassify();

    @POST("merchant/getMerchantsIntegralInfo")
    Observable<ResponseEntity<ShopScoreModel>> getMerchantsIntegralInfo();

    /**
     * Paged by an int updateTime, while getLevelAndIntegralList uses page.
     */
    @FormUrlEncoded
    @POST("merchant/getMerchantsIntegralFlowRecord")
    Observable<ResponseEntity<List<UserLevelIntegralEntity>>> getMerchantsIntegralFlowRecord(@Field("updateTime") int updateTime);

    /**
     * number is an int, and the data is a MoneyOutPageModel.
     */
    @FormUrlEncoded
    @POST("money/getWithdrawalRate")
    Observable<ResponseEntity<MoneyOutPageModel>> getWithdrawalRate(@Field("number") int number);

    /**
     * Takes the same billboardId input as getBrowseInfo, but the data is ProfitReleaseDetail
     * instead of ProfitBrowseDetail.
     */
    @FormUrlEncoded
    @POST("browse/getBrowseInfoById")
    Observable<ResponseEntity<ProfitReleaseDetail>> getBrowseInfoById(@Field("billboardId") String billboardId);

    /**
     * Sends seven fields, all of them on every call except a null billboardInfo or lonAndLat.
     * lonAndLat is one String rather than separate lng and lat values.
     */
    @FormUrlEncoded
    @POST("browse/publishBrowseInfo")
    Observable<ResponseEntity<String>> publishBrowseInfo(@Field("billboardInfo") String billboardInfo, @Field("billboardType") int billboardType, @Field("unitPrice") int unitPrice, @Field("daysNumber") int daysNumber, @Field("priceType") int priceType, @Field("lonAndLat") String lonAndLat, @Field("payMethod") int payMethod);

    /**
     * Has no unitPrice or payMethod field; changeBrowseTotal sends unitPrice separately.
     */
    @FormUrlEncoded
    @POST("browse/changeBrowseInfo")
    Observable<ResponseEntity<String>> changeBrowseInfo(@Field("billboardId") String billboardId, @Field("billboardInfo") String billboardInfo, @Field("daysNumber") int daysNumber, @Field("lonAndLat") String lonAndLat);

    /**
     * Paged by an int updateTime into ProfitBrowseModel elements.
     */
    @FormUrlEncoded
    @POST("browse/getBrowseList")
    Observable<ResponseEntity<List<ProfitBrowseModel>>> getBrowseList(@Field("updateTime") int updateTime);

    /**
     * The elements are WealSelectData, and sign is a second int filter beside updateTime.
     */
    @FormUrlEncoded
    @POST("weal/getNormalStateUserNews")
    Observable<ResponseEntity<List<WealSelectData>>> getNormalStateUserNews(@Field("updateTime") int updateTime, @Field("sign") int sign);

    /**
     * Sends updateTime plus a phase filter, as getNormalStateReward does.
     */
    @FormUrlEncoded
    @POST("browse/getMyBrowse")
    Observable<ResponseEntity<List<ProfitMangerModel>>> getMyBrowse(@Field("updateTime") int updateTime, @Field("phase") int phase);

    /**
     * suspendBrowse, cancelBrowse and removeBrowseInfo each send only billboardId.
     */
    @FormUrlEncoded
    @POST("browse/suspendBrowse")
    Observable<ResponseEntity<Object>> suspendBrowse(@Field("billboardId") String billboardId);

    @FormUrlEncoded
    @POST("browse/cancelBrowse")
    Observable<ResponseEntity<Object>> cancelBrowse(@Field("billboardId") String billboardId);

    @FormUrlEncoded
    @POST("browse/removeBrowseInfo")
    Observable<ResponseEntity<Object>> removeBrowseInfo(@Field("billboardId") String billboardId);

    @POST("pet/receiveCatToken")
    Observable<ResponseEntity<Object>> receiveCatToken();

    @POST("spread/getExtensionRankInfoOfMonth")
    Observable<ResponseEntity<SpreadEranModel>> getExtensionRankInfoOfMonth();

    @FormUrlEncoded
    @POST("browse/getBrowseInfo")
    Observable<ResponseEntity<ProfitBrowseDetail>> getBrowseInfo(@Field("billboardId") String billboardId);

    /**
     * Returns a Long in the data, like getBrowseReward.
     */
    @FormUrlEncoded
    @POST("browse/changeBrowseTotal")
    Observable<ResponseEntity<Long>> changeBrowseTotal(@Field("billboardId") String billboardId, @Field("unitPrice") int unitPrice);

    /**
     * id is a String and key an int, and the data is a ProfitLookModel.
     */
    @FormUrlEncoded
    @POST("browse/getBrowseRewardReceiveType")
    Observable<ResponseEntity<ProfitLookModel>> getBrowseRewardReceiveType(@Field("id") String id, @Field("key") int key);

    /**
     * Sends id with an int sign and returns a Long.
     */
    @FormUrlEncoded
    @POST("browse/getBrowseReward")
    Observable<ResponseEntity<Long>> getBrowseReward(@Field("id") String id, @Field("sign") int sign);

    /**
     * Sends id as a String with an int updateTime.
     */
    @FormUrlEncoded
    @POST("browse/getBrowseLookUpList")
    Observable<ResponseEntity<List<ProfitHistoryData>>> getBrowseLookUpList(@Field("id") String id, @Field("updateTime") int updateTime);

    /**
     * Sends state along with code, and returns the same login model as getWechatInfo.
     */
    @FormUrlEncoded
    @POST("user/getTencentInfo")
    Observable<ResponseEntity<UserEntity.UserLoginEntity>> getTencentInfo(@Field("code") String code, @Field("state") String state);

    /**
     * The int is named key here, where bindWechat uses sign.
     */
    @FormUrlEncoded
    @POST("user/bindTencent")
    Observable<ResponseEntity<BindNiUrEntity>> bindTencent(@Field("code") String code, @Field("state") String state, @Field("key") int key);

    @FormUrlEncoded
    @POST("user/unbundlingTencent")
    Observable<ResponseEntity<Object>> unbundlingTencent(@Field("key") int key);

    @FormUrlEncoded
    @POST("meal/getUserPackageRecord")
    Observable<ResponseEntity<List<WealRecordModel>>> getUserPackageRecord(@Field("sign") int sign, @Field("updateTime") int updateTime);

    @POST("pet/getCatOrderTransactionType")
    Observable<ResponseEntity<List<SellType>>> getCatOrderTransactionType();

    /**
     * price is a long, so it can carry only whole numbers, with no fraction.
     */
    @FormUrlEncoded
    @POST("pet/releaseCatOrderSellOrder")
    Observable<ResponseEntity<Object>> releaseCatOrderSellOrder(@Field("type") int type, @Field("number") int number, @Field("price") long price);

    /**
     * Paged by an int updateTime into PetSellListModel elements; getMyCatOrderSellOrderList adds a
     * status field and returns PetMySellModel.
     */
    @FormUrlEncoded
    @POST("pet/getCatOrderSellOrderList")
    Observable<ResponseEntity<List<PetSellListModel>>> getCatOrderSellOrderList(@Field("updateTime") int updateTime);

    @FormUrlEncoded
    @POST("pet/getMyCatOrderSellOrderList")
    Observable<ResponseEntity<List<PetMySellModel>>> getMyCatOrderSellOrderList(@Field("updateTime") int updateTime, @Field("status") int status);

    /**
     * Has the same orderId and sign shape as suspendKittenPurchaseOrder, on the cat order path.
     */
    @FormUrlEncoded
    @POST("pet/suspendCatOrderPurchaseOrder")
    Observable<ResponseEntity<Object>> suspendCatOrderPurchaseOrder(@Field("orderId") long orderId, @Field("sign") int sign);

    @FormUrlEncoded
    @POST("pet/cancelCatOrderPurchaseOrder")
    Observable<ResponseEntity<Object>> cancelCatOrderPurchaseOrder(@Field("orderId") long orderId);

    @FormUrlEncoded
    @POST("pet/getCatOrderPurchaseOrderInfo")
    Observable<ResponseEntity<PetSellDetail>> getCatOrderPurchaseOrderInfo(@Field("orderId") long orderId);

    /**
     * Unlike kittenPurchase, this also sends payMethod, and its data is Object, not Integer.
     */
    @FormUrlEncoded
    @POST("pet/catOrderPurchase")
    Observable<ResponseEntity<Object>> catOrderPurchase(@Field("orderId") long orderId, @Field("countFlag") int countFlag, @Field("payMethod") int payMethod);

    @POST("pet/getKittenResetNum")
    Observable<ResponseEntity<PetTimeModel>> getKittenResetNum();

    @FormUrlEncoded
    @POST("pet/resetKittenEscapeTime")
    Observable<ResponseEntity<Object>> resetKittenEscapeTime(@Field("type") int type);

    @POST("pet/getCatProfit")
    Observable<ResponseEntity<String>> getCatProfit();

    @POST("common/getPosterInfoList")
    Observable<ResponseEntity<List<PosterInfoEntity>>> getPosterInfoList();

    /**
     * Takes the same uid input and returns the same ImUserModel as getNicknameAndPortrait, on
     * another path.
     */
    @FormUrlEncoded
    @POST("im/getOfficialAccountInfo")
    Observable<ResponseEntity<ImUserModel>> getOfficialAccountInfo(@Field("uid") long uid);

    @FormUrlEncoded
    @POST("reward/getFollowReward")
    Observable<ResponseEntity<List<RewardAttentionEntity>>> getFollowReward(@Field("updateTime") int updateTime);

    @POST("merchant/getVipDeductionRate")
    Observable<ResponseEntity<RewardRateVipModel>> getVipDeductionRate();

    @FormUrlEncoded
    @POST("coin/getRewardAdmireOutline")
    Observable<ResponseEntity<CoinRewardModel>> getRewardAdmireOutline(@Field("rewardId") long rewardId);

    @FormUrlEncoded
    @POST("coin/getGiveKittenRateForAdmire")
    Observable<ResponseEntity<CoinTurnModel>> getGiveKittenRateForAdmire(@Field("type") int type);

    /**
     * link is sent as a String and number as an int. The data is a boxed Integer that may need a
     * null check.
     */
    @FormUrlEncoded
    @POST("coin/admireCatCurrency")
    Observable<ResponseEntity<Integer>> admireCatCurrency(@Field("sign") int sign, @Field("link") String link, @Field("number") int number);

    @POST("coin/getExchangeCatCurrencyInfo")
    Observable<ResponseEntity<CoinExchangeModel>> getExchangeCatCurrencyInfo();

    /**
     * type and amount are ints, so amount carries no fraction.
     */
    @FormUrlEncoded
    @POST("coin/exchangeCatCurrency")
    Observable<ResponseEntity<Object>> exchangeCatCurrency(@Field("type") int type, @Field("amount") int amount);

    @FormUrlEncoded
    @POST("coin/getCatCurrencyRecord")
    Observable<ResponseEntity<List<CoinHistoryModel>>> getCatCurrencyRecord(@Field("updateTime") int updateTime);

    @FormUrlEncoded
    @POST("coin/getAdmireRecord")
    Observable<ResponseEntity<List<CoinPeopleModel>>> getAdmireRecord(@Field("type") int type, @Field("link") String link, @Field("updateTime") int updateTime);

    @POST("coin/getCatCoinInfo")
    Observable<ResponseEntity<CoinMyModel>> getCatCoinInfo();

    /**
     * Paged by page, unlike getAdmireRecord, which uses updateTime.
     */
    @FormUrlEncoded
    @POST("coin/getMyAdmireRecord")
    Observable<ResponseEntity<List<CoinGiveModel>>> getMyAdmireRecord(@Field("page") int page, @Field("type") int type);

    /**
     * The data is a String, and getPurchaseOrderInfo takes a String orderId.
     */
    @FormUrlEncoded
    @POST("money/generatePurchaseOrder")
    Observable<ResponseEntity<String>> generatePurchaseOrder(@Field("purchaseNum") int purchaseNum, @Field("payMethod") int payMethod);

    @FormUrlEncoded
    @POST("money/getPurchaseOrderInfo")
    Observable<ResponseEntity<CashPageModel>> getPurchaseOrderInfo(@Field("orderId") String orderId);

    /**
     * Returns an OrderResultEntity like wxPay and aliPay, built from a String kittenTransactionId
     * and an int payMethod.
     */
    @FormUrlEncoded
    @POST("money/generatePaymentOrder")
    Observable<ResponseEntity<OrderResultEntity>> generatePaymentOrder(@Field("kittenTransactionId") String kittenTransactionId, @Field("payMethod") int payMethod);

    @FormUrlEncoded
    @POST("money/queryPaymentResult")
    Observable<ResponseEntity<Long>> queryPaymentResult(@Field("deploymentId") String deploymentId);

    @FormUrlEncoded
    @POST("user/updatePersonalSignature")
    Observable<ResponseEntity<Object>> updatePersonalSignature(@Field("personalSignature") String personalSignature);

    @FormUrlEncoded
    @POST("meal/getRewardRefreshOrderInfo")
    Observable<ResponseEntity<MealTimeDetailModel>> getRewardRefreshOrderInfo(@Field("orderId") String orderId);

    /**
     * hourNum, minuteNum and weekDay are sent as given, and this interface applies no range check
     * to them.
     */
    @FormUrlEncoded
    @POST("meal/rewardRefreshOrder")
    Observable<ResponseEntity<String>> rewardRefreshOrder(@Field("orderId") String orderId, @Field("rewardId") long rewardId, @Field("hourNum") int hourNum, @Field("minuteNum") int minuteNum, @Field("weekDay") int weekDay);

    /**
     * Takes no paging input; one rewardId selects the list.
     */
    @FormUrlEncoded
    @POST("meal/getRewardRefreshOrderList")
    Observable<ResponseEntity<List<MealTimeListModel>>> getRewardRefreshOrderList(@Field("rewardId") long rewardId);

    /**
     * Sends the String orderId and an int status, while removeRewardRefreshOrder sends only the
     * id.
     */
    @FormUrlEncoded
    @POST("meal/closeRewardRefreshOrder")
    Observable<ResponseEntity<Object>> closeRewardRefreshOrder(@Field("orderId") String orderId, @Field("status") int status);

    @FormUrlEncoded
    @POST("meal/removeRewardRefreshOrder")
    Observable<ResponseEntity<Object>> removeRewardRefreshOrder(@Field("orderId") String orderId);

    /**
     * An empty POST whose data is one WallPageModel.
     */
    @POST("wall/getMyDynamicList")
    Observable<ResponseEntity<WallPageModel>> getMyDynamicList();

    /**
     * lng and lat are doubles turned into text with String.valueOf. For example, 120.5 goes as
     * "120.5", while a value below 0.001 such as 0.0005 goes as "5.0E-4".
     */
    @FormUrlEncoded
    @POST("wall/releaseDynamic")
    Observable<ResponseEntity<Object>> releaseDynamic(@Field("dynamicValue") String dynamicValue, @Field("dynamicLink") String dynamicLink, @Field("dynamicType") int dynamicType, @Field("lng") double lng, @Field("lat") double lat, @Field("width") int width, @Field("height") int height, @Field("payType") int payType);

    @FormUrlEncoded
    @POST("common/getShareValue")
    Observable<ResponseEntity<Object>> getShareValue(@Field("type") int type, @Field("pointId") String pointId);

    @FormUrlEncoded
    @POST("wall/refreshDynamic")
    Observable<ResponseEntity<Object>> refreshDynamic(@Field("payType") int payType);

    /**
     * orderId is a long here, while getPurchaseOrderInfo sends orderId as a String.
     */
    @FormUrlEncoded
    @POST("money/cancelWithdrawal")
    Observable<ResponseEntity<Object>> cancelWithdrawal(@Field("orderId") long orderId, @Field("type") int type);

    /**
     * An empty POST whose data is a String.
     */
    @POST("user/getGraphicVerificationCode")
    Observable<ResponseEntity<String>> getGraphicVerificationCode();

    /**
     * Paged by page, with the same String.valueOf conversion of the double lng and lat as
     * releaseDynamic.
     */
    @FormUrlEncoded
    @POST("wall/getDynamicList")
    Observable<ResponseEntity<List<WallListModel>>> getDynamicList(@Field("page") int page, @Field("lng") double lng, @Field("lat") double lat);
}
