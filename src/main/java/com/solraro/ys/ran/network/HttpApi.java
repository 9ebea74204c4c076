/*
 * Static gateway from presenters to the remote API. Each request method gets the one lazily built
 * ServiceApi proxy, asks it for the request matching its name, and hands that request on. Most
 * methods pass it to HttpResultHandler.handleHttpResult together with a presenter, a caller-chosen
 * request code and a ResponseCallback. A few use a CompositeDisposable instead of a presenter, a
 * long request code with ResponseLongCallback, or no presenter at all. Object arguments are
 * serialized with Gson into a JSON request body, password arguments go through AESUtil.encrypt
 * before they are sent, and three methods subscribe to their request themselves with their own
 * thread and error handling.
 */
package com.solraro.ys.ran.network;

import com.google.gson.Gson;
import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.ComplainBody;
import com.solraro.ys.ran.model.CrashModel;
import com.solraro.ys.ran.model.OtherIdeaEntity;
import com.solraro.ys.ran.model.OtherReportEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.ScreenAdvertisementEntity;
import com.solraro.ys.ran.model.reward.RewardChangeBody;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.model.task.TaskReleaseBody;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.HttpResultHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.ResponseLongCallback;
import com.solraro.ys.ran.network.http.RetrofiHelper;
import com.solraro.ys.ran.utils.AESUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no instance state. The only shared state is the cached service proxy, so every method is
 * static and can be called from any presenter without setup.
 */
public class HttpApi {
    /**
     * Cached Retrofit proxy, null until the first request is made. It is volatile so a value
     * written inside the synchronized getter is seen by other threads. Nothing in this class
     * resets it, so once built it is reused for the rest of the process.
     */
    volatile private static ServiceApi serviceApi = null;

    /**
     * Builds the proxy on first use from the Retrofit instance that RetrofiHelper returns for
     * AppConfig.getApiDomain(), and returns the cached one on every later call. Because the method
     * is synchronized on HttpApi.class, two threads making their first request at the same moment
     * still create only one proxy. The domain is read only on that first call, so if the
     * configured domain changes later, requests keep going to the domain captured when the proxy
     * was built.
     */
    synchronized public static ServiceApi getServiceApi() {
        if (serviceApi == null) {
            serviceApi = RetrofiHelper.getRetrofit(AppConfig.getApiDomain()).create(ServiceApi.class);
        }
        return serviceApi;
    }

