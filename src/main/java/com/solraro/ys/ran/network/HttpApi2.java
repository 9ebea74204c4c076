/*
 * Wraps each endpoint of the ServiceApi2 Retrofit interface in a static method, so the presenter
 * layer can start a request without touching Retrofit directly. Each wrapper gets the one shared
 * ServiceApi2 proxy from getServiceApi and asks it for the request object of one endpoint, using
 * the caller's arguments. It then hands that object and the callback to
 * HttpResultHandler.handleHttpResult, together with the presenter and request code. The only
 * shared state is the lazily built proxy; no wrapper keeps anything between calls. Two wrappers
 * serialise a model to a JSON body with Gson instead of passing plain values, and one calls a
 * handleHttpResult overload that takes no presenter.
 */
package com.solraro.ys.ran.network;

import com.google.gson.Gson;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.coin.CoinDisputeMsgModel;
import com.solraro.ys.ran.model.work.WorkRequestModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.http.HttpResultHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.RetrofiHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no instance state and every member is static, so callers use it as
 * HttpApi2.someMethod(...) and the cached proxy is the only thing two calls have in common.
 */
public class HttpApi2 {

    /**
     * Cached ServiceApi2 proxy, null until the first getServiceApi call; nothing in this class
     * sets it back to null afterwards. Being volatile, a value written by one thread is visible to
     * the others, though every read in this class already goes through the synchronized getter.
     */
    private static volatile ServiceApi2 serviceApi;

    /**
     * Builds the proxy on first use and returns that same instance on every later call. Because
     * the whole method is synchronized, two threads calling at once cannot both see null and build
     * two proxies; the price is that every request briefly takes the class lock, even once the
     * field is set.
     */
    public static synchronized ServiceApi2 getServiceApi(){
        // Example: the first wrapper call of the process finds null and builds the proxy here; the
        // second and later calls skip this block and reuse the stored instance.
        if (serviceApi == null) {
            // The base URL is read from AppConfig.getApiDomain only at this point, so a domain
            // returned differently after the first request never reaches the cached proxy. If
            // getRetrofit or create throws, the assignment does not happen, the field stays null
            // and the next call tries again.
            serviceApi = RetrofiHelper.getRetrofit(AppConfig.getApiDomain())
                    .create(ServiceApi2.class);
        }
        // Returns the cached proxy. Every wrapper below calls this afresh on each request instead
        // of holding its own copy, so they all share one proxy.
        return serviceApi;
    }
    /** 根据奖励查询刷新信息 */
    public static void getRefreshOrderInfoByReward(BasePresenter basePresenter,int requestCode, long rewardId, ResponseCallback responseCallback) {
        // rewardId is passed straight to the endpoint. requestCode is never read in this class; it
        // is only forwarded, so its meaning is settled between the caller and HttpResultHandler.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getRefreshOrderInfoByReward(rewardId),responseCallback);
    }

