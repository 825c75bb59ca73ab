/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler;

import com.ixroza.message.Exchange;
import com.ixroza.message.Message;
import com.ixroza.message.ParameterType;

/**
 * What a handler is given: the exchange and the parameter type of the message being handled.
 */
public class MessageContext {

    private final Exchange exchange;
    private final ParameterType parameterType;

    public MessageContext(Exchange exchange, ParameterType parameterType) {
        this.exchange = exchange;
        this.parameterType = parameterType;
    }

    public Exchange getExchange() {
        return exchange;
    }

    public ParameterType getParameterType() {
        return parameterType;
    }

    public Message getMessage() {
        if (parameterType == ParameterType.IN) return exchange.getInMessage();
        if (parameterType == ParameterType.OUT) return exchange.getOutMessage();
        return exchange.getFaultMessage();
    }
}
