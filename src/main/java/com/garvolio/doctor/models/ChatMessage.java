package com.garvolio.doctor.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Chat message mapped from JSON; type is "text" or "image", and an image message gets its image
 * url set after loading.
 */
public class ChatMessage {
    @JsonProperty("type")
    private String type;

    @JsonProperty("text")
    private String text;

    @JsonProperty("senderId")
    private String senderId;

    /**
     * Has no JsonProperty, so it is never read from JSON and stays null until setImageUrl.
     */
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
