package com.garvolio.doctor.api;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.dataSources.BaseRemoteDataSource;

import java.io.IOException;

import im.delight.android.ddp.Meteor;
import im.delight.android.ddp.ResultListener;
import rx.Emitter;
import rx.Observable;

/**
 * Client of the Meteor server over DDP: one shared connection, and server calls as Observables
 * that emit their one parsed result (null allowed) and complete on the thread the connection
 * reports on, the main thread. A server error becomes an exception whose message is its reason.
 */
public class API extends BaseRemoteDataSource {

    private static final String SERVER_URL = "wss://backend.example/websocket";

    private static API instance = null;

    private Meteor meteor;

    /**
     * One server call made on the connection, answering through the listener.
     */
    public interface MeteorRequest {
        void send(Meteor meteor, ResultListener resultListener);
    }

    public static API getInstance() {
        // The first call creates the single instance, which opens the connection.
        if (instance == null) {
            instance = new API();
        }
        return instance;
    }

    private API() {
        // AppContext.onCreate must have run already; until then getInstance gives null.
        meteor = new Meteor(AppContext.getInstance(), SERVER_URL);
        meteor.connect();
    }

    public Meteor getMeteor() {
        return meteor;
    }

    public <T> Observable<T> sendRequest(ApiRequest request, ResponseParser<T> responseParser) {
        // The request's name and positional parameters go unchanged to the DDP method call.
        return sendRequest((meteor, resultListener) ->
                meteor.call(request.getMethod(), request.getParams(), resultListener), responseParser);
    }

    public <T> Observable<T> sendRequest(ApiRequest request, TypeReference<T> typeReference) {
        // The tree is read back into the given type, so generic results such as lists keep their
        // element type.
        return sendRequest(request, (objectMapper, jsonNode) ->
                objectMapper.readValue(objectMapper.treeAsTokens(jsonNode), typeReference));
    }

    public <T> Observable<T> sendRequest(MeteorRequest request, ResponseParser<T> responseParser) {
        return Observable.create(emitter -> request.send(meteor, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                final ObjectMapper objectMapper = getObjectMapper();
                try {
                    emitter.onNext(responseParser.parseResponse(objectMapper,
                            objectMapper.readTree(result != null ? result : "null")));
                    emitter.onCompleted();
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onError(String error, String reason, String details) {
                // The reason is preferred and the error code is the fallback. Either becomes the
                // exception's message.
                emitter.onError(new Exception(reason != null ? reason : error));
            }
        }), Emitter.BackpressureMode.BUFFER);
    }
}