    /** 生成刷新订单 */
    public static void generateRewardRefreshOrder(BasePresenter basePresenter,int requestCode,long rewardId, long startTime, int timeInterval, int refreshNum, int onState, ResponseCallback responseCallback) {
        // The five order settings are handed over positionally in the order they are declared.
        // Three of them are ints, so swapping timeInterval and refreshNum at a call site would
        // still compile and simply send the wrong numbers.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().generateRewardRefreshOrder(rewardId, startTime, timeInterval, refreshNum, onState),responseCallback);
    }
    /** 获取猫粮赚取方式*/
    public static void getCatFoodObtainMethod(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Takes nothing beyond the routing values; the endpoint is chosen entirely by which
        // ServiceApi2 method is called.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatFoodObtainMethod(),responseCallback);
    }
    /** 获取猫宠物详情*/
    public static void getCatPeyDetails(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Another argument-free call. Like every wrapper, it reaches getServiceApi, so if it is
        // the first request of the process it is the one that builds the shared proxy.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatPeyDetails(),responseCallback);
    }
    /** 猫领取宠物*/
    public static void receiveCatPey(BasePresenter basePresenter,int requestCode,int sex, ResponseCallback responseCallback) {
        // sex is forwarded as given with no range check here. Any restriction on allowed values
        // must be kept by the caller or enforced by the server.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().receiveCatPey(sex),responseCallback);
    }
    /** 投喂猫宠物*/
    public static void feedCatPey(BasePresenter basePresenter,int requestCode,int catFood, ResponseCallback responseCallback) {
        // catFood is an int in this wrapper, while catCoinOut and catMakeCashOrder further down
        // take a long catFood. Nothing converts between them, so amounts above Integer.MAX_VALUE
        // can only go through those two.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().feedCatPey(catFood),responseCallback);
    }
    /** 获取猫宠物留言列表*/
    public static void getCatPeyMsgList(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // No paging parameter is taken, so the whole list comes from a single request as far as
        // this wrapper is concerned.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatPeyMsgList(),responseCallback);
    }
    /** 获取每日领猫粮任务状态*/
    public static void getReceiveCatFoodInfoForDay(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Reads the daily status only. The claim itself is the separate receiveCatFoodForDay call
        // below, and nothing here links or orders the two.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getReceiveCatFoodInfoForDay(),responseCallback);
    }
    /** 每日领取猫粮*/
    public static void receiveCatFoodForDay(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Sends no amount or date. The request carries only what the ServiceApi2 method itself
        // adds.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().receiveCatFoodForDay(),responseCallback);
    }
    /** 获取猫宠物成长记录*/
    public static void getCatPeyGrowthRecord(BasePresenter basePresenter,int requestCode,int state, ResponseCallback responseCallback) {
        // state is forwarded unvalidated. The set of accepted values is defined outside this
        // class.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatPeyGrowthRecord(state),responseCallback);
    }
    /** 猫宠物售卖详情*/
    public static void getCatPeySellInfo(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Argument-free wrapper. The same pattern (presenter, code, callback) is used by all the
        // no-parameter calls in this class.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatPeySellInfo(),responseCallback);
    }
    /** 获取宠物分享信息*/
    public static void getCatPeyShareInfo(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Fetches share data only. Reporting the outcome goes through uploadCatPeyShareResults,
        // which is a separate request.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatPeyShareInfo(),responseCallback);
    }
    /** 上传宠物分享结果*/
    public static void uploadCatPeyShareResults(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback,String imgUrl) {
        // Unlike the wrappers above it, the callback comes before the endpoint argument, so
        // callers must pass (presenter, code, callback, imgUrl). Keep that order in mind when
        // moving call sites between these methods.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().uploadCatPeyShareResults(imgUrl),responseCallback);
    }
    /** 获取宠物体重排行榜*/
    public static void getCatPeyWeightRanking(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // No paging or filter arguments are accepted, so any ranking scope is decided by the
        // endpoint itself.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatPeyWeightRanking(),responseCallback);
    }
    /** 出售宠物*/
    public static void sellCatPey(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Sends no pet identifier. Whatever is sold is determined on the server side from the
        // request alone.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().sellCatPey(),responseCallback);
    }
    /** 获取我的宠物*/
    public static void getMyCatPey(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // Argument-free request that returns through the same callback path as the other wrappers.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getMyCatPey(),responseCallback);
    }
    /** 获取下级投喂记录*/
    public static void getSubordinateFeedList(BasePresenter basePresenter,int requestCode, String account ,int page , ResponseCallback responseCallback) {
        // account and page are forwarded in that order. No default page or lower bound is applied,
        // so page 0 or a negative page reaches the server unchanged.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getSubordinateFeedList(account,page),responseCallback);
    }
    /** 获取聊天室权限*/
    public static void getChatPermission(BasePresenter basePresenter,int requestCode, ResponseCallback responseCallback) {
        // No parameters. The response handling is entirely up to the supplied callback.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getChatPermission(),responseCallback);
    }
    /** 游戏收益*/
    public static void getGameSelfEarnList(BasePresenter basePresenter,int requestCode, int page,ResponseCallback responseCallback) {
        // page goes to the endpoint as-is; this wrapper neither clamps it nor counts pages.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getGameSelfEarnList(page),responseCallback);
    }
    /** 获取附近的人列表*/
    public static void getNearPersonList(BasePresenter basePresenter,int requestCode, int page,ResponseCallback responseCallback) {
        // Same paging pattern as getGameSelfEarnList: one int page, forwarded without checks.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getNearPersonList(page),responseCallback);
    }

