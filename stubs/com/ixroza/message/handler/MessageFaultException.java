/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler;

import java.util.Map;

import javax.xml.transform.Source;

/**
 * Thrown by a handler to turn the message it handles into a fault: the fault's raw content and its
 * properties.
 */
@SuppressWarnings("serial")
public class MessageFaultException extends Exception {

    private Source rawMessage;
    private Map<String, Object> properties;

    public Source getRawMessage() {
        return rawMessage;
    }

    public void setRawMessage(Source rawMessage) {
        this.rawMessage = rawMessage;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
