package com.garvolio.doctor.models;

/**
 * Consultation chat; only its id is used, set from the document id.
 */
public class Chat {
    /**
     * Not mapped from JSON; stays null until setId is called.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
