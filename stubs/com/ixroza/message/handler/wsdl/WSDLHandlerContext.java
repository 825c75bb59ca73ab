/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message.handler.wsdl;

import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.HandlerContext;

/**
 * A handler context for one parameter type of an operation.
 */
public class WSDLHandlerContext implements HandlerContext {

    private final ParameterType parameterType;

    public WSDLHandlerContext(ParameterType parameterType) {
        this.parameterType = parameterType;
    }

    public ParameterType getParameterType() {
        return parameterType;
    }
}
