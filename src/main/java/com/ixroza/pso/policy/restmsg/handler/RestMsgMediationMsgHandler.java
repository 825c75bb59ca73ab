/*
 * Runs the REST mediation action processors for one role on a message, using the actions that
 * RestMsgMediationPolicyHandler stores as a property on the in message. A factory calls the
 * setters for role, bind name and six processors before handleMessage is used. handleMessage reads
 * the stored actions. It then picks the processor that matches the handler's role and the
 * context's parameter type, and returns that processor's result. When no actions were stored, or
 * no processor matches, the message passes with a result of true.
 */
package com.ixroza.pso.policy.restmsg.handler;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Exchange;
import com.ixroza.message.Message;
import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.HandlerRole;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.handler.MessageFaultException;
import com.ixroza.message.handler.MessageHandler;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

public class RestMsgMediationMsgHandler implements MessageHandler {

    // set by the factory
    private HandlerRole role;
    private String bindName;
    /**
     * Each processor serves one role/direction pair and may be null, which means nothing is done
     * for that pair. handleMessage only looks at the three processors that belong to the handler's
     * role.
     */
    private ActionProcessor providerInActions;
    private ActionProcessor consumerInActions;
    private ActionProcessor consumerOutActions;
    private ActionProcessor providerOutActions;
    private ActionProcessor consumerFaultActions;
    private ActionProcessor providerFaultActions;

    public void setRole(HandlerRole role){
        this.role = role;
    }

    public void setBindName(String bindName){
        this.bindName = bindName;
    }

    public void setProviderInActions(ActionProcessor providerInActions) {
        this.providerInActions = providerInActions;
    }

    public void setConsumerInActions(ActionProcessor consumerInActions) {
        this.consumerInActions = consumerInActions;
    }

    public void setConsumerOutActions(ActionProcessor consumerOutActions) {
        this.consumerOutActions = consumerOutActions;
    }

    public void setProviderOutActions(ActionProcessor providerOutActions) {
        this.providerOutActions = providerOutActions;
    }

    public void setConsumerFaultActions(ActionProcessor consumerFaultActions) {
        this.consumerFaultActions = consumerFaultActions;
    }

    public void setProviderFaultActions(ActionProcessor providerFaultActions) {
        this.providerFaultActions = providerFaultActions;
    }


    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * The handler keeps no per-message state, so close has nothing to release.
     */
    @Override
    public void close(MessageContext context) throws GException {
        // nothing to do
    }

    @Override
    public boolean handleMessage(MessageContext mc) throws GException, MessageFaultException {
        // For IN the context message is the in message itself. For OUT and FAULT the in message is
        // fetched from the exchange, because the actions property is stored only on the in
        // message.
        ParameterType type = mc.getParameterType();
        Message message = null;
        if (ParameterType.IN == type) {
            message = mc.getMessage();
        } else {
            // output or fault
            Exchange exchange = mc.getExchange();
            message = exchange.getInMessage();
        }
        // ..................................
        // look for the list of REST mediation actions to
        // perform (saved on the in message by the PSO Policy Handler)
        // ..................................
        MediationActionsAssertion actions = (MediationActionsAssertion)message.getProperty(RestMsgMediationConstants.MSGPROP_MEDIATION_ACTIONS);
        // A null value means no actions were stored for this service/operation, so no trace block
        // opens and true is returned at the end.
        if(actions != null){
            // The trace block is closed in the finally below, so it ends even when a processor
            // throws or a branch returns early.
            log.startTraceBlock("RestMsgMediationMsgHandler.handleMessage(): Bind ["+bindName+"] role ["+role+"] type ["+mc.getParameterType()+"]");
            try{
                // The role selects the provider or consumer group, and the parameter type selects
                // a processor within it. For example, role CONSUMER with type OUT runs
                // consumerOutActions.
                if(HandlerRole.PROVIDER.equals(role)){
                    if(ParameterType.IN.equals(type)){
                        if(providerInActions != null){
                            log.trace("performing Provider-IN REST message mediation actions");
                            // The processor's boolean becomes the handler's result unchanged, so a
                            // false from a processor reaches the caller directly.
                            return providerInActions.performAction(mc, actions);
                        }
                    }else if(ParameterType.OUT.equals(type)){
                        if(providerOutActions != null){
                            log.trace("performing Provider-OUT REST message mediation actions");
                            return providerOutActions.performAction(mc, actions);
                        }
                    }else if(ParameterType.FAULT.equals(type)){
                        if(providerFaultActions != null){
                            log.trace("performing Provider-FAULT REST message mediation actions");
                            return providerFaultActions.performAction(mc, actions);
                        }
                    }
                }else if(HandlerRole.CONSUMER.equals(role)){
                    if(ParameterType.IN.equals(type)){
                        if(consumerInActions != null){
                            log.trace("performing Consumer-IN REST message mediation actions");
                            return consumerInActions.performAction(mc, actions);
                        }
                    }else if(ParameterType.OUT.equals(type)){
                        if(consumerOutActions != null){
                            log.trace("performing Consumer-OUT REST message mediation actions");
                            return consumerOutActions.performAction(mc, actions);
                        }
                    }else if(ParameterType.FAULT.equals(type)){
                        if(consumerFaultActions != null){
                            log.trace("performing Consumer-FAULT REST message mediation actions");
                            return consumerFaultActions.performAction(mc, actions);
                        }
                    }
                }
            }finally{
                log.endTraceBlock();
            }
        }
        // Reached when there are no actions, when the role is neither PROVIDER nor CONSUMER, or
        // when the matching processor is null.
        return true;
    }

}
