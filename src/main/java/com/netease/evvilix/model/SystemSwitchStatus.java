/*
 * Holds one switch read from a server answer; unknown fields are skipped, and the three known ones
 * are stored as given.
 */
package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One message-centre switch (SystemSwitchStatusResponse.ret): its type, its name and its status
 * (1 on, 0 off).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemSwitchStatus {
    private int type;
    private String name;
    /**
     * An int with no range check, so values other than 1 and 0 are kept as they arrive.
     */
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
