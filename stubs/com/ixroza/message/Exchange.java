/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * One request/response exchange for a service and operation: its in, out and fault messages and
 * its own properties.
 */
public class Exchange {

    private final QName serviceName;
    private final String operationName;
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private Message in;
    private Message out;
    private Message fault;

    public Exchange(QName serviceName, String operationName) {
        this.serviceName = serviceName;
        this.operationName = operationName;
    }

    public QName getServiceName() {
        return serviceName;
    }

    public String getOperationName() {
        return operationName;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Message getInMessage() {
        return in;
    }

    public Message getOutMessage() {
        return out;
    }

    public Message getFaultMessage() {
        return fault;
    }

    /**
     * Creates a new message and records it as this exchange's message of that type.
     */
    public Message createMessage(ParameterType type) {
        Message message = new Message();
        if (type == ParameterType.IN) in = message;
        else if (type == ParameterType.OUT) out = message;
        else fault = message;
        return message;
    }
}
