/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.header;

import java.util.Map;
import java.util.TreeMap;

/**
 * Transport headers by name, ignoring case. setHeader puts a new Header in place, so a Header
 * taken earlier keeps its old value.
 */
public class Headers {

    private final Map<String, Header> headers = new TreeMap<String, Header>(String.CASE_INSENSITIVE_ORDER);

    public Header getHeader(String name) {
        return headers.get(name);
    }

    public void setHeader(String name, String value) {
        headers.put(name, new Header(name, value));
    }

    public boolean containsHeader(String name) {
        return headers.containsKey(name);
    }
}