    /**
     * Serialises the whole WorkRequestModel with a new Gson instance and wraps the text as an
     * application/json body, so the endpoint gets one JSON document instead of separate form
     * fields. By default Gson leaves out null fields, so unset properties of the model are missing
     * from the JSON rather than sent as null.
     */
    public static void syncWorkOrder(BasePresenter presenter,int requestCode, WorkRequestModel complainBody, ResponseCallback callback) {
        // A null complainBody still produces a request, because Gson turns null into the JSON text
        // null. The media type string is a fixed literal, so MediaType.parse gets the same input
        // on every call.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().syncWorkOrder(RequestBody
                        .create(new Gson().toJson(complainBody), MediaType.parse("application/json"))),
                callback);
    }

    /**
     * page is forwarded unchanged. This is one of the list calls where the caller alone keeps
     * track of which page comes next.
     */
    public static void getWorkOrders(BasePresenter basePresenter,int requestCode, int page, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getWorkOrders(page),callback);
    }

    /**
     * orderNo is a String here, and the same orderNo string identifies the order in getWorkChats
     * and finishWorkOrder below.
     */
    public static void getWorkOrderDetail(BasePresenter presenter,int requestCode, String orderNo, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getWorkOrderDetail(orderNo),callback);
    }

    public static void getWorkChats(BasePresenter presenter,int requestCode, int page, String orderNo, ResponseCallback callback) {
        // The wrapper takes page before orderNo and passes them to getWorkChats in that same
        // order; a caller that swaps them will not compile, because the types differ.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getWorkChats(page,orderNo),callback);
    }

    public static void finishWorkOrder(BasePresenter presenter,int requestCode, String orderNo, ResponseCallback callback) {
        // Takes only the order number. Whether the order must already exist or be open is checked,
        // if at all, by the server and not here.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().finishWorkOrder(orderNo),callback);
    }

    public static void getImHelps(BasePresenter presenter,int requestCode, ResponseCallback callback) {
        // Argument-free request for the help list. The chosen msgCode is then passed to
        // getHelpDetails.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getImHelps(),callback);
    }

    public static void getHelpDetails(BasePresenter basePresenter,int requestCode, String msgCode, ResponseCallback callback) {
        // msgCode is forwarded as a String with no empty or null check.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getHelpDetails(msgCode),callback);
    }

    /**
     * The only wrapper without a BasePresenter, so it calls the handleHttpResult overload that
     * takes just the request code, call and callback. Callers that have no presenter can use it.
     */
    public static void getLastNotifyDetail(int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(requestCode,getServiceApi().getLastNotifyDetail(),callback);
    }

    public static void changeUserAddress(BasePresenter basePresenter,int requestCode, String address, ResponseCallback callback) {
        // The new address is sent as a single String. Structured cargo addresses go through
        // syncCargoAddress instead.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().changeUserAddress(address),callback);
    }

    /**
     * 获取好友列表
     */
    public static void getFriendsList(BasePresenter basePresenter,int requestCode, String account, int page, ResponseCallback callback) {
        // account and page are forwarded in that order, the same order getSubordinateFeedList
        // uses.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getFriendsList(account,page),callback);
    }

    public static void getCargoAddressList(BasePresenter basePresenter,int requestCode, int page, ResponseCallback callback) {
        // Pages through cargo addresses by an int page with no bounds applied.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCargoAddressList(page),callback);
    }

    public static void setDefaultCargoAddress(BasePresenter presenter,int requestCode,String orderNo, ResponseCallback callback) {
        // The address id is named orderNo in this wrapper and the two after it. It is passed
        // unchanged to the address endpoints.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().setDefaultCargoAddress(orderNo),callback);
    }

    public static void deleteCargoAddress(BasePresenter presenter,int requestCode,String orderNo, ResponseCallback callback) {
        // Same single-string identifier as setDefaultCargoAddress. No confirmation or local
        // removal happens here; only the request is made.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().deleteCargoAddress(orderNo),callback);
    }

    public static void getCargoAddressById(BasePresenter presenter,int requestCode,String orderNo, ResponseCallback callback) {
        // Looks up one address by the same orderNo string used for setting the default and
        // deleting.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCargoAddressById(orderNo),callback);
    }

    public static void syncCargoAddress(BasePresenter presenter,int requestCode,
                                        String orderNo, String name
            , String phoneNumber, String areaCode, String areaName, ResponseCallback callback) {
        // The five address fields are all Strings passed positionally, so a swapped pair such as
        // areaCode and areaName compiles fine and is noticed only from the server's reply. orderNo
        // comes first and takes the same identifier as the other address calls.
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().syncCargoAddress(
                orderNo,name,phoneNumber,areaCode,areaName
        ),callback);
    }

    public static void getMediaRewardNum(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free request. The count comes back only through the callback.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getMediaRewardNum(),callback);
    }

    public static void generateThirdpartyRechargeOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String rechargeCash,int channelType) {
        // rechargeCash is a String, not a number, so the amount travels in whatever text form the
        // caller formats it; nothing here parses or rounds it. channelType is the int that follows
        // it in the interface call.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().generateThirdpartyRechargeOrder(rechargeCash,channelType),callback);
    }

    public static void rechargeResultQuery(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String orderNo) {
        // Takes the orderNo returned for a recharge order and forwards it as-is. Any repeated
        // polling is left to the caller.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().rechargeResultQuery(orderNo),callback);
    }

    public static void getOfficialAccountDetails(BasePresenter basePresenter,int requestCode, ResponseCallback callback,long auctionId) {
        // auctionId is a long and is forwarded without a zero or negative check.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getOfficialAccountDetails(auctionId),callback);
    }

    public static void getTransFoodDetail(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // No parameters. Only the callback sees the detail that comes back.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getTransFoodDetail(),callback);
    }

    public static void getAccountNick(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String uid) {
        // uid is passed as a String. The giveCatFood wrapper below takes the same uid form.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getAccountNick(uid),callback);
    }

    public static void giveCatFood(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String uid,int foodNum) {
        // uid and foodNum reach the endpoint unchanged, so zero or negative amounts are not
        // rejected in this class.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().giveCatFood(uid,foodNum),callback);
    }

    public static void getCatFoodConsignmentInfo(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Reads consignment info only. The action itself is the separate catFoodConsignment
        // request.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getCatFoodConsignmentInfo(),callback);
    }
    public static void catFoodConsignment(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Sends no amount or id; the request consists solely of the ServiceApi2 method call.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().catFoodConsignment(),callback);
    }

    public static void getPddHomePage(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free home-page request for this platform section.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getPddHomePage(),callback);
    }

    public static void categoryProducts(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String platformId,String pid,int page) {
        // Forwarded in the order platformId, pid, page, with page last. searchProducts below puts
        // page first, so the two are not interchangeable at call sites.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().categoryProducts(platformId,pid,page),callback);
    }

    public static void getSearchFines(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // No parameters. The returned data is only available through the callback.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi().getSearchFines(),callback);
    }

    public static void searchProducts(BasePresenter basePresenter,int requestCode, ResponseCallback callback,int page,
                                      String platformId,int ordering,int orderSort,String kw) {
        // page is the first endpoint argument here and kw the last. ordering and orderSort are
        // adjacent ints, so swapping them compiles silently; kw goes out as given, empty or null
        // included.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,getServiceApi()
                .searchProducts(page,platformId,ordering,orderSort,kw)
                ,callback);
    }

    public static void getCommodityDetails(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                           String platformId,String itemId,String path,String itemText) {
        // Four Strings are passed positionally: platformId, itemId, path, itemText. Any of them
        // may be null as far as this wrapper is concerned.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getCommodityDetails(platformId,itemId,path,itemText),callback);
    }

    public static void getGoodRecommends(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                         String platformId,String itemId,int page) {
        // Uses the same platformId and itemId pair as getCommodityDetails, plus a page, for paging
        // through recommendations.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getGoodRecommends(platformId,itemId,page),callback);
    }

    public static void getRebateOrders(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                       String platformId,int ordering,int orderSort,int receiveStatus) {
        // Unlike most list calls, this one takes no page argument. The three ints ordering,
        // orderSort and receiveStatus are forwarded in declaration order.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .getRebateOrders(platformId,ordering,orderSort,receiveStatus),callback);
    }

    public static void getRebateOrderDetail(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                            String platformId,String tradeId) {
        // Identifies an order by the pair platformId and tradeId. receiveRebateAward and
        // updateRebateOrder below take the same pair, so the only difference between the three is
        // which endpoint is called.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .getRebateOrderDetail(platformId,tradeId),callback);
    }
    public static void receiveRebateAward(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                            String platformId,String tradeId) {
        // Same (platformId, tradeId) signature as the detail call. Calling it twice sends two
        // requests, because no local guard prevents repeats.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .receiveRebateAward(platformId,tradeId),callback);
    }

    public static void updateRebateOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                            String platformId,String tradeId) {
        // Shares the detail call's argument pair. Whatever the update changes is decided by the
        // endpoint.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .updateRebateOrder(platformId,tradeId),callback);
    }

    public static void payCatCoinOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                         int payCoinNum,int payType) {
        // payCoinNum and payType are both ints passed in that order. No minimum amount is enforced
        // here.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .payCatCoinOrder(payCoinNum,payType),callback);
    }

    public static void getCatCoinPage(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free page-data request for the coin section.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .getCatCoinPage(),callback);
    }

    public static void catCoinOut(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                  long catFood,int service) {
        // catFood is a long here, so it can carry amounts an int-based wrapper such as feedCatPey
        // cannot. service is forwarded beside it without a check.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .catCoinOut(catFood,service),callback);
    }

    public static void catCoinCashRecords(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                          int type,int type2) {
        // type and type2 are two adjacent ints forwarded in order. Their names give no clue which
        // is which, so keep the positions as they are when calling.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .catCoinCashRecords(type,type2),callback);
    }

    public static void cancelCatCoinCash(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                         String orderNo) {
        // Cancels by orderNo as a String. The wrapper does not know whether the record is still
        // cancellable.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .cancelCatCoinCash(orderNo),callback);
    }

    public static void catMakeCashOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                          long catFood,int type) {
        // Same long catFood as catCoinOut, paired here with an int type.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .catMakeCashOrder(catFood,type),callback);
    }

    public static void payVipByCash(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                    int type,int vipLv) {
        // type and vipLv are ints passed positionally with no range checks.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .payVipByCash(type,vipLv),callback);
    }

    public static void bankCardPay(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                   String price,int collectionId) {
        // price is a String, like rechargeCash, so the amount's format is whatever the caller
        // builds. collectionId is an int here, matching releaseTransactionOrder and
        // confirmTransactionOrder.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .bankCardPay(price,collectionId),callback);
    }

    public static void bankCardOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                     String orderId) {
        // Takes orderId as a String and forwards it unchanged.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .bankCardOrder(orderId),callback);
    }

    public static void bankOrderPost(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                     String outTradeNo,String alipayParams,String deviceInfo) {
        // The three String arguments are forwarded in declared order, and none is checked for null
        // or empty before sending.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .bankOrderPost(outTradeNo,alipayParams,deviceInfo),callback);
    }

    public static void cancelBankOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                     String tradeId) {
        // Cancels by tradeId. As with the other cancel calls, repeat taps send repeat requests.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .cancelBankOrder(tradeId),callback);
    }

    public static void bankOrderList(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                       int type,int type2) {
        // Same (type, type2) int pair as catCoinCashRecords, with the same risk of swapped
        // positions.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .bankOrderList(type,type2),callback);
    }

    public static void getCatRankNotify(BasePresenter basePresenter,int requestCode, ResponseCallback callback){
        // Argument-free notification request for ranks.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .getCatRankNotify(),callback);
    }

    public static void getPetRanks(BasePresenter basePresenter,int requestCode, ResponseCallback callback){
        // No filter arguments. The display mode is read and switched through getPetRanksShowType
        // and changePetRanksShowType instead.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .getPetRanks(),callback);
    }

    public static void getTbHomePage(BasePresenter basePresenter,int requestCode, ResponseCallback callback){
        // Argument-free home-page request, following the same pattern as getPddHomePage and
        // getJdHomePage.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .getTbHomePage(),callback);
    }

    public static void activeAccount(BasePresenter basePresenter,int requestCode,ResponseCallback callback,
                                     String phoneNo,String verifyCode){
        // phoneNo and verifyCode are passed as raw Strings. No format or length check happens in
        // this class.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi()
                        .activeAccount(phoneNo,verifyCode),callback);
    }

    public static void getRebateSpread(BasePresenter presenter, int requestCode, ResponseCallback callback, String platformId, String intro) {
        // platformId and intro are forwarded in that order.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi()
        .getRebateSpread(platformId,intro),callback);
    }

    public static void getCollectionAccountInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // Reads account info without parameters. getCollectionAccount below narrows the request to
        // one accType.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().getCollectionAccountInfo(),callback);
    }

    public static void getCollectionAccount(BasePresenter presenter, int requestCode, ResponseCallback callback,int accType) {
        // accType selects the account kind. The same int is the first argument of
        // bindCollectionAccount.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().getCollectionAccount(accType),callback);
    }

    public static void bindCollectionAccount(BasePresenter presenter, int requestCode, ResponseCallback callback, int accType, String nickNameSign, String accInfo, String qrCodeImg){
        // Four values are forwarded positionally. qrCodeImg is a String, so any image upload must
        // have happened earlier and produced that value.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().bindCollectionAccount(accType,nickNameSign,accInfo,qrCodeImg),callback);
    }


    public static void getTransactionPageInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // Argument-free request for the page data the transaction calls below work with.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().getTransactionPageInfo(),callback);
    }


    public static void releaseTransactionOrder(BasePresenter presenter, int requestCode, ResponseCallback callback,int transacType, int transactionType, int transacNum, String transacPrice, int collectionId) {
        // transacType and transactionType are adjacent ints with similar names, so a swap compiles
        // silently. transacPrice is a String amount and collectionId an int, matching bankCardPay.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().releaseTransactionOrder(transacType,transactionType,transacNum,transacPrice,collectionId),callback);
    }

    public static void getTransactionList(BasePresenter presenter, int requestCode, ResponseCallback callback, int transacType, int collectionType) {
        // Two int filters are forwarded in order, with no paging argument.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().getTransactionList(transacType,collectionType),callback);
    }

    public static void receiveTransactionOrder(BasePresenter presenter, int requestCode, ResponseCallback callback, String orderNo) {
        // Identifies the order by the String orderNo. The following transaction calls use a long
        // transacId or transacRecId instead.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().receiveTransactionOrder(orderNo),callback);
    }

    public static void getTransactionOrderInfo(BasePresenter presenter, int requestCode, ResponseCallback callback, long transacId) {
        // transacId is a long forwarded as-is.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().getTransactionOrderInfo(transacId),callback);
    }

    public static void confirmTransactionOrder(BasePresenter presenter, int requestCode, ResponseCallback callback, long transacId, int collectionId) {
        // Pairs the long transacId with the int collectionId of the account that was chosen.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().confirmTransactionOrder(transacId,collectionId),callback);
    }

    public static void submitTransactionOrder(BasePresenter presenter, int requestCode, ResponseCallback callback,
                                              long transacRecId, String img) {
        // transacRecId is a record id, distinct from transacId above. img is passed as a String.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().submitTransactionOrder(transacRecId,img),callback);
    }

    public static void examineTransactionOrder(BasePresenter presenter, int requestCode, ResponseCallback callback, long transacRecId, int complaintType, String complaintTypeDesc) {
        // complaintType and its text description travel together. Nothing here checks that they
        // agree.
        HttpResultHandler.handleHttpResult(presenter,requestCode,
                getServiceApi().examineTransactionOrder(transacRecId,complaintType,complaintTypeDesc),callback);
    }

    public static void complainOrder(BasePresenter basePresenter,int requestCode, CoinDisputeMsgModel complainBody, ResponseCallback callback) {
        // Builds its JSON body exactly as syncWorkOrder does: a new Gson per call, nulls left out
        // by default, and a null model sent as the text null.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().complainOrder(RequestBody
                        .create(new Gson().toJson(complainBody), MediaType.parse("application/json"))),
                callback);
    }

    public static void getComplaintInfo(BasePresenter basePresenter,int requestCode, ResponseCallback callback,long transacRecId) {
        // Looks up complaint info by the same transacRecId used in submitTransactionOrder.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getComplaintInfo(transacRecId),callback);
    }

    public static void revokeComplaint(BasePresenter basePresenter,int requestCode, ResponseCallback callback,long complainId) {
        // complainId is a long. The same id is taken by adoptComplain below.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().revokeComplaint(complainId),callback);
    }

    public static void adoptComplain(BasePresenter basePresenter,int requestCode, ResponseCallback callback,long complainId) {
        // Takes the same complainId as revokeComplaint. Only the endpoint called differs.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().adoptComplain(complainId),callback);
    }

    public static void getComplaintList(BasePresenter basePresenter,int requestCode, ResponseCallback callback,long recId,int page) {
        // recId and page are forwarded in that order; page is not bounded.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getComplaintList(recId,page),callback);
    }

    public static void getTransactionOrderList(BasePresenter basePresenter,int requestCode, ResponseCallback callback,int transacType,int transacRecStatus) {
        // The same (transacType, transacRecStatus) signature as getMyTransactionOrderList below,
        // so the two differ only in the endpoint they reach.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getTransactionOrderList(transacType,transacRecStatus),callback);
    }

    public static void getMyTransactionOrderList(BasePresenter basePresenter,int requestCode, ResponseCallback callback,int transacType,int transacRecStatus) {
        // Identical parameters to getTransactionOrderList. Calling the wrong one of the pair
        // compiles without any complaint.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getMyTransactionOrderList(transacType,transacRecStatus),callback);
    }

    public static void removeTransactionOrder(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String orderNo,int type) {
        // orderNo is a String and type an int, both forwarded unchecked.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().removeTransactionOrder(orderNo,type),callback);
    }

    public static void getUserContactInformation(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free read. changeUserContactInformation below writes the value back.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getUserContactInformation(),callback);
    }

    public static void changeUserContactInformation(BasePresenter basePresenter,int requestCode, ResponseCallback callback,
                                                    String contactInformations) {
        // All contact details are sent as a single String. Its inner format is whatever the caller
        // builds.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().changeUserContactInformation(contactInformations),callback);
    }

    public static void getStatusOpenStatus(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free status request.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getStatusOpenStatus(),callback);
    }

    public static void getAppInitialInfo(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // No parameters. If it runs first at startup, its getServiceApi call is the one that
        // builds the shared proxy.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getAppInitialInfo(),callback);
    }

    public static void getOngoingOrderNum(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free count request. The number comes back only through the callback.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getOngoingOrderNum(),callback);
    }

    public static void getJdHomePage(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Home-page request for another platform section, with the same shape as getTbHomePage.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getJdHomePage(),callback);
    }

    public static void getQiPage(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free request, following the common no-parameter pattern.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getQiPage(),callback);
    }

    public static void getGrantState(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Reads a state with no arguments. Nothing is cached here, so each call is a new request.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getGrantState(),callback);
    }

    /** 是否成为淘宝渠道 */
    public static void getBecomeTaobaoChannel(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free query. Only the callback sees the answer.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getBecomeTaobaoChannel(),callback);
    }
    /** 获取宠物排行榜显示类型 */
    public static void getPetRanksShowType(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Reads the current display type. changePetRanksShowType switches it without taking the
        // new type as an argument.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getPetRanksShowType(),callback);
    }
    /** 切换宠物排行榜显示类型 */
    public static void changePetRanksShowType(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Takes no target value, so the type it switches to is decided entirely by the endpoint.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().changePetRanksShowType(),callback);
    }
    /** 自动领取返利 */
    public static void autoRebateAward(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String platformId) {
        // Forwards only platformId. Unlike receiveRebateAward, no tradeId is sent.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().autoRebateAward(platformId),callback);
    }
    /** 动态置顶 */
    public static void summitForum(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String dynamicId, int articleType, int topTime, String articleTypeTitle) {
        // dynamicId, articleType, topTime and articleTypeTitle are forwarded in order. topTime is
        // an int with no range check here.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().summitForum(dynamicId,articleType,topTime,articleTypeTitle),callback);
    }
    //获取置顶页面信息
    public static void getWealTopPage(BasePresenter basePresenter,int requestCode, ResponseCallback callback,String userId) {
        // userId is a String, the same form used by getRefreshPage and refreshUserNews below.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getWealTopPage(userId),callback);
    }

    //获取首页活动信息
    public static void getHomeActivityList(BasePresenter basePresenter,int requestCode, ResponseCallback callback) {
        // Argument-free list request for the home screen.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getHomeActivityList(),callback);
    }

    public static void userBalanceToShop(BasePresenter basePresenter, int requestCode, ResponseCallback callback, String toShopBalance) {
        // toShopBalance is a String amount, forwarded without parsing, like rechargeCash and
        // price.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().userBalanceToShop(toShopBalance),callback);
    }

    public static void receiveKitten(BasePresenter basePresenter,int requestCode,  ResponseCallback callback) {
        // Sends no parameters. Repeat calls send repeat requests.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().receiveKitten(),callback);
    }

    public static void getUserBannedGame(BasePresenter basePresenter,int requestCode,  ResponseCallback callback) {
        // Argument-free state query.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getUserBannedGame(),callback);
    }

    public static void getRefreshPage(BasePresenter basePresenter,int requestCode,  ResponseCallback callback,String userId) {
        // Takes only userId. The refresh order itself is created by generateNewsRefreshOrder.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getRefreshPage(userId),callback);
    }

    public static void refreshUserNews(BasePresenter basePresenter, int requestCode, ResponseCallback callback, String userId, int type) {
        // userId and type are forwarded in that order, and type is not validated.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().refreshUserNews(userId,type),callback);
    }

    public static void generateNewsRefreshOrder(BasePresenter basePresenter, int requestCode, ResponseCallback callback, String userId, long catId, int price, int timeInterval, int refreshNum, int type) {
        // Six values are passed positionally: userId, catId as a long, then four ints.
        // generateRewardRefreshOrder instead takes a startTime and an onState, so the two order
        // calls are not interchangeable.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().generateNewsRefreshOrder(userId,catId,price,timeInterval,refreshNum,type),callback);
    }

    public static void getRefreshPackageList(BasePresenter basePresenter, int requestCode, ResponseCallback callback, int packageType) {
        // packageType filters the list. The same int is the second argument of buyRefreshPackage.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().getRefreshPackageList(packageType),callback);
    }

    public static void buyRefreshPackage(BasePresenter basePresenter, int requestCode, ResponseCallback callback, int packageId, int packageType, int useType) {
        // packageId, packageType and useType are three adjacent ints, so a swapped pair at a call
        // site compiles and sends wrong values.
        HttpResultHandler.handleHttpResult(basePresenter,requestCode,
                getServiceApi().buyRefreshPackage(packageId,packageType,useType),callback);
    }
}
