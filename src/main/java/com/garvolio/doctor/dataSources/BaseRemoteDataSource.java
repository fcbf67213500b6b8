/*
 * Gives remote data sources a new Jackson ObjectMapper on each call, set to ignore JSON properties
 * that the model classes do not declare.
 */
package com.garvolio.doctor.dataSources;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class BaseRemoteDataSource {
    protected ObjectMapper getObjectMapper() {
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper;
    }
}
