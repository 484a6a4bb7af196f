/*
 * Wraps the data array of an event list reply; getEvents returns null when the key is missing.
 */
package com.lorlavio.corella.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventListResponse {
    @SerializedName("data")
    @Expose
    private List<Event> events = null;

    public List<Event> getEvents() {
        return events;
    }
}
