/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler;

/**
 * Where a handler is being installed.
 */
public interface HandlerContext {
}
