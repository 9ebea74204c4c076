package com.solraro.ys.ran.custom.push.net;

import com.solraro.ys.ran.model.ChatMessage;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.push.PushPublicNotifyEntity;
import com.solraro.ys.ran.model.push.PushRewardAllEntity;
import com.solraro.ys.ran.model.push.PushSystemModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Paths are "<group>/<method>", POST form calls (JSON body where a model is sent).
/**
 * Retrofit interface behind PushApi: pulls the messages a push announced.
 * POST "<group>/<method>" form calls, like network.ServiceApi.
 */
public interface ServiceApi {

    @FormUrlEncoded
    @POST("push/getChatMessage")
    Observable<ResponseEntity<ChatMessage>> getChatMessage(@Field("id") String id);

    @FormUrlEncoded
    @POST("push/getRewardMessage")
    Observable<ResponseEntity<PushRewardAllEntity>> getRewardMessage(@Field("id") String id);

    @POST("push/getNewPublicNotice")
    Observable<ResponseEntity<PushPublicNotifyEntity>> getNewPublicNotice();

    @FormUrlEncoded
    @POST("push/getUnReadMessage")
    Observable<ResponseEntity<List<String>>> getUnReadMessage(@Field("id") String id);

    @POST("push/getSystemNewPublicNotice")
    Observable<ResponseEntity<List<PushSystemModel>>> getSystemNewPublicNotice();

    @FormUrlEncoded
    @POST("push/getCustomerServiceChatMessage")
    Observable<ResponseEntity<ChatMessage>> getCustomerServiceChatMessage(@Field("id") String id);
}