    /**
     * Shows the wrapper shape used throughout the class: the service builds the request from
     * phoneNo and type, and presenter, requestCode and callback go unchanged to HttpResultHandler.
     * The requestCode is not read here. It only travels to the handler, so a caller that sends
     * several requests through one callback should give each request its own code.
     */
    public static void sendMsgByPhone(BasePresenter presenter, int requestCode, String phoneNo, int type, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().sendMsgByPhone(phoneNo, type), callback);
    }

    /**
     * Only the password is transformed: it passes through AESUtil.encrypt, while account, code and
     * token are sent as given. Callers must pass the plain password, because a value that is
     * already encrypted would be encrypted a second time.
     */
    public static void login(BasePresenter presenter, int requestCode, String account, String password, String code, String token, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().login(account, AESUtil.encrypt(password), code, token), callback);
    }

    /**
     * The service receives the arguments in this method's own order, with the password replaced by
     * its AESUtil.encrypt form. msgCode, code and token are three separate Strings forwarded in
     * that sequence. Swapping two of them still compiles but fills the wrong fields.
     */
    public static void register(BasePresenter presenter, int requestCode, String phoneNo, String recommendId, String password, String msgCode, String code, String token, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().register(phoneNo, recommendId, AESUtil.encrypt(password), msgCode, code, token), callback);
    }

    /**
     * Forwards the single code string unchanged, with no check here, so an empty or null code is
     * handed to the service method as it is.
     */
    public static void getWechatInfo(BasePresenter presenter, int requestCode, String code, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getWechatInfo(code), callback);
    }

    /**
     * The parameter named resetPwd is the new password, and only it is encrypted; phoneNo and
     * msgCode are sent as plain values.
     */
    public static void resetPwd(BasePresenter presenter, int requestCode, String phoneNo, String resetPwd, String msgCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().resetPwd(phoneNo, AESUtil.encrypt(resetPwd), msgCode), callback);
    }

    /**
     * Takes no values of its own beyond the presenter, request code and callback, so the request
     * built by the service carries no user data from this method.
     */
    public static void logout(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().logout(), callback);
    }

    /**
     * Same pattern as register, but keyed by a uid and an int type and without the code/token
     * pair. Only the password is encrypted, and type is forwarded as a plain int.
     */
    public static void registerByThirdParty(BasePresenter presenter, int requestCode, String uid, String phoneNo, String recommendId, String password,
                                            String msgCode, int type, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().registerByThirdParty(uid, phoneNo, recommendId, AESUtil.encrypt(password), msgCode, type), callback);
    }

    /**
     * Sends only the route string it is given. No file content is attached by this method.
     */
    public static void updateHeadPortrait(BasePresenter presenter, int requestCode, String route, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().updateHeadPortrait(route), callback);
    }

    public static void updateNickName(BasePresenter presenter, int requestCode, String nickName, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().updateNickName(nickName), callback);
    }

    /**
     * platformNo and type are forwarded in the same order as the parameters.
     */
    public static void changePlatformNo(BasePresenter presenter, int requestCode, String platformNo, int type, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().changePlatformNo(platformNo, type), callback);
    }

    /**
     * The identity number and user name are sent as plain strings. Unlike the passwords in this
     * class, they do not go through AESUtil.encrypt.
     */
    public static void certificationIdentity(BasePresenter presenter, int requestCode, String identityId, String userName, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().certificationIdentity(identityId, userName), callback);
    }

    public static void getUserRealInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getUserRealInfo(), callback);
    }

    /**
     * Changes the password using a message code instead of the old password. Only the new password
     * is encrypted, and no old password is sent at all.
     */
    public static void changePwdByNoOld(BasePresenter presenter, int requestCode, String resetPwd, String msgCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().changePwdByNoOld(AESUtil.encrypt(resetPwd), msgCode), callback);
    }

    /**
     * The new and the old password are each encrypted separately with AESUtil.encrypt. The new one
     * goes first in the service call, matching this method's parameter order, so swapping them at
     * the call site would swap them on the wire.
     */
    public static void changePwd(BasePresenter presenter, int requestCode, String resetPwd, String oldPwd, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().changePwd(AESUtil.encrypt(resetPwd), AESUtil.encrypt(oldPwd)), callback);
    }

    /**
     * Counterpart of sendMsgByPhone without a phone number: only the type is sent, so this method
     * does not choose which account the message goes to.
     */
    public static void sendMsgByToken(BasePresenter presenter, int requestCode, int type, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().sendMsgByToken(type), callback);
    }

    public static void getRewardCategory(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRewardCategory(), callback);
    }

    /**
     * The reward object is serialized whole rather than passed as separate fields. A fresh Gson
     * turns it into JSON text, and RequestBody.create labels that text application/json. Any field
     * Gson serializes by default ends up in the payload, so adding a field to RewardReleaseBody
     * changes what is sent with no change here.
     */
    public static void releaseReward(BasePresenter presenter, int requestCode, RewardReleaseBody rewardReleaseBody, ResponseCallback callback) {
        // A new Gson per call means default settings: null fields are left out, field names become
        // JSON keys, and a null argument turns into the JSON text null instead of throwing.
        Gson gson = new Gson();
        // MediaType.parse gets a fixed literal, so it returns a real media type. The string must
        // stay a valid media type, otherwise parse returns null and the body has no content type.
        RequestBody body = RequestBody.create(gson.toJson(rewardReleaseBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().releaseReward(body), callback);
    }

    public static void getRewardToHome(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRewardToHome(), callback);
    }

    /**
     * Uses the caller's CompositeDisposable in place of a presenter. The handler overload takes
     * requestCode before the disposable, which is the reverse of this method's own parameter
     * order. The five query values go out as searchName, status, type, desc, page.
     */
    public static void searchReward(CompositeDisposable disposable, int requestCode, ResponseCallback callback, String searchName, int status, int type, int desc, int page) {
        // requestCode comes first here, unlike the presenter overload where the presenter leads.
        // Mixing up the two overloads would not compile, because the argument types differ.
        HttpResultHandler.handleHttpResult(requestCode,disposable, getServiceApi().searchReward(searchName, status, type, desc, page), callback);
    }

    /**
     * rewardId is a boxed Long, so this method does not reject null and forwards it unchanged. The
     * long-typed methods further down cannot receive null at all.
     */
    public static void getRewardInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,Long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRewardInfo(rewardId), callback);
    }

    /**
     * Takes the same boxed Long id as getRewardInfo but calls the service's getMyRewardInfo, so
     * the two share their arguments yet build different requests.
     */
    public static void getMyRewardInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,Long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getMyRewardInfo(rewardId), callback);
    }

    public static void getRecommendReward(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRecommendReward(), callback);
    }

    /**
     * Another boxed Long id forwarded as is. It is the only value this request carries besides
     * what the service interface adds.
     */
    public static void receiveTask(BasePresenter presenter, int requestCode, ResponseCallback callback,Long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().receiveTask(rewardId), callback);
    }

    /**
     * page and status are forwarded in the same order. The caller keeps track of paging, because
     * nothing here counts or advances pages.
     */
    public static void getTaskList(BasePresenter presenter, int requestCode, ResponseCallback callback, int page, int status) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getTaskList(page, status), callback);
    }

    public static void getTaskInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,Long taskId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getTaskInfo(taskId), callback);
    }

    /**
     * Follows the same JSON-body path as releaseReward, here for a TaskReleaseBody. The body is
     * built before the service is called, so a Gson failure is thrown to the caller directly and
     * never reaches the callback.
     */
    public static void submitTask(BasePresenter presenter, int requestCode, TaskReleaseBody taskReleaseBody, ResponseCallback callback) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(taskReleaseBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().submitTask(body), callback);
    }

    /**
     * The service takes type before page, so the two ints are swapped relative to this method's
     * parameters (page, type). Both are int, so the compiler cannot catch a wrong order. For
     * example, getMyRewardList(p, 1, cb, 3, 0) sends type 0 and page 3.
     */
    public static void getMyRewardList(BasePresenter presenter, int requestCode, ResponseCallback callback, int page, int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getMyRewardList(type, page), callback);
    }

    /**
     * Parameters are rewardId, type, page, and they are forwarded in that same order, unlike
     * getMyRewardList.
     */
    public static void getTaskListByReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId ,int type,int page) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getTaskListByReward(rewardId,type,page), callback);
    }

    public static void getTaskInfoByReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long taskId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getTaskInfoByReward(taskId), callback);
    }

    /**
     * status is an int code and examineMsg is free text. Both go out together with the task id
     * exactly as passed.
     */
    public static void examineTask(BasePresenter presenter, int requestCode, ResponseCallback callback,long taskId, int status,String examineMsg) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().examineTask(taskId,status,examineMsg), callback);
    }

    /**
     * Serializes the ComplainBody to JSON with a fresh default Gson, like the other body-based
     * requests.
     */
    public static void complainTask(BasePresenter presenter, int requestCode, ComplainBody complainBody, ResponseCallback callback) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(complainBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().complainTask(body), callback);
    }

    /**
     * Builds the same kind of JSON body from a ComplainBody as complainTask but sends it to
     * applyIntervene, so one body type serves both requests.
     */
    public static void applyIntervene(BasePresenter presenter, int requestCode, ComplainBody complainBody, ResponseCallback callback) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(complainBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().applyIntervene(body), callback);
    }

    /**
     * Sends the complaint id alone. The same long id shape is used by revokeComplaint,
     * getFenComplaintInfo and adoptComplain below, each calling its own service method.
     */
    public static void getManComplaintInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,long complaintId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getManComplaintInfo(complaintId), callback);
    }

    public static void revokeComplaint(BasePresenter presenter, int requestCode, ResponseCallback callback,long complaintId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().revokeComplaint(complaintId), callback);
    }

    public static void getFenComplaintInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,long complaintId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getFenComplaintInfo(complaintId), callback);
    }

    public static void adoptComplain(BasePresenter presenter, int requestCode, ResponseCallback callback,long complaintId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().adoptComplain(complaintId), callback);
    }

    /**
     * userId comes from the caller rather than any stored session, so the list is requested for
     * whatever id is passed.
     */
    public static void getComplaintList(BasePresenter presenter, int requestCode, ResponseCallback callback, long userId,int page) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getComplaintList(userId,page), callback);
    }

    public static void hideTaskToUse(BasePresenter presenter, int requestCode, ResponseCallback callback,long taskId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().hideTaskToUse(taskId), callback);
    }

    public static void getChangeRewardInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getChangeRewardInfo(rewardId), callback);
    }

    /**
     * JSON body built from a RewardChangeBody. The same Gson default rules as releaseReward decide
     * which fields are sent.
     */
    public static void changeReward(BasePresenter presenter, int requestCode, RewardChangeBody rewardChangeBody, ResponseCallback callback) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(rewardChangeBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().changeReward(body), callback);
    }

    /**
     * Sends only the reward id. This class keeps no reward state, so the caller decides whether to
     * call this or cancelSuspendReward, based on the state it already knows.
     */
    public static void suspendReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().suspendReward(rewardId), callback);
    }

    /**
     * Paired with suspendReward: the same long id goes to a separate service request.
     */
    public static void cancelSuspendReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().cancelSuspendReward(rewardId), callback);
    }

    public static void getRewardSurplus(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRewardSurplus(rewardId), callback);
    }

    /**
     * addNum and payMethod are ints passed straight through. No range check is made here, so zero
     * or negative counts reach the service unchanged.
     */
    public static void addRewardNum(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId,int addNum,int payMethod) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().addRewardNum(rewardId,addNum,payMethod), callback);
    }

    /**
     * The added price is a String, unlike the int count in addRewardNum, so a decimal amount keeps
     * its exact text form and is never turned into a floating-point number on the way.
     */
    public static void addRewardPrice(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId,String addPrice,int payMethod) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().addRewardPrice(rewardId,addPrice,payMethod), callback);
    }

    /**
     * The price is sent as text, with no number parsing in between.
     */
    public static void wxPay(BasePresenter presenter, int requestCode, ResponseCallback callback,String price) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().wxPay(price), callback);
    }

    /**
     * Takes the id string to query and nothing else.
     */
    public static void wxPayQuery(BasePresenter presenter, int requestCode, ResponseCallback callback,String id) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().wxPayQuery(id), callback);
    }

    /**
     * Same shape as wxPay: a text price and no other values.
     */
    public static void aliPay(BasePresenter presenter, int requestCode, ResponseCallback callback,String price) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().aliPay(price), callback);
    }

    public static void aliPayQuery(BasePresenter presenter, int requestCode, ResponseCallback callback,String id) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().aliPayQuery(id), callback);
    }

    public static void getBalance(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getBalance(), callback);
    }

    /**
     * The password to check goes through AESUtil.encrypt, just as it does in login, before it is
     * sent.
     */
    public static void verificationPassword(BasePresenter presenter, int requestCode, ResponseCallback callback,String pwd) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().verificationPassword(AESUtil.encrypt(pwd)), callback);
    }

    public static void getUserIdentityInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getUserIdentityInfo(), callback);
    }

    /**
     * The code string and the int sign are forwarded in parameter order.
     */
    public static void bindWechat(BasePresenter presenter, int requestCode, ResponseCallback callback,String code,int sign) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().bindWechat(code,sign), callback);
    }

    /**
     * The account string is sent as given and is not encrypted.
     */
    public static void bindWithdrawalAlipay(BasePresenter presenter, int requestCode, ResponseCallback callback,String alipayNo) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().bindWithdrawalAlipay(alipayNo), callback);
    }

    public static void getUserInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getUserInfo(), callback);
    }

    /**
     * The price stays a String while payMethod is an int. Both are forwarded in parameter order.
     */
    public static void wxPayment(BasePresenter presenter, int requestCode, ResponseCallback callback,String price,int payMethod) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().wxPayment(price,payMethod), callback);
    }

    /**
     * Mirror of wxPayment with the same two values and order.
     */
    public static void alipayPayment(BasePresenter presenter, int requestCode, ResponseCallback callback,String price,int payMethod) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().alipayPayment(price,payMethod), callback);

    }

    /**
     * rewardId and type are forwarded in the same order as the parameters.
     */
    public static void getSetMealInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId,int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getSetMealInfo(rewardId, type), callback);

    }

    public static void getSetMealBalance(BasePresenter presenter, int requestCode, ResponseCallback callback,int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getSetMealBalance(type), callback);

    }

    /**
     * Four values go out as rewardId, amount, type, method, matching the parameters.
     */
    public static void purchaseSetMeal(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId,int amount,int type,int method) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().purchaseSetMeal(rewardId, amount, type, method), callback);

    }

    public static void getPackageList(BasePresenter presenter, int requestCode, ResponseCallback callback,int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getPackageList(type), callback);

    }

    public static void getRefreshInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRefreshInfo(rewardId), callback);

    }

    /**
     * rewardId and the int pay value are forwarded unchanged.
     */
    public static void purchaseRefresh(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId,int pay) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().purchaseRefresh(rewardId,pay), callback);

    }

    /**
     * assId and id are adjacent ints, so a call with them swapped still compiles. Keep the order
     * assId, id, pay.
     */
    public static void purchasePackage(BasePresenter presenter, int requestCode, ResponseCallback callback,int assId,int id,int pay) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().purchasePackage(assId,id,pay), callback);

    }

    /**
     * type comes before page both here and in the service call.
     */
    public static void getPurchasePackageRecord(BasePresenter presenter, int requestCode, ResponseCallback callback,int type,int page) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getPurchasePackageRecord(type,page), callback);

    }

    public static void getMerchantsRule(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getMerchantsRule(), callback);

    }

    public static void becomeMerchants(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().becomeMerchants(), callback);

    }

    public static void getMerchantsGuestList(BasePresenter presenter, int requestCode, ResponseCallback callback,int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getMerchantsGuestList(type), callback);

    }

    /**
     * Three ints, guestId, type and guestType, sit side by side and are forwarded in that order.
     * Only their position tells them apart.
     */
    public static void payMerchantsGuest(BasePresenter presenter, int requestCode, ResponseCallback callback,int guestId,int type,int guestType) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().payMerchantsGuest(guestId, type, guestType), callback);

    }

    public static void getAppInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getAppInfo(), callback);

    }

    public static void getLevelAndIntegralInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getLevelAndIntegralInfo(), callback);

    }

    /**
     * page then status, forwarded in the same order.
     */
    public static void getLevelAndIntegralList(BasePresenter presenter, int requestCode, ResponseCallback callback,int page,int status) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getLevelAndIntegralList(page, status), callback);

    }

    public static void getExtensionInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getExtensionInfo(), callback);

    }

    public static void getExtensionRankInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getExtensionRankInfo(type), callback);

    }

    public static void getInvitationRecord(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getInvitationRecord(), callback);

    }

    /**
     * page comes first and invitationId second, in this method and in the service call alike.
     */
    public static void getInvitationRecordInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,int page,String invitationId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getInvitationRecordInfo(page, invitationId), callback);

    }

    public static void getInvitationRewardDetail(BasePresenter presenter, int requestCode, ResponseCallback callback,int page) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getInvitationRewardDetail(page), callback);
    }

    public static void getHomeBannerInfo(BasePresenter presenter, int requestCode, ResponseCallback callback,int location) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getHomeBannerInfo(location), callback);
    }

    /**
     * adCode, location and device are all Strings sent in that order. location is not read from
     * AmapManger here, unlike in getDynamicList, so the caller has to supply it.
     */
    public static void getLocationAndWeather(BasePresenter presenter, int requestCode, ResponseCallback callback,String adCode,String location,String device) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getLocationAndWeather(adCode, location, device), callback);
    }

    public static void getRules(BasePresenter presenter, int requestCode, ResponseCallback callback,String menuPageNo) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getRules(menuPageNo), callback);
    }

    public static void getPersonalInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getPersonalInfo(), callback);
    }

    public static void getPersonalInfoForMerchant(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getPersonalInfoForMerchant(), callback);
    }

    public static void cancelRewardReview(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().cancelRewardReview(rewardId), callback);
    }

    public static void getMerchantDeductionRate(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getMerchantDeductionRate(), callback);
    }

    /**
     * type is passed before page, in the same order as the parameters.
     */
    public static void getBalanceTurnover(BasePresenter presenter, int requestCode, ResponseCallback callback,int type,int page) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getBalanceTurnover(type, page), callback);
    }

    public static void getServiceCostRatio(BasePresenter presenter, int requestCode, ResponseCallback callback,int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getServiceCostRatio(type), callback);
    }

    public static void verificationMobileByMsgCode(BasePresenter presenter, int requestCode, ResponseCallback callback,String code) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().verificationMobileByMsgCode(code), callback);
    }

    public static void getAccumulatedEarned(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getAccumulatedEarned(), callback);
    }

    /**
     * status, page and type are forwarded in the same order as the parameters.
     */
    public static void getWithdrawalsRecord(BasePresenter presenter, int requestCode, ResponseCallback callback,int status,int page,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getWithdrawalsRecord(status,page,type),callback);
    }

    public static void getToppingReward(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getToppingReward(),callback);
    }

    public static void giveUpTask(BasePresenter presenter, int requestCode, ResponseCallback callback,long taskId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().giveUpTask(taskId),callback);
    }

    public static void getIdentityConditions(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getIdentityConditions(),callback);
    }

    public static void getChangeUserIdCondition(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getChangeUserIdCondition(),callback);
    }

    /**
     * Links an account to a third-party uid. Only pwd is encrypted, and the callback is the last
     * parameter here, unlike most neighbouring methods where it follows the request code.
     */
    public static void bindByThirdParty(BasePresenter presenter, int requestCode, String uid,String account,String pwd,int type, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().bindByThirdParty(uid,account,AESUtil.encrypt(pwd),type),callback);
    }

    public static void getSystemAdvice(BasePresenter presenter, int requestCode, ResponseCallback callback,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getSystemAdvice(type),callback);
    }

    public static void getPersonalHomepage(BasePresenter presenter, int requestCode, ResponseCallback callback,long userId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPersonalHomepage(userId),callback);
    }

    public static void getEnterGameConditions(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getEnterGameConditions(),callback);
    }

    public static void getComplaintRecord(BasePresenter presenter, int requestCode, ResponseCallback callback,int page,int role){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getComplaintRecord(page,role),callback);
    }

    public static void unbundlingWechat(BasePresenter presenter, int requestCode, ResponseCallback callback,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().unbundlingWechat(type),callback);
    }

    /**
     * Another CompositeDisposable variant like searchReward, with requestCode placed first in the
     * handler call and page before status.
     */
    public static void getSelectedReward(CompositeDisposable disposable, int requestCode, ResponseCallback callback,int page,int status){
        HttpResultHandler.handleHttpResult(requestCode,disposable,getServiceApi().getSelectedReward(page,status),callback);
    }

    public static void deleteReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().deleteReward(rewardId),callback);
    }

    public static void cancelReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().cancelReward(rewardId),callback);
    }

    /**
     * rewardId and the int sign are forwarded in parameter order.
     */
    public static void getSameReward(BasePresenter presenter, int requestCode, ResponseCallback callback,long rewardId,int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getSameReward(rewardId,sign),callback);
    }

    /**
     * Fire-and-forget upload of a CrashModel. No presenter, callback or disposable is involved,
     * and the response is ignored. The body is serialized to JSON like the other body requests,
     * and calling subscribe() is what starts the request. Because the returned Disposable is not
     * kept, the request cannot be cancelled once started.
     */
    public static void wrongReception(CrashModel crashModel){
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(crashModel), MediaType.parse("application/json"));
        // subscribeOn(io) moves the request onto an io thread, and observeOn(io) keeps the empty
        // subscriber there too, so the network work does not run on the calling thread and this
        // method returns at once.
        getServiceApi().wrongReception(body).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())   //请求数据的事件发生在io线程
                .subscribe();
    }

    public static void getMyPackageData(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyPackageData(),callback);
    }

    public static void getChangeMobileCode(BasePresenter presenter, int requestCode, ResponseCallback callback,String mobile){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getChangeMobileCode(mobile),callback);
    }

    public static void changeUserMobile(BasePresenter presenter, int requestCode, ResponseCallback callback,String phoneNo,String msgCode){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().changeUserMobile(phoneNo, msgCode),callback);
    }

    public static void getPosterInfo(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPosterInfo(),callback);
    }

    public static void getMediaReward(BasePresenter presenter, int requestCode, ResponseCallback callback,int page){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMediaReward(page),callback);
    }

    /**
     * Handles its own subscription instead of going through HttpResultHandler. The request is tied
     * to the caller's CompositeDisposable, and results reach the callback on the main thread,
     * always with request code 1.
     */
    public static void getScreenAdvertisement(CompositeDisposable disposable, ResponseCallback callback){
        // The request is subscribed on an io thread and its results are delivered on the Android
        // main thread, so the callback may update views directly.
        getServiceApi().getScreenAdvertisement().subscribeOn(Schedulers.io())//请求数据线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseEntity<ScreenAdvertisementEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the Disposable lets the owner cancel the request by disposing or clearing
                // the composite. If the composite is already disposed, RxJava disposes this one at
                // once.
                disposable.add(d);
            }

            @Override
            public void onNext(ResponseEntity<ScreenAdvertisementEntity> screenAdvertisementEntityResponseEntity) {
                // Skips the callback once the composite itself has been disposed, so an owner that
                // has gone away is not called back.
                if (disposable.isDisposed()) {
                    return;
                }
                // The request code is fixed at 1 for all three callback paths, so a callback
                // shared with other requests receives this result as code 1.
                callback.onSuccess(1, screenAdvertisementEntityResponseEntity);
            }

            @Override
            public void onError(Throwable e) {
                if (disposable.isDisposed()) {
                    return;
                }
                // Turns the raw Throwable into the ResponseThrowable that onFail expects, using
                // HttpExceptionHandler.handleException. As in onNext, this only happens while the
                // composite is not disposed.
                HttpExceptionHandler.ResponseThrowable responseThrowable = HttpExceptionHandler.handleException(e);
                callback.onFail(1, responseThrowable);
            }

            @Override
            public void onComplete() {
                // Unlike onNext and onError, this path has no isDisposed check, so onComplete(1)
                // is called whenever the stream completes.
                callback.onComplete(1);
            }
        });
    }

    public static void getCanPublishReward(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().getCanPublishReward(), callback);
    }

    /**
     * The parameter named complainBody is an OtherIdeaEntity. It is serialized to JSON in the same
     * way as the ComplainBody requests.
     */
    public static void saveCommentsOrSuggestions(BasePresenter presenter, int requestCode, OtherIdeaEntity complainBody, ResponseCallback callback) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(complainBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().saveCommentsOrSuggestions(body), callback);
    }

    public static void getNicknameAndPortrait(BasePresenter presenter, int requestCode, ResponseCallback callback,long uid){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getNicknameAndPortrait(uid),callback);
    }

    public static void getCatInfo(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatInfo(),callback);
    }

    public static void getPassiveCatInfo(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPassiveCatInfo(),callback);
    }

    public static void receiveCatBonus(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().receiveCatBonus(),callback);
    }

    public static void receiveCatNest(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().receiveCatNest(),callback);
    }

    /**
     * updateTime is an int here, while followMy and the kitten order lists take a long updateTime.
     * The value is forwarded without conversion.
     */
    public static void getPersonalDynamic(BasePresenter presenter, int requestCode, ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPersonalDynamic(updateTime),callback);
    }

    /**
     * num, type and pay are three adjacent ints forwarded in that order.
     */
    public static void purchaseNestOrCat(BasePresenter presenter, int requestCode, ResponseCallback callback,int num,int type,int pay){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().purchaseNestOrCat(num,type,pay),callback);
    }

    public static void getCatActivity(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatActivity(),callback);
    }

    public static void getWelfareInfo(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getWelfareInfo(),callback);
    }

    public static void receiveWelfare(BasePresenter presenter, int requestCode, ResponseCallback callback,long pointId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().receiveWelfare(pointId),callback);
    }

    public static void getPayType(BasePresenter presenter, int requestCode, ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPayType(),callback);
    }

    /**
     * Serializes an OtherReportEntity into a JSON body with a fresh default Gson before sending
     * it.
     */
    public static void saveReport(BasePresenter presenter, int requestCode, OtherReportEntity complainBody, ResponseCallback callback) {
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(gson.toJson(complainBody), MediaType.parse("application/json"));
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().saveReport(body), callback);
    }

    public static void unbundlingAliPay(BasePresenter presenter, int requestCode, ResponseCallback callback, int type) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, getServiceApi().unbundlingAliPay(type), callback);
    }

    public static void getFindRewardMessage(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getFindRewardMessage(),callback);
    }

    public static void getAdvertisementList(BasePresenter presenter, int requestCode,ResponseCallback callback,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getAdvertisementList(type),callback);
    }

    /**
     * month and payType are forwarded in parameter order.
     */
    public static void participateSignInApply(BasePresenter presenter, int requestCode,ResponseCallback callback,int month,int payType){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().participateSignInApply(month,payType),callback);
    }

    public static void getSignInData(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getSignInData(),callback);
    }

    public static void getTopReward(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getTopReward(),callback);
    }

    public static void punchClock(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().punchClock(),callback);
    }

    public static void getSignInStatisticsData(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getSignInStatisticsData(),callback);
    }

    /**
     * unitPrice is a String while countFlag, number and payMethod are ints. All four go out in the
     * order countFlag, number, unitPrice, payMethod.
     */
    public static void releaseKittenPurchaseOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,int countFlag,int number,String unitPrice,int payMethod){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().releaseKittenPurchaseOrder(countFlag,number,unitPrice,payMethod),callback);
    }

    public static void getKittenTransactionDeploy(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getKittenTransactionDeploy(),callback);
    }

    public static void getMerchantRewardList(BasePresenter presenter, int requestCode,ResponseCallback callback,long userId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMerchantRewardList(userId),callback);
    }

    /**
     * This followUser overload takes an int requestCode and a ResponseCallback. The next overload
     * takes a long requestCode and a ResponseLongCallback. Java picks between them by argument
     * types, so the callback type decides which handler path runs. Both send the same userId and
     * status.
     */
    public static void followUser(BasePresenter presenter, int requestCode,ResponseCallback callback,long userId,int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().followUser(userId,status),callback);
    }

    /**
     * The long requestCode is passed to a handleHttpResult overload that accepts long, so a code
     * beyond int range stays whole at this level.
     */
    public static void followUser(BasePresenter presenter, long requestCode, ResponseLongCallback callback, long userId, int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().followUser(userId,status),callback);
    }

    /**
     * updateTime is a long here and sign is an int. Both are forwarded unchanged.
     */
    public static void followMy(BasePresenter presenter, int requestCode,ResponseCallback callback,long updateTime,int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().followMy(updateTime,sign),callback);
    }

    public static void getKittenPurchaseOrderList(BasePresenter presenter, int requestCode,ResponseCallback callback,long updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getKittenPurchaseOrderList(updateTime),callback);
    }

    public static void getKittenPurchaseOrderInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,long orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getKittenPurchaseOrderInfo(orderId),callback);
    }

    /**
     * orderId and countFlag are forwarded in parameter order.
     */
    public static void kittenPurchase(BasePresenter presenter, int requestCode,ResponseCallback callback,long orderId,int countFlag){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().kittenPurchase(orderId,countFlag),callback);
    }

    public static void getMyKittenPurchaseOrderList(BasePresenter presenter, int requestCode,ResponseCallback callback,long updateTime,int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyKittenPurchaseOrderList(updateTime,status),callback);
    }

    /**
     * Long request code with ResponseLongCallback, like the second followUser overload. orderId
     * and sign are forwarded unchanged.
     */
    public static void suspendKittenPurchaseOrder(BasePresenter presenter, long requestCode, ResponseLongCallback callback, long orderId, int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().suspendKittenPurchaseOrder(orderId,sign),callback);

    }

    /**
     * Same long-code callback style as suspendKittenPurchaseOrder, carrying only the order id.
     */
    public static void cancelKittenPurchaseOrder(BasePresenter presenter, long requestCode, ResponseLongCallback callback, long orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().cancelKittenPurchaseOrder(orderId),callback);
    }

    /**
     * Uses handleHttpResultAsync with only the request and the callback. There is no presenter or
     * request code, so this can be called where no presenter exists. version is a long and hotfix
     * an int.
     */
    public static void getHotfix(ResponseCallback callback,long version,int hotfix){
        HttpResultHandler.handleHttpResultAsync(getServiceApi().getHotfix(version,hotfix),callback);
    }

    public static void syntheticCatPet(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().syntheticCatPet(),callback);
    }

    public static void getCatPeyInfo(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatPeyInfo(),callback);
    }

    public static void getCatPetUpgradeInfo(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatPetUpgradeInfo(),callback);
    }

    public static void catPetUpgrade(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().catPetUpgrade(),callback);
    }

    public static void getCatPetLevelInfo(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatPetLevelInfo(),callback);
    }

    public static void receiveCatPetBonus(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().receiveCatPetBonus(),callback);
    }

    /**
     * type and number are forwarded in parameter order.
     */
    public static void exchangeCatPetExperience(BasePresenter presenter, int requestCode,ResponseCallback callback,int type,int number){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().exchangeCatPetExperience(type,number),callback);
    }

    public static void getExchangeKittenData(BasePresenter presenter, int requestCode,ResponseCallback callback,int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getExchangeKittenData(sign),callback);
    }

    /**
     * Same argument shape as exchangeCatPetExperience, but it calls the service's exchangeKitten.
     */
    public static void exchangeKitten(BasePresenter presenter, int requestCode,ResponseCallback callback,int type,int number){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().exchangeKitten(type,number),callback);
    }

    /**
     * Presenter-free like getHotfix, but routed through handleHttpResultAsyncMain. The command
     * string is sent unchanged.
     */
    public static void parseCommand(ResponseCallback callback, String command){
        HttpResultHandler.handleHttpResultAsyncMain(getServiceApi().parseCommand(command),callback);
    }

    public static void getUserRelationship(BasePresenter presenter, int requestCode,ResponseCallback callback,long userId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserRelationship(userId),callback);
    }

    /**
     * userId and status are forwarded together. The same userId/status pair is also used by
     * followUser.
     */
    public static void setInChatBackList(BasePresenter presenter, int requestCode,ResponseCallback callback,long userId,int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().setInChatBackList(userId,status),callback);
    }

    public static void getCatActivityList(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatActivityList(),callback);
    }

    public static void getAppletsData(BasePresenter presenter, int requestCode,ResponseCallback callback,String appCode){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getAppletsData(appCode),callback);
    }

    public static void getFirstTabList(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getFirstTabList(),callback);
    }

    /**
     * lon and lat are Strings here, whereas releaseDynamic takes doubles. They are forwarded as
     * given, along with the other four values in parameter order.
     */
    public static void publishUserNews(BasePresenter presenter, int requestCode,ResponseCallback callback,
                                       String dynamicDesc,String illustration,String address,String lon,String lat,int payType){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().publishUserNews(dynamicDesc,illustration,address, lon,lat,payType),callback);
    }

    public static void getUserNewsList(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsList(updateTime),callback);
    }

    public static void getUserNewsInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String dynamicId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsInfo(dynamicId),callback);
    }

    /**
     * dynamicId is a String and updateTime an int, both forwarded in that order.
     */
    public static void getUserNewsComment(BasePresenter presenter, int requestCode,ResponseCallback callback,String dynamicId,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsComment(dynamicId,updateTime),callback);
    }

    public static void commentUserNews(BasePresenter presenter, int requestCode,ResponseCallback callback,String dynamicId,String commentDesc){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().commentUserNews(dynamicId,commentDesc),callback);
    }
    /**
     * commentId and parentId are adjacent Strings, so a swap would compile. Keep commentId first,
     * then parentId, then the text.
     */
    public static void commentUserNewsReply(BasePresenter presenter, int requestCode,ResponseCallback callback,String commentId,String parentId,String commentDesc){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().commentUserNewsReply(commentId,parentId,commentDesc),callback);
    }

    public static void getUserNewsSubComment(BasePresenter presenter, int requestCode,ResponseCallback callback,String parentId,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsSubComment(parentId,updateTime),callback);
    }

    /**
     * releaseId, type and status are forwarded in parameter order.
     */
    public static void appreciateUserNews(BasePresenter presenter, int requestCode,ResponseCallback callback,String releaseId,int type,int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().appreciateUserNews(releaseId,type,status),callback);
    }

    /**
     * userId is a boxed Long here, so null is forwarded rather than rejected.
     */
    public static void getMyUserNews(BasePresenter presenter, int requestCode,ResponseCallback callback,Long userId,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyUserNews(userId,updateTime),callback);
    }

    public static void getUserNewsBack(BasePresenter presenter, int requestCode,ResponseCallback callback,Long userId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsBack(userId),callback);
    }

    public static void changeUserNewsBack(BasePresenter presenter, int requestCode,ResponseCallback callback,String link){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().changeUserNewsBack(link),callback);
    }

    /**
     * link and sign are forwarded together. The int sign is the only value that tells the two
     * kinds of removal apart in this call.
     */
    public static void removeNewsOrComment(BasePresenter presenter, int requestCode,ResponseCallback callback,String link,int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().removeNewsOrComment(link,sign),callback);
    }

    public static void getMyCommentOrPraise(BasePresenter presenter, int requestCode,ResponseCallback callback,int sign,int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyCommentOrPraise(sign,status),callback);
    }

    /**
     * Sends a content string and reports back through a callback that may be null, since every use
     * of it is null-checked. The Disposable from onSubscribe is not kept, so callers cannot cancel
     * the request.
     */
    public static void uploadWrongInfo(String content,ResponseCallback callback){
        // Both subscribeOn and observeOn use io, so onSuccess and onFail run on an io thread, not
        // the main thread. A callback that updates the UI has to switch threads itself.
        getServiceApi().uploadWrongInfo(content).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if(callback!=null){
                    // The request code is fixed at 1, and the raw response object is passed on
                    // without unwrapping.
                    callback.onSuccess(1,o);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(callback!=null){
                    // Wraps the error directly in a ResponseThrowable with code 1, without
                    // HttpExceptionHandler.handleException, so onFail gets the original Throwable
                    // inside that wrapper.
                    callback.onFail(1,new HttpExceptionHandler.ResponseThrowable(e,1));
                }
            }

            // Completion is not reported, so callers only ever see onSuccess or onFail.
            @Override
            public void onComplete() {

            }
        });
    }

    public static void getMyCommentOrPraiseNum(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyCommentOrPraiseNum(),callback);
    }

    public static void getPublishUserNewsJurisdiction(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPublishUserNewsJurisdiction(),callback);
    }
    public static void getUserNewsListForFindPage(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsListForFindPage(),callback);
    }

    public static void getUserNewsInfoForFindPage(BasePresenter presenter, int requestCode,ResponseCallback callback,String link){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getUserNewsInfoForFindPage(link),callback);
    }

    /**
     * updateTime and phase are ints forwarded in parameter order.
     */
    public static void getNormalStateReward(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime,int phase){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getNormalStateReward(updateTime,phase),callback);
    }

    public static void getCatOrderNum(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatOrderNum(),callback);
    }

    public static void getCatOrderFlowRecord(BasePresenter presenter, int requestCode,ResponseCallback callback,int page){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatOrderFlowRecord(page),callback);
    }

    public static void getSubscriptionRatio(BasePresenter presenter, int requestCode,ResponseCallback callback,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getSubscriptionRatio(type),callback);
    }

    /**
     * tokenNumber and catOrderNumber are adjacent ints forwarded in that order.
     */
    public static void exchange(BasePresenter presenter, int requestCode,ResponseCallback callback,int tokenNumber,int catOrderNumber){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().exchange(tokenNumber,catOrderNumber),callback);
    }

    public static void getBrowseClassify(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getBrowseClassify(),callback);
    }

    public static void getMerchantsIntegralInfo(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMerchantsIntegralInfo(),callback);
    }

    public static void getMerchantsIntegralFlowRecord(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMerchantsIntegralFlowRecord(updateTime),callback);
    }

    public static void getWithdrawalRate(BasePresenter presenter, int requestCode,ResponseCallback callback,int number){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getWithdrawalRate(number),callback);
    }

    public static void getBrowseInfoById(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getBrowseInfoById(billboardId),callback);
    }

    /**
     * Seven values go out in parameter order: billboardInfo, billboardType, unitPrice, daysNumber,
     * priceType, lonAndLat, payMethod. Position travels as a single lonAndLat String, unlike the
     * separate doubles in releaseDynamic.
     */
    public static void publishBrowseInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardInfo,int billboardType,
                                         int unitPrice,int daysNumber,int priceType,String lonAndLat,int payMethod){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().publishBrowseInfo(billboardInfo,billboardType,unitPrice,daysNumber,priceType,lonAndLat,payMethod),callback);
    }

    /**
     * Unlike publishBrowseInfo, no type, price or pay method is sent. Only the info text, the day
     * count and lonAndLat can be changed through this call.
     */
    public static void changeBrowseInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardId,String billboardInfo,int daysNumber,String lonAndLat){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().changeBrowseInfo(billboardId,billboardInfo,daysNumber,lonAndLat),callback);
    }

    public static void getBrowseList(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getBrowseList(updateTime),callback);
    }

    public static void getNormalStateUserNews(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime,int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getNormalStateUserNews(updateTime,sign),callback);
    }

    public static void getMyBrowse(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime,int phase){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyBrowse(updateTime,phase),callback);
    }

    public static void suspendBrowse(BasePresenter presenter,  int requestCode,ResponseCallback callback,String billboardId){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().suspendBrowse(billboardId), callback);
    }

    public static void cancelBrowse(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardId){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().cancelBrowse(billboardId), callback);
    }
    public static void removeBrowseInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardId){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().removeBrowseInfo(billboardId), callback);
    }

    public static void receiveCatToken(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().receiveCatToken(), callback);
    }

    public static void getExtensionRankInfoOfMonth(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getExtensionRankInfoOfMonth(), callback);
    }

    public static void getBrowseInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardId){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getBrowseInfo(billboardId), callback);
    }

    /**
     * unitPrice is an int, so only whole amounts can be passed here.
     */
    public static void changeBrowseTotal(BasePresenter presenter, int requestCode,ResponseCallback callback,String billboardId,int unitPrice){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().changeBrowseTotal(billboardId,unitPrice), callback);
    }

    /**
     * id and key are forwarded in parameter order.
     */
    public static void getBrowseRewardReceiveType(BasePresenter presenter, int requestCode,ResponseCallback callback,String id,int key){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getBrowseRewardReceiveType(id,key), callback);
    }

    /**
     * id and sign are forwarded in parameter order.
     */
    public static void getBrowseReward(BasePresenter presenter, int requestCode,ResponseCallback callback,String id,int sign){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getBrowseReward(id,sign), callback);
    }

    public static void getBrowseLookUpList(BasePresenter presenter, int requestCode,ResponseCallback callback,String id,int updateTime){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getBrowseLookUpList(id,updateTime), callback);
    }

    /**
     * code and state are forwarded unchanged, in that order.
     */
    public static void getTencentInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String code,String state){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getTencentInfo(code,state), callback);
    }

    /**
     * Same code and state as getTencentInfo, plus an int key.
     */
    public static void bindTencent(BasePresenter presenter, int requestCode,ResponseCallback callback,String code,String state,int key){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().bindTencent(code,state,key), callback);
    }

    public static void unbundlingTencent(BasePresenter presenter, int requestCode,ResponseCallback callback,int key){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().unbundlingTencent(key), callback);
    }

    public static void getUserPackageRecord(BasePresenter presenter, int requestCode,ResponseCallback callback,int sign,int updateTime){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getUserPackageRecord(sign,updateTime), callback);
    }

    public static void getCatOrderTransactionType(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getCatOrderTransactionType(), callback);
    }

    /**
     * price is a long, unlike the String prices in releaseKittenPurchaseOrder and addRewardPrice,
     * so fractional amounts cannot be passed.
     */
    public static void releaseCatOrderSellOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,int type,int number,long price){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().releaseCatOrderSellOrder(type,number,price), callback);
    }

    public static void getCatOrderSellOrderList(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getCatOrderSellOrderList(updateTime), callback);
    }

    public static void getMyCatOrderSellOrderList(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime,int status){
        HttpResultHandler.handleHttpResult(presenter, requestCode,getServiceApi().getMyCatOrderSellOrderList(updateTime,status), callback);
    }

    /**
     * Long request code with ResponseLongCallback, in the same style as
     * suspendKittenPurchaseOrder.
     */
    public static void suspendCatOrderPurchaseOrder(BasePresenter presenter,  long requestCode, ResponseLongCallback callback, long orderId, int sign){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().suspendCatOrderPurchaseOrder(orderId,sign),callback);

    }

    public static void cancelCatOrderPurchaseOrder(BasePresenter presenter, long requestCode, ResponseLongCallback callback, long orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().cancelCatOrderPurchaseOrder(orderId),callback);
    }

    public static void getCatOrderPurchaseOrderInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,long orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatOrderPurchaseOrderInfo(orderId),callback);
    }

    /**
     * orderId, countFlag and payMethod are forwarded in parameter order.
     */
    public static void catOrderPurchase(BasePresenter presenter, int requestCode,ResponseCallback callback,long orderId,int countFlag,int payMethod){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().catOrderPurchase(orderId,countFlag,payMethod),callback);
    }

    public static void getKittenResetNum(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getKittenResetNum(),callback);
    }

    public static void resetKittenEscapeTime(BasePresenter presenter, int requestCode,ResponseCallback callback,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().resetKittenEscapeTime(type),callback);
    }

    public static void getCatProfit(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatProfit(),callback);
    }

    public static void getPosterInfoList(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPosterInfoList(),callback);
    }

    public static void getOfficialAccountInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,long uid){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getOfficialAccountInfo(uid),callback);
    }

    public static void getFollowReward(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getFollowReward(updateTime),callback);
    }

    public static void getVipDeductionRate(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getVipDeductionRate(),callback);
    }

    public static void getRewardAdmireOutline(BasePresenter presenter, int requestCode,ResponseCallback callback,long rewardId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getRewardAdmireOutline(rewardId),callback);
    }

    public static void getGiveKittenRateForAdmire(BasePresenter presenter, int requestCode,ResponseCallback callback,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getGiveKittenRateForAdmire(type),callback);
    }

    /**
     * sign, link and number are forwarded in parameter order.
     */
    public static void admireCatCurrency(BasePresenter presenter, int requestCode,ResponseCallback callback,int sign,String link,int number){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().admireCatCurrency(sign,link,number),callback);
    }

    public static void getExchangeCatCurrencyInfo(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getExchangeCatCurrencyInfo(),callback);
    }

    public static void exchangeCatCurrency(BasePresenter presenter, int requestCode,ResponseCallback callback,int type,int amount){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().exchangeCatCurrency(type,amount),callback);
    }

    public static void getCatCurrencyRecord(BasePresenter presenter, int requestCode,ResponseCallback callback,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatCurrencyRecord(updateTime),callback);
    }

    /**
     * type, link and updateTime are forwarded in parameter order.
     */
    public static void getAdmireRecord(BasePresenter presenter, int requestCode,ResponseCallback callback,int type,String link,int updateTime){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getAdmireRecord(type,link,updateTime),callback);
    }

    public static void getCatCoinInfo(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getCatCoinInfo(),callback);
    }

    public static void getMyAdmireRecord(BasePresenter presenter, int requestCode,ResponseCallback callback,int page,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyAdmireRecord(page,type),callback);
    }

    /**
     * purchaseNum and payMethod are forwarded in parameter order.
     */
    public static void generatePurchaseOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,int purchaseNum,int payMethod){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().generatePurchaseOrder(purchaseNum,payMethod),callback);
    }

    public static void getPurchaseOrderInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getPurchaseOrderInfo(orderId),callback);
    }

    /**
     * The transaction id stays a String and payMethod an int. Both are passed on unchanged.
     */
    public static void generatePaymentOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,String kittenTransactionId,int payMethod){

           HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().generatePaymentOrder(kittenTransactionId, payMethod),callback);
    }

    public static void queryPaymentResult(BasePresenter presenter, int requestCode,ResponseCallback callback,String deploymentId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().queryPaymentResult(deploymentId),callback);
    }

    public static void updatePersonalSignature(BasePresenter presenter, int requestCode,ResponseCallback callback,String personalSignature){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().updatePersonalSignature(personalSignature),callback);
    }

    public static void getRewardRefreshOrderInfo(BasePresenter presenter, int requestCode,ResponseCallback callback,String orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getRewardRefreshOrderInfo(orderId),callback);
    }

    /**
     * orderId, rewardId, hourNum, minuteNum and weekDay are forwarded unchanged. Nothing here
     * checks that hourNum or minuteNum fall in clock ranges, so any int reaches the service.
     */
    public static void rewardRefreshOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,String orderId,long rewardId,int hourNum,int minuteNum,int weekDay){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().rewardRefreshOrder(orderId,rewardId,hourNum,minuteNum,weekDay),callback);
    }

    public static void getRewardRefreshOrderList(BasePresenter presenter, int requestCode,ResponseCallback callback,long rewardId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getRewardRefreshOrderList(rewardId),callback);
    }

    /**
     * orderId and status are forwarded in parameter order.
     */
    public static void closeRewardRefreshOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,String orderId,int status){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().closeRewardRefreshOrder(orderId,status),callback);
    }

    public static void removeRewardRefreshOrder(BasePresenter presenter, int requestCode,ResponseCallback callback,String orderId){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().removeRewardRefreshOrder(orderId),callback);
    }

    public static void getMyDynamicList(BasePresenter presenter, int requestCode,ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().getMyDynamicList(),callback);
    }

    /**
     * Takes eight values: lng and lat are doubles, width and height ints. All are forwarded in the
     * order shown.
     */
    public static void releaseDynamic(BasePresenter presenter, int requestCode,ResponseCallback callback,String dynamicValue,String dynamicLink,
                                      int dynamicType,double lng,double lat,int width,int height,int payType){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().releaseDynamic(dynamicValue,dynamicLink,dynamicType, lng,lat,width,height,payType),callback);
    }

    /**
     * Position is not a parameter. Longitude and latitude are read from the AmapManger singleton
     * at the moment of the call, so the request carries whatever location that manager holds then.
     */
    public static void getDynamicList(BasePresenter presenter, int requestCode,ResponseCallback callback,int page){
        // The proxy is fetched first and the location read second, both on the calling thread,
        // before the request is handed to the handler.
        ServiceApi api = getServiceApi();
        AmapManger amapManger = AmapManger.getAmapManger();
        HttpResultHandler.handleHttpResult(presenter,requestCode,api.getDynamicList(page,
                amapManger.getLongitude(),amapManger.getLatitude()),callback);
    }

    /**
     * Another CompositeDisposable variant with requestCode first in the handler call. type and
     * pointId are forwarded in parameter order.
     */
    public static void getShareValue(CompositeDisposable disposable, int requestCode, ResponseCallback callback, int type, String pointId){
        HttpResultHandler.handleHttpResult(requestCode,disposable, getServiceApi().getShareValue(type, pointId), callback);
    }

    public static void refreshDynamic(BasePresenter presenter, int requestCode,ResponseCallback callback,int payType){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().refreshDynamic(payType),callback);
    }

    /**
     * orderId is a long and type an int, and both are forwarded unchanged.
     */
    public static void cancelWithdrawal(BasePresenter presenter, int requestCode,ResponseCallback callback,long orderId,int type){
        HttpResultHandler.handleHttpResult(presenter,requestCode,getServiceApi().cancelWithdrawal(orderId,type),callback);
    }

}
