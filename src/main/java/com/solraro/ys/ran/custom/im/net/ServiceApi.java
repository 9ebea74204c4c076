package com.solraro.ys.ran.custom.im.net;

import com.solraro.ys.ran.model.ResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Paths are "<group>/<method>", POST form calls (JSON body where a model is sent).
/**
 * Retrofit interface behind ImApi: chat messages to a user or to customer service.
 * POST "<group>/<method>" form calls, like network.ServiceApi.
 */
public interface ServiceApi {

    /**
     * Sent as form fields, so Retrofit URL-encodes msgValue.
     */
    @FormUrlEncoded
    @POST("im/sendChatMessage")
    Observable<ResponseEntity<Object>> sendChatMessage(@Field("receiverAcc") long receiverAcc, @Field("msgValue") String msgValue, @Field("msgType") int msgType);

    /**
     * Same fields as sendChatMessage, sent to the customer service path.
     */
    @FormUrlEncoded
    @POST("im/sendCustomerServiceChatMessage")
    Observable<ResponseEntity<Object>> sendCustomerServiceChatMessage(@Field("receiverAcc") long receiverAcc, @Field("msgValue") String msgValue, @Field("msgType") int msgType);
}
