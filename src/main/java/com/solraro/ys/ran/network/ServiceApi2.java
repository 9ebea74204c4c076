/*
 * Declares the second set of Retrofit endpoints the app calls, grouped by the first path segment:
 * meal refreshes, the cat pet game, support chats and work orders, user and cargo addresses,
 * product rebates, coin trading and complaints, bank payments and weal pages. Each method returns
 * a cold Observable from Retrofit's RxJava 2 adapter. Nothing is sent until it is subscribed, and
 * each subscription posts a new request; HttpResultHandler's methods do the subscribing on the io
 * scheduler. Every reply is read into a ResponseEntity whose data type is the generic argument. A
 * non-2xx status reaches the subscriber as retrofit2.HttpException, which HttpExceptionHandler
 * maps to HTTP_ERROR.
 */
package com.solraro.ys.ran.network;

import com.solraro.ys.ran.model.CatActModel;
import com.solraro.ys.ran.model.ConditionEntity;
import com.solraro.ys.ran.model.HomeBannerEntity;
import com.solraro.ys.ran.model.MealPackageEntity;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.TencentUserModel;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.account.AccountGatherInfoModel;
import com.solraro.ys.ran.model.account.AccountGatherModel;
import com.solraro.ys.ran.model.app.LaunchModel;
import com.solraro.ys.ran.model.cargo.CargoDdsModel;
import com.solraro.ys.ran.model.coin.CoinCashModel;
import com.solraro.ys.ran.model.coin.CoinDisputeHistoryModel;
import com.solraro.ys.ran.model.coin.CoinDisputeModel;
import com.solraro.ys.ran.model.coin.CoinOutModel;
import com.solraro.ys.ran.model.coin.CoinTradingAddModel;
import com.solraro.ys.ran.model.coin.CoinTradingDetailModel;
import com.solraro.ys.ran.model.coin.CoinTradingListModel;
import com.solraro.ys.ran.model.coin.CoinTradingMyModel;
import com.solraro.ys.ran.model.coin.CoinTradingOrdersModel;
import com.solraro.ys.ran.model.game.GameDayModel;
import com.solraro.ys.ran.model.game.GameEarnModel;
import com.solraro.ys.ran.model.game.GameHistoryModel;
import com.solraro.ys.ran.model.game.GameJsModel;
import com.solraro.ys.ran.model.game.GameManorModel;
import com.solraro.ys.ran.model.game.GameMediaRewardNum;
import com.solraro.ys.ran.model.game.GameMyPeyModel;
import com.solraro.ys.ran.model.game.GameRanksModel;
import com.solraro.ys.ran.model.game.GameSellModel;
import com.solraro.ys.ran.model.game.GameSpreadModel;
import com.solraro.ys.ran.model.game.GameSubModel;
import com.solraro.ys.ran.model.game.GameTransModel;
import com.solraro.ys.ran.model.meal.MealTimeRefreshModel;
import com.solraro.ys.ran.model.money.MoneyBankItemModel;
import com.solraro.ys.ran.model.money.MoneyBankOrderModel;
import com.solraro.ys.ran.model.other.OtherNotifyModel;
import com.solraro.ys.ran.model.pet.PetRanksModel;
import com.solraro.ys.ran.model.pet.PetTrendModel;
import com.solraro.ys.ran.model.rebate.RebateDetailModel;
import com.solraro.ys.ran.model.rebate.RebateDuoModel;
import com.solraro.ys.ran.model.rebate.RebateJdModel;
import com.solraro.ys.ran.model.rebate.RebateOrderDetailModel;
import com.solraro.ys.ran.model.rebate.RebateOrderModel;
import com.solraro.ys.ran.model.rebate.RebateShopModel;
import com.solraro.ys.ran.model.rebate.RebateSpreadModel;
import com.solraro.ys.ran.model.rebate.RebateTbModel;
import com.solraro.ys.ran.model.relation.RelationNearModel;
import com.solraro.ys.ran.model.weal.WealRefreshModel;
import com.solraro.ys.ran.model.weal.WealTopModel;
import com.solraro.ys.ran.model.work.WorkChatModel;
import com.solraro.ys.ran.model.work.WorkDetailModel;
import com.solraro.ys.ran.model.work.WorkHelps;
import com.solraro.ys.ran.model.work.WorkOrderModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Paths are "<group>/<method>", POST form calls (JSON body where a model is sent).
/**
 * Retrofit interface behind HttpApi2. Same conventions as ServiceApi: POST "<group>/<method>",
 * form fields named like the Java parameters, work-order and coin complaint models as JSON bodies.
 */
