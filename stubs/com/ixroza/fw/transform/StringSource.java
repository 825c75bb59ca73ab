/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.fw.transform;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

/**
 * A Source over a String.
 */
public class StringSource extends StreamSource {

    public StringSource(String text) {
        super(new StringReader(text));
    }
}
