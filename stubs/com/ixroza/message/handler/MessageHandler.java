/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler;

import com.digev.fw.exception.GException;

public interface MessageHandler {

    boolean handleMessage(MessageContext context) throws GException, MessageFaultException;

    void close(MessageContext context) throws GException;
}
