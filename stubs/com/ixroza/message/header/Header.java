/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.header;

/**
 * One header; its value splits at commas into parts, such as
 * "application/javascript;q=0.8, text/html".
 */
public class Header {

    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public HeaderPart[] getParts() {
        String[] items = value.split(",");
        HeaderPart[] parts = new HeaderPart[items.length];
        for (int i = 0; i < items.length; i++) parts[i] = new HeaderPart(items[i]);
        return parts;
    }
}
