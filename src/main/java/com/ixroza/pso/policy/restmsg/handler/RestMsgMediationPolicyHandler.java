/*
 * Looks up the mediation actions for the current service and operation from a
 * RestMsgMediationAssertion. It saves them on the in message so RestMsgMediationMsgHandler can
 * read them later, then runs the processor that matches the role and parameter type. The factory
 * sets role, bind name, processors and assertion before handleMessage runs, and handleMessage
 * needs the assertion to be set. The result is the chosen processor's result, or true when there
 * are no actions or no matching processor.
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
import com.ixroza.pso.policy.restmsg.assertion.RestMsgMediationAssertion;

import javax.xml.namespace.QName;

public class RestMsgMediationPolicyHandler implements MessageHandler {

    // will be set by the factory
    private HandlerRole role;
    private String bindName;
    private ActionProcessor providerInActions;
    private ActionProcessor consumerInActions;
    private ActionProcessor consumerOutActions;
    private ActionProcessor providerOutActions;
    private ActionProcessor consumerFaultActions;
    private ActionProcessor providerFaultActions;

    public void setRole(HandlerRole role) {
        this.role = role;
    }

    public void setBindName(String bindName) {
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


    /**
     * Supplies the force-logging flag and the cached actions for each service and operation. It is
     * set by the one-argument constructor or by setAssertion.
     */
    private RestMsgMediationAssertion assertion = null;
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    public RestMsgMediationPolicyHandler() {
        super();
    }

    /**
     * Same as the no-argument constructor followed by setAssertion.
     */
    public RestMsgMediationPolicyHandler(RestMsgMediationAssertion assertion) throws GException {
        super();
        setAssertion(assertion);
    }

    /**
     * Replaces the assertion used by later handleMessage calls. The handler holds the reference,
     * not a copy.
     */
    public void setAssertion(RestMsgMediationAssertion assertion) throws GException {
        this.assertion = assertion;
    }

    @Override
    public void close(MessageContext ctxt) throws GException {
    }

    @Override
    public boolean handleMessage(MessageContext mc) throws GException,
                                                                     MessageFaultException {
        // The finally below closes this trace block on every exit path, including the early
        // returns.
        log.startTraceBlock("RestMsgMediationPolicyHandler.handleMessage(): Bind ["+bindName+"] role ["+role+"] type ["+mc.getParameterType()+"]");
        try{
            // While the flag is set, this marker is logged at error level on every call.
            if (assertion.isForceLogging()) {
                log.error(">>>>> force logging for PSO Rest Msg Policy");
            }


            // The exchange's service QName and operation name are the key for the cached-actions
            // lookup below.
            Exchange exchange = mc.getExchange();
            QName qnService = exchange.getServiceName();
            String operation = exchange.getOperationName();

            // .......................................................
            // determine the specific list of rest mediation actions to
            // perform for this service / operation combination
            // .......................................................
            MediationActionsAssertion actions = assertion.getCachedActions(qnService, operation);

            // ....................................................
            // use the in message of the exchange, falling back
            // to the message of the context
            // ....................................................
            Message inMsg = exchange.getInMessage();
            // When the exchange has no in message, the context's own message holds the property
            // instead.
            if (inMsg == null) {
                inMsg = mc.getMessage();
            }

            // ....................................................
            // save the list of actions to use by message handlers
            // ....................................................
            log.trace("Saving actions for use by MessageHandlers");
            // The value is stored even when it is null. A later RestMsgMediationMsgHandler then
            // reads null from the property and does nothing.
            inMsg.setProperty(RestMsgMediationConstants.MSGPROP_MEDIATION_ACTIONS, actions);

            // ...................................
            // nothing to perform without actions
            // ...................................
            if (actions == null) {
                // No actions apply to this service/operation, so no processor runs.
                return true;
            }

            // ...................................
            // handle based on Role/Type
            // ...................................
            ParameterType type = mc.getParameterType();
            // The dispatch matches RestMsgMediationMsgHandler. For example, role PROVIDER with
            // type FAULT runs providerFaultActions on the actions just looked up.
            if(HandlerRole.PROVIDER.equals(role)){
                if(ParameterType.IN.equals(type)){
                    if(providerInActions != null){
                        log.trace("performing Provider-IN REST message mediation actions");
                        // The processor's boolean is returned as the handler's result.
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
        // Reached when the matching processor is null or the role is neither PROVIDER nor
        // CONSUMER.
        return true;
    }

}