public interface ServiceApi2 {

    /**
     * The long rewardId is written as its decimal text, so rewardId 42 posts the form body
     * rewardId=42; the reply is mapped onto MealTimeRefreshModel.
     */
    @FormUrlEncoded
    @POST("meal/getRefreshOrderInfoByReward")
    Observable<ResponseEntity<MealTimeRefreshModel>> getRefreshOrderInfoByReward(@Field("rewardId") long rewardId);

    /**
     * All five parameters are primitives, so every field is always present; for example (7, 1000,
     * 30, 5, 1) posts rewardId=7&startTime=1000&timeInterval=30&refreshNum=5&onState=1. The data
     * is declared Object, so nothing is mapped onto a model class.
     */
    @FormUrlEncoded
    @POST("meal/generateRewardRefreshOrder")
    Observable<ResponseEntity<Object>> generateRewardRefreshOrder(@Field("rewardId") long rewardId, @Field("startTime") long startTime, @Field("timeInterval") int timeInterval, @Field("refreshNum") int refreshNum, @Field("onState") int onState);

    @POST("game/getCatFoodObtainMethod")
    Observable<ResponseEntity<List<CatActModel>>> getCatFoodObtainMethod();

    /**
     * Posts with an empty body; the whole manor state comes back as one GameManorModel.
     */
    @POST("game/getCatPeyDetails")
    Observable<ResponseEntity<GameManorModel>> getCatPeyDetails();

    /**
     * The int sex is sent as text, for example sex=1, and the reply data is a bare String rather
     * than a model.
     */
    @FormUrlEncoded
    @POST("game/receiveCatPey")
    Observable<ResponseEntity<String>> receiveCatPey(@Field("sex") int sex);

    /**
     * catFood is the form field name on the wire; renaming the Java parameter changes nothing that
     * is sent, while changing the annotation string does.
     */
    @FormUrlEncoded
    @POST("game/feedCatPey")
    Observable<ResponseEntity<String>> feedCatPey(@Field("catFood") int catFood);

    /**
     * The reply data is a JSON array of strings, read into a List<String>.
     */
    @POST("game/getCatPeyMsgList")
    Observable<ResponseEntity<List<String>>> getCatPeyMsgList();

    /**
     * Read-only counterpart of receiveCatFoodForDay below; both sit in the game group and take no
     * fields.
     */
    @POST("game/getReceiveCatFoodInfoForDay")
    Observable<ResponseEntity<GameDayModel>> getReceiveCatFoodInfoForDay();

    /**
     * A no-field action with an untyped reply. Each subscription posts again, so subscribing twice
     * to the same Observable sends the claim twice.
     */
    @POST("game/receiveCatFoodForDay")
    Observable<ResponseEntity<Object>> receiveCatFoodForDay();

    /**
     * state is always sent, since an int parameter cannot be left out; the growth records come
     * back as a list.
     */
    @FormUrlEncoded
    @POST("game/getCatPeyGrowthRecord")
    Observable<ResponseEntity<List<GameHistoryModel>>> getCatPeyGrowthRecord(@Field("state") int state);

    @POST("game/getCatPeySellInfo")
    Observable<ResponseEntity<GameSellModel>> getCatPeySellInfo();

    @POST("game/getCatPeyShareInfo")
    Observable<ResponseEntity<GameSpreadModel>> getCatPeyShareInfo();

