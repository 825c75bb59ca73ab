/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy.handler.ext;

import com.digev.fw.exception.GException;
import com.ixroza.message.handler.HandlerContext;
import com.ixroza.message.handler.HandlerRole;
import com.ixroza.message.handler.MessageHandler;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.policy.wspolicy.handler.PolicyHandlerFactoryCapability;

/**
 * Base of a factory of policy handlers: the gateway asks it, through createHandler, for a handler
 * of a policy for a context and role.
 */
public abstract class SimplePolicyHandlerFactory {

    public MessageHandler createHandler(Policy policy, HandlerContext context, HandlerRole role) throws GException {
        return create(policy, context, role);
    }

    protected abstract MessageHandler create(Policy policy, HandlerContext context, HandlerRole role) throws GException;

    public abstract PolicyHandlerFactoryCapability getCapability();
}
