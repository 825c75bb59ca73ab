/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler;

import com.digev.fw.exception.GException;

public interface HandlerFactory {

    MessageHandler create(HandlerContext context, HandlerRole role) throws GException;
}
