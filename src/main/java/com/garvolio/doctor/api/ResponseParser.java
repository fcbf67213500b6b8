package com.garvolio.doctor.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Turns the JSON result of one server call into the value the caller emits; null is allowed.
 */
public interface ResponseParser<T> {
    /**
     * An IOException thrown here reaches the subscriber as the Observable's error.
     */
    T parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException;
}