    @FormUrlEncoded
    @POST("game/uploadCatPeyShareResults")
    Observable<ResponseEntity<Object>> uploadCatPeyShareResults(@Field("imgUrl") String imgUrl);

    /**
     * Ranking rows arrive as a List of GameRanksModel in the order of the JSON array the server
     * sends.
     */
    @POST("game/getCatPeyWeightRanking")
    Observable<ResponseEntity<List<GameRanksModel>>> getCatPeyWeightRanking();

    /**
     * An action with no fields and an untyped reply. Because each resubscription repeats the
     * request, a retry operator on this Observable resends the sale.
     */
    @POST("game/sellCatPey")
    Observable<ResponseEntity<Object>> sellCatPey();

    @POST("game/getMyCatPey")
    Observable<ResponseEntity<GameMyPeyModel>> getMyCatPey();

    /**
     * Paged by the int page field together with the account text; for account "a1" and page 2 the
     * form body is account=a1&page=2.
     */
    @FormUrlEncoded
    @POST("game/getSubordinateFeedList")
    Observable<ResponseEntity<List<GameSubModel>>> getSubordinateFeedList(@Field("account") String account, @Field("page") int page);

    /**
     * First endpoint under the im path; it takes no fields and its reply data is a String.
     */
    @POST("im/getChatPermission")
    Observable<ResponseEntity<String>> getChatPermission();

    /**
     * Paged by page alone; unlike getSubordinateFeedList, no account is sent.
     */
    @FormUrlEncoded
    @POST("game/getGameSelfEarnList")
    Observable<ResponseEntity<List<GameEarnModel>>> getGameSelfEarnList(@Field("page") int page);

    @FormUrlEncoded
    @POST("user/getNearPersonList")
    Observable<ResponseEntity<List<RelationNearModel>>> getNearPersonList(@Field("page") int page);

    @POST("im/syncWorkOrder")
    Observable<ResponseEntity<Object>> syncWorkOrder(@Body RequestBody body);

    /**
     * Paged list of WorkOrderModel; the detail, chat and finish endpoints below all key a work
     * order by a text field of the same name, orderNo.
     */
    @FormUrlEncoded
    @POST("im/getWorkOrders")
    Observable<ResponseEntity<List<WorkOrderModel>>> getWorkOrders(@Field("page") int page);

    @FormUrlEncoded
    @POST("im/getWorkOrderDetail")
    Observable<ResponseEntity<WorkDetailModel>> getWorkOrderDetail(@Field("orderNo") String orderNo);

    /**
     * Takes both page and orderNo, so chats are paged within one work order; fields appear in the
     * body in parameter order, page first.
     */
    @FormUrlEncoded
    @POST("im/getWorkChats")
    Observable<ResponseEntity<List<WorkChatModel>>> getWorkChats(@Field("page") int page, @Field("orderNo") String orderNo);

    /**
     * Action on the work order named by orderNo; its data is declared Object.
     */
    @FormUrlEncoded
    @POST("im/finishWorkOrder")
    Observable<ResponseEntity<Object>> finishWorkOrder(@Field("orderNo") String orderNo);

    /**
     * Returns the whole help list; getHelpDetails below fetches one entry by msgCode and reuses
     * the WorkHelps type.
     */
    @POST("im/getImHelps")
    Observable<ResponseEntity<List<WorkHelps>>> getImHelps();

    @FormUrlEncoded
    @POST("im/getHelpDetails")
    Observable<ResponseEntity<WorkHelps>> getHelpDetails(@Field("msgCode") String msgCode);

    @POST("common/getLastNotifyDetail")
    Observable<ResponseEntity<OtherNotifyModel>> getLastNotifyDetail();

    @FormUrlEncoded
    @POST("user/changeUserAddress")
    Observable<ResponseEntity<Object>> changeUserAddress(@Field("address") String address);

    /**
     * Sends account and page like getSubordinateFeedList, but the data is declared Object, so
     * whatever the server returns is left unmapped.
     */
    @FormUrlEncoded
    @POST("user/getFriendsList")
    Observable<ResponseEntity<Object>> getFriendsList(@Field("account") String account, @Field("page") int page);

