/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler;

public enum HandlerRole {
    PROVIDER, CONSUMER
}
