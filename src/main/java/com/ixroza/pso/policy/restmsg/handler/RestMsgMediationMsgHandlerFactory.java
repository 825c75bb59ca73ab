/*
 * Builds RestMsgMediationMsgHandler instances from a configured bind name and six action
 * processors. create checks whether any of the three processors for the requested role is set. If
 * one is, it returns a new handler with the role, the bind name and all six processors passed in;
 * otherwise it returns null. Every handler created gets the same processor references that the
 * factory holds.
 */
package com.ixroza.pso.policy.restmsg.handler;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.HandlerContext;
import com.ixroza.message.handler.HandlerFactory;
import com.ixroza.message.handler.HandlerRole;
import com.ixroza.message.handler.MessageHandler;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;

public class RestMsgMediationMsgHandlerFactory implements HandlerFactory {

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    // set through configuration
    private String bindName;
    /**
     * Any of these may stay null. A role whose three processors are all null gets no handler.
     */
    private ActionProcessor providerInActions;
    private ActionProcessor providerOutActions;
    private ActionProcessor providerFaultActions;
    private ActionProcessor consumerInActions;
    private ActionProcessor consumerOutActions;
    private ActionProcessor consumerFaultActions;

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public void setProviderInActions(ActionProcessor providerInActions) {
        this.providerInActions = providerInActions;
    }

    public void setProviderOutActions(ActionProcessor providerOutActions) {
        this.providerOutActions = providerOutActions;
    }

    public void setProviderFaultActions(ActionProcessor providerFaultActions) {
        this.providerFaultActions = providerFaultActions;
    }

    public void setConsumerInActions(ActionProcessor consumerInActions) {
        this.consumerInActions = consumerInActions;
    }

    public void setConsumerOutActions(ActionProcessor consumerOutActions) {
        this.consumerOutActions = consumerOutActions;
    }

    public void setConsumerFaultActions(ActionProcessor consumerFaultActions) {
        this.consumerFaultActions = consumerFaultActions;
    }

    @Override
    public MessageHandler create(HandlerContext mc, HandlerRole role) throws GException {
        RestMsgMediationMsgHandler result = null;
        // The non-short-circuit | evaluates all three tests but gives the same result as ||. For
        // example, PROVIDER with only providerFaultActions set gives needed = true. A role other
        // than PROVIDER or CONSUMER leaves needed false.
        boolean needed = false;
        if(role == HandlerRole.PROVIDER){
            needed |=  (providerInActions != null)
                     | (providerOutActions != null)
                     | (providerFaultActions != null);
        }else if(role == HandlerRole.CONSUMER){
            needed |=  (consumerInActions != null)
                     | (consumerOutActions != null)
                     | (consumerFaultActions != null);
        }
        //..............................................
        // If we have been asked to perform actions on
        // the Provider or Consumer role, we have to create
        // a matching Message Handler
        //..............................................
        if(needed){
            log.debug("RestMsgMediationMsgHandlerFactory: create new Message Handler instance."
                    +" Bind ["+bindName+"] Role ["+role+"]");
            // All six processors are copied, although the handler only consults the three for its
            // own role.
            result = new RestMsgMediationMsgHandler();
            result.setRole(role);
            result.setBindName(bindName);
            result.setProviderInActions(providerInActions);
            result.setProviderOutActions(providerOutActions);
            result.setProviderFaultActions(providerFaultActions);
            result.setConsumerInActions(consumerInActions);
            result.setConsumerOutActions(consumerOutActions);
            result.setConsumerFaultActions(consumerFaultActions);
        }
        // The result is null when no processor is configured for this role.
        return result;
    }

}
