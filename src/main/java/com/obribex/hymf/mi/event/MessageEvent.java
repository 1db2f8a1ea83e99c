/*
 * Carries a single public name string as a simple event payload.
 */
package com.obribex.hymf.mi.event;

public class MessageEvent {
    public MessageEvent(String name) {
        this.name = name;
    }

    public String name;
}
