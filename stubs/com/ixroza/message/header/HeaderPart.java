/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.header;

import java.util.HashMap;
import java.util.Map;

/**
 * One comma-separated part of a header value: its value and its ;name=value parameters.
 */
public class HeaderPart {

    private final String value;
    private final Map<String, String> parameters = new HashMap<String, String>();

    HeaderPart(String text) {
        String[] items = text.split(";");
        value = items[0].trim();
        for (int i = 1; i < items.length; i++) {
            int eq = items[i].indexOf('=');
            if (eq > 0) parameters.put(items[i].substring(0, eq).trim(), items[i].substring(eq + 1).trim());
        }
    }

    public String getValue() {
        return value;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }
}
