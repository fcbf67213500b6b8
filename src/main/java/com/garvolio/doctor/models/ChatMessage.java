package com.garvolio.doctor.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Chat message mapped from JSON; type is TYPE_TEXT or TYPE_IMAGE, and an image message gets its
 * image url set after loading.
 */
public class ChatMessage {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";

    @JsonProperty("type")
    private String type;

    @JsonProperty("text")
    private String text;

    @JsonProperty("senderId")
    private String senderId;

    /**
     * Epoch milliseconds.
     */
    @JsonProperty("createdAt")
    private long creationTime;

    private String imageUrl;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getSenderId() {
        return senderId;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
