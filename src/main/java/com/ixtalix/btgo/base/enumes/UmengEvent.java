/*
 * Pairs each event identifier string with the one attribute key its value goes under. For example,
 * PAY_FAIL reports as EVENT_PAY_FAIL with key msg.
 */
package com.ixtalix.btgo.base.enumes;

public enum UmengEvent {
    SEAECH("EVENT_SEAECH", "keyword"),
    UPGRADE("EVENT_UPGRADE", "version"),
    TITLE("EVENT_TITLE", "title"),
    DOWNLOAD("EVENT_DOWNLOAD", "title"),
    PAY_SUCCESS("EVENT_PAY_SUCCESS", "amount"),
    PAY_FAIL("EVENT_PAY_FAIL", "msg");

    private String event;
    private String key;

    UmengEvent(String event, String key) {
        this.event = event;
        this.key = key;
    }

    public String getEvent() {
        return event;
    }

    public String getKey() {
        return key;
    }
}