    /**
     * Paged list of CargoDdsModel; the set-default, delete and lookup endpoints below all key an
     * address by a text field named orderNo.
     */
    @FormUrlEncoded
    @POST("user/getCargoAddressList")
    Observable<ResponseEntity<List<CargoDdsModel>>> getCargoAddressList(@Field("page") int page);

    @FormUrlEncoded
    @POST("user/setDefaultCargoAddress")
    Observable<ResponseEntity<Object>> setDefaultCargoAddress(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("user/deleteCargoAddress")
    Observable<ResponseEntity<Object>> deleteCargoAddress(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("user/getCargoAddressById")
    Observable<ResponseEntity<CargoDdsModel>> getCargoAddressById(@Field("orderNo") String orderNo);

    /**
     * Five text fields. Any passed as null are omitted, so for a partly filled address only the
     * non-null values are posted, in parameter order.
     */
    @FormUrlEncoded
    @POST("user/syncCargoAddress")
    Observable<ResponseEntity<Object>> syncCargoAddress(@Field("orderNo") String orderNo, @Field("name") String name, @Field("phoneNumber") String phoneNumber, @Field("areaCode") String areaCode, @Field("areaName") String areaName);

    @POST("game/getMediaRewardNum")
    Observable<ResponseEntity<GameMediaRewardNum>> getMediaRewardNum();

    /**
     * The amount is a String, so it is posted exactly as the caller formats it, for example
     * rechargeCash=12.50&channelType=2, with no numeric rounding in between.
     */
    @FormUrlEncoded
    @POST("money/generateThirdpartyRechargeOrder")
    Observable<ResponseEntity<OrderResultEntity>> generateThirdpartyRechargeOrder(@Field("rechargeCash") String rechargeCash, @Field("channelType") int channelType);

    /**
     * The reply data is read as a boxed Long rather than a model.
     */
    @FormUrlEncoded
    @POST("money/rechargeResultQuery")
    Observable<ResponseEntity<Long>> rechargeResultQuery(@Field("orderNo") String orderNo);

    /**
     * auctionId is a long, so ids beyond the int range are posted intact.
     */
    @FormUrlEncoded
    @POST("im/getOfficialAccountDetails")
    Observable<ResponseEntity<TencentUserModel>> getOfficialAccountDetails(@Field("auctionId") long auctionId);

    @POST("game/getTransFoodDetail")
    Observable<ResponseEntity<GameTransModel>> getTransFoodDetail();

    /**
     * uid is text here; giveCatFood below sends the same uid field together with an int foodNum
     * count.
     */
    @FormUrlEncoded
    @POST("game/getAccountNick")
    Observable<ResponseEntity<String>> getAccountNick(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("game/giveCatFood")
    Observable<ResponseEntity<Object>> giveCatFood(@Field("uid") String uid, @Field("foodNum") int foodNum);

    /**
     * Read-only counterpart of catFoodConsignment, which takes no fields and returns untyped data.
     */
    @POST("game/getCatFoodConsignmentInfo")
    Observable<ResponseEntity<GameJsModel>> getCatFoodConsignmentInfo();

    @POST("game/catFoodConsignment")
    Observable<ResponseEntity<Object>> catFoodConsignment();

    /**
     * First rebate endpoint. Each platform home page has its own path and model; compare
     * getTbHomePage and getJdHomePage.
     */
    @POST("rebate/getPddHomePage")
    Observable<ResponseEntity<RebateDuoModel>> getPddHomePage();

    /**
     * platformId and pid are text and page is an int; for platform "1", pid "9" and page 1 the
     * body is platformId=1&pid=9&page=1.
     */
    @FormUrlEncoded
    @POST("rebate/categoryProducts")
    Observable<ResponseEntity<List<RebateShopModel>>> categoryProducts(@Field("platformId") String platformId, @Field("pid") String pid, @Field("page") int page);

    @POST("rebate/getSearchFines")
    Observable<ResponseEntity<List<String>>> getSearchFines();

    /**
     * Non-ASCII keywords in kw are percent-encoded as UTF-8 in the form body. ordering and
     * orderSort are ints and are always sent, while a null kw or platformId is omitted.
     */
    @FormUrlEncoded
    @POST("rebate/searchProducts")
    Observable<ResponseEntity<List<RebateShopModel>>> searchProducts(@Field("page") int page, @Field("platformId") String platformId, @Field("ordering") int ordering, @Field("orderSort") int orderSort, @Field("kw") String kw);

    /**
     * All four fields are text, so any of them is left out of the form when passed as null.
     */
    @FormUrlEncoded
    @POST("rebate/getCommodityDetails")
    Observable<ResponseEntity<RebateDetailModel>> getCommodityDetails(@Field("platformId") String platformId, @Field("itemId") String itemId, @Field("path") String path, @Field("itemText") String itemText);

    @FormUrlEncoded
    @POST("rebate/getGoodRecommends")
    Observable<ResponseEntity<List<RebateShopModel>>> getGoodRecommends(@Field("platformId") String platformId, @Field("itemId") String itemId, @Field("page") int page);

    /**
     * Three of the four filters are ints and are always sent. There is no page field, so this call
     * does not page.
     */
    @FormUrlEncoded
    @POST("rebate/getRebateOrders")
    Observable<ResponseEntity<List<RebateOrderModel>>> getRebateOrders(@Field("platformId") String platformId, @Field("ordering") int ordering, @Field("orderSort") int orderSort, @Field("receiveStatus") int receiveStatus);

    /**
     * The platformId and tradeId pair names the order here and in the receive and update endpoints
     * below.
     */
    @FormUrlEncoded
    @POST("rebate/getRebateOrderDetail")
    Observable<ResponseEntity<RebateOrderDetailModel>> getRebateOrderDetail(@Field("platformId") String platformId, @Field("tradeId") String tradeId);

    @FormUrlEncoded
    @POST("rebate/receiveRebateAward")
    Observable<ResponseEntity<Object>> receiveRebateAward(@Field("platformId") String platformId, @Field("tradeId") String tradeId);

    @FormUrlEncoded
    @POST("rebate/updateRebateOrder")
    Observable<ResponseEntity<Object>> updateRebateOrder(@Field("platformId") String platformId, @Field("tradeId") String tradeId);

    /**
     * payCoinNum is an int, so only whole amounts can be sent. The result is an OrderResultEntity,
     * the same type generateThirdpartyRechargeOrder returns.
     */
    @FormUrlEncoded
    @POST("coin/payCatCoinOrder")
    Observable<ResponseEntity<OrderResultEntity>> payCatCoinOrder(@Field("payCoinNum") int payCoinNum, @Field("payType") int payType);

    @POST("coin/getCatCoinPage")
    Observable<ResponseEntity<CoinOutModel>> getCatCoinPage();

    /**
     * catFood is a long here, although feedCatPey sends a field of the same name as an int.
     */
    @FormUrlEncoded
    @POST("coin/catCoinOut")
    Observable<ResponseEntity<Object>> catCoinOut(@Field("catFood") long catFood, @Field("service") int service);

    /**
     * Filters by type and type2, both ints; bankOrderList below uses the same pair of field names.
     */
    @FormUrlEncoded
    @POST("coin/catCoinCashRecords")
    Observable<ResponseEntity<List<CoinCashModel>>> catCoinCashRecords(@Field("type") int type, @Field("type2") int type2);

    @FormUrlEncoded
    @POST("coin/cancelCatCoinCash")
    Observable<ResponseEntity<Object>> cancelCatCoinCash(@Field("orderNo") String orderNo);

    /**
     * Uses the same long catFood field as catCoinOut, paired with type; the reply data is a
     * String.
     */
    @FormUrlEncoded
    @POST("coin/catMakeCashOrder")
    Observable<ResponseEntity<String>> catMakeCashOrder(@Field("catFood") long catFood, @Field("type") int type);

    /**
     * The only endpoint under the merchant path in this interface.
     */
    @FormUrlEncoded
    @POST("merchant/payVipByCash")
    Observable<ResponseEntity<String>> payVipByCash(@Field("type") int type, @Field("vipLv") int vipLv);

    /**
     * price goes out as text and collectionId as an int; the reply data is a String.
     */
    @FormUrlEncoded
    @POST("money/bankCardPay")
    Observable<ResponseEntity<String>> bankCardPay(@Field("price") String price, @Field("collectionId") int collectionId);

    @FormUrlEncoded
    @POST("money/bankCardOrder")
    Observable<ResponseEntity<MoneyBankOrderModel>> bankCardOrder(@Field("orderId") String orderId);

    /**
     * All three fields are text; a null value is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("money/bankOrderPost")
    Observable<ResponseEntity<Object>> bankOrderPost(@Field("outTradeNo") String outTradeNo, @Field("alipayParams") String alipayParams, @Field("deviceInfo") String deviceInfo);

    @FormUrlEncoded
    @POST("money/cancelBankOrder")
    Observable<ResponseEntity<Object>> cancelBankOrder(@Field("tradeId") String tradeId);

    @FormUrlEncoded
    @POST("money/bankOrderList")
    Observable<ResponseEntity<List<MoneyBankItemModel>>> bankOrderList(@Field("type") int type, @Field("type2") int type2);

    @POST("game/getCatRankNotify")
    Observable<ResponseEntity<List<String>>> getCatRankNotify();

    @POST("game/getPetRanks")
    Observable<ResponseEntity<List<PetRanksModel>>> getPetRanks();

    @POST("rebate/getTbHomePage")
    Observable<ResponseEntity<RebateTbModel>> getTbHomePage();

    /**
     * Returns the nested UserEntity.UserLoginEntity type rather than a plain UserEntity.
     */
    @FormUrlEncoded
    @POST("user/activeAccount")
    Observable<ResponseEntity<UserEntity.UserLoginEntity>> activeAccount(@Field("phoneNo") String phoneNo, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("rebate/getRebateSpread")
    Observable<ResponseEntity<RebateSpreadModel>> getRebateSpread(@Field("platformId") String platformId, @Field("intro") String intro);

    @POST("coin/getCollectionAccountInfo")
    Observable<ResponseEntity<AccountGatherInfoModel>> getCollectionAccountInfo();

    @FormUrlEncoded
    @POST("coin/getCollectionAccount")
    Observable<ResponseEntity<AccountGatherModel>> getCollectionAccount(@Field("accType") int accType);

    /**
     * Binds one collection account of the given accType. The QR code image travels as a text
     * field, not as a multipart upload.
     */
    @FormUrlEncoded
    @POST("coin/bindCollectionAccount")
    Observable<ResponseEntity<Object>> bindCollectionAccount(@Field("accType") int accType, @Field("nickNameSign") String nickNameSign, @Field("accInfo") String accInfo, @Field("qrCodeImg") String qrCodeImg);

    @POST("coin/getTransactionPageInfo")
    Observable<ResponseEntity<CoinTradingAddModel>> getTransactionPageInfo();

    /**
     * transacPrice alone is text, so the price is posted as the caller formats it, while counts
     * and ids are ints. For example (1, 2, 10, "5.5", 3) posts
     * transacType=1&transactionType=2&transacNum=10&transacPrice=5.5&collectionId=3.
     */
    @FormUrlEncoded
    @POST("coin/releaseTransactionOrder")
    Observable<ResponseEntity<Object>> releaseTransactionOrder(@Field("transacType") int transacType, @Field("transactionType") int transactionType, @Field("transacNum") int transacNum, @Field("transacPrice") String transacPrice, @Field("collectionId") int collectionId);

    @FormUrlEncoded
    @POST("coin/getTransactionList")
    Observable<ResponseEntity<List<CoinTradingListModel>>> getTransactionList(@Field("transacType") int transacType, @Field("collectionType") int collectionType);

    /**
     * The reply data is a Long, unlike most actions here, whose data is declared Object.
     */
    @FormUrlEncoded
    @POST("coin/receiveTransactionOrder")
    Observable<ResponseEntity<Long>> receiveTransactionOrder(@Field("orderNo") String orderNo);

    /**
     * transacId is a long; confirmTransactionOrder below takes the same field together with a
     * collectionId.
     */
    @FormUrlEncoded
    @POST("coin/getTransactionOrderInfo")
    Observable<ResponseEntity<CoinTradingDetailModel>> getTransactionOrderInfo(@Field("transacId") long transacId);

    @FormUrlEncoded
    @POST("coin/confirmTransactionOrder")
    Observable<ResponseEntity<Object>> confirmTransactionOrder(@Field("transacId") long transacId, @Field("collectionId") int collectionId);

    /**
     * Keyed by the long transacRecId, the same field that examineTransactionOrder and
     * getComplaintInfo take.
     */
    @FormUrlEncoded
    @POST("coin/submitTransactionOrder")
    Observable<ResponseEntity<Object>> submitTransactionOrder(@Field("transacRecId") long transacRecId, @Field("img") String img);

    @FormUrlEncoded
    @POST("coin/examineTransactionOrder")
    Observable<ResponseEntity<Object>> examineTransactionOrder(@Field("transacRecId") long transacRecId, @Field("complaintType") int complaintType, @Field("complaintTypeDesc") String complaintTypeDesc);

    /**
     * Like syncWorkOrder, this sends a caller-built RequestBody with its own media type; the reply
     * data is a Long.
     */
    @POST("coin/complainOrder")
    Observable<ResponseEntity<Long>> complainOrder(@Body RequestBody body);

    @FormUrlEncoded
    @POST("coin/getComplaintInfo")
    Observable<ResponseEntity<CoinDisputeModel>> getComplaintInfo(@Field("transacRecId") long transacRecId);

    /**
     * revokeComplaint and adoptComplain below both key on the complaint by a long complainId.
     */
    @FormUrlEncoded
    @POST("coin/revokeComplaint")
    Observable<ResponseEntity<Object>> revokeComplaint(@Field("complainId") long complainId);

    @FormUrlEncoded
    @POST("coin/adoptComplain")
    Observable<ResponseEntity<Object>> adoptComplain(@Field("complainId") long complainId);

    /**
     * Pages with page within one recId.
     */
    @FormUrlEncoded
    @POST("coin/getComplaintList")
    Observable<ResponseEntity<List<CoinDisputeHistoryModel>>> getComplaintList(@Field("recId") long recId, @Field("page") int page);

    /**
     * getMyTransactionOrderList below takes the same two int filters but maps its rows onto
     * CoinTradingMyModel.
     */
    @FormUrlEncoded
    @POST("coin/getTransactionOrderList")
    Observable<ResponseEntity<List<CoinTradingOrdersModel>>> getTransactionOrderList(@Field("transacType") int transacType, @Field("transacRecStatus") int transacRecStatus);

    @FormUrlEncoded
    @POST("coin/getMyTransactionOrderList")
    Observable<ResponseEntity<List<CoinTradingMyModel>>> getMyTransactionOrderList(@Field("transacType") int transacType, @Field("transacRecStatus") int transacRecStatus);

    @FormUrlEncoded
    @POST("coin/removeTransactionOrder")
    Observable<ResponseEntity<Object>> removeTransactionOrder(@Field("orderNo") String orderNo, @Field("type") int type);

    @POST("user/getUserContactInformation")
    Observable<ResponseEntity<String>> getUserContactInformation();

    /**
     * The contact details go out as one text field, so any structure inside them comes from how
     * the caller formats the string.
     */
    @FormUrlEncoded
    @POST("user/changeUserContactInformation")
    Observable<ResponseEntity<Object>> changeUserContactInformation(@Field("contactInformations") String contactInformations);

    @POST("common/getStatusOpenStatus")
    Observable<ResponseEntity<Object>> getStatusOpenStatus();

    @POST("common/getAppInitialInfo")
    Observable<ResponseEntity<LaunchModel>> getAppInitialInfo();

    /**
     * The data is a boxed Integer count.
     */
    @POST("coin/getOngoingOrderNum")
    Observable<ResponseEntity<Integer>> getOngoingOrderNum();

    @POST("rebate/getJdHomePage")
    Observable<ResponseEntity<RebateJdModel>> getJdHomePage();

    @POST("pet/getQiPage")
    Observable<ResponseEntity<PetTrendModel>> getQiPage();

    @POST("rebate/getGrantState")
    Observable<ResponseEntity<Integer>> getGrantState();

    @POST("rebate/getBecomeTaobaoChannel")
    Observable<ResponseEntity<List<ConditionEntity>>> getBecomeTaobaoChannel();

    /**
     * Read-only counterpart of changePetRanksShowType, which posts no fields, so that request
     * carries no chosen type.
     */
    @POST("game/getPetRanksShowType")
    Observable<ResponseEntity<Integer>> getPetRanksShowType();

    @POST("game/changePetRanksShowType")
    Observable<ResponseEntity<Object>> changePetRanksShowType();

    @FormUrlEncoded
    @POST("rebate/autoRebateAward")
    Observable<ResponseEntity<Object>> autoRebateAward(@Field("platformId") String platformId);

    /**
     * topTime is an int and is always sent; a null dynamicId or articleTypeTitle is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("weal/summitForum")
    Observable<ResponseEntity<Object>> summitForum(@Field("dynamicId") String dynamicId, @Field("articleType") int articleType, @Field("topTime") int topTime, @Field("articleTypeTitle") String articleTypeTitle);

    @FormUrlEncoded
    @POST("weal/getWealTopPage")
    Observable<ResponseEntity<WealTopModel>> getWealTopPage(@Field("userId") String userId);

    @POST("common/getHomeActivityList")
    Observable<ResponseEntity<List<HomeBannerEntity>>> getHomeActivityList();

    /**
     * The balance amount is sent as text; the reply data is a Long.
     */
    @FormUrlEncoded
    @POST("money/userBalanceToShop")
    Observable<ResponseEntity<Long>> userBalanceToShop(@Field("toShopBalance") String toShopBalance);

    @POST("pet/receiveKitten")
    Observable<ResponseEntity<String>> receiveKitten();

    @POST("game/getUserBannedGame")
    Observable<ResponseEntity<List<String>>> getUserBannedGame();

    @FormUrlEncoded
    @POST("weal/getRefreshPage")
    Observable<ResponseEntity<WealRefreshModel>> getRefreshPage(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("weal/refreshUserNews")
    Observable<ResponseEntity<String>> refreshUserNews(@Field("userId") String userId, @Field("type") int type);

    /**
     * Sends six fields: userId as text, catId as a long and four ints, and every primitive is
     * always present. For example ("u", 3, 100, 60, 5, 1) posts
     * userId=u&catId=3&price=100&timeInterval=60&refreshNum=5&type=1.
     */
    @FormUrlEncoded
    @POST("weal/generateNewsRefreshOrder")
    Observable<ResponseEntity<String>> generateNewsRefreshOrder(@Field("userId") String userId, @Field("catId") long catId, @Field("price") int price, @Field("timeInterval") int timeInterval, @Field("refreshNum") int refreshNum, @Field("type") int type);

    /**
     * packageType filters the list; buyRefreshPackage below sends a field of the same name.
     */
    @FormUrlEncoded
    @POST("meal/getRefreshPackageList")
    Observable<ResponseEntity<List<MealPackageEntity>>> getRefreshPackageList(@Field("packageType") int packageType);

    /**
     * Three int fields, so the body always has packageId, packageType and useType; the reply data
     * is a String.
     */
    @FormUrlEncoded
    @POST("meal/buyRefreshPackage")
    Observable<ResponseEntity<String>> buyRefreshPackage(@Field("packageId") int packageId, @Field("packageType") int packageType, @Field("useType") int useType);
}
