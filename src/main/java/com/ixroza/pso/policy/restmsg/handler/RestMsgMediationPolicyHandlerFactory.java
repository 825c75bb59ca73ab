/*
 * Creates a RestMsgMediationPolicyHandler for a policy only when two conditions hold. First, a
 * processor must be configured for the requested role and the context's parameter type. Second,
 * the policy must contain a RestMsgMediationAssertion. create accepts only a WSDLHandlerContext
 * and returns null when no handler is needed. getCapability advertises the assertion namespace and
 * QNames this factory handles. Configuration setters supply the bind name and processors before
 * create runs, and each handler gets the same references.
 */
package com.ixroza.pso.policy.restmsg.handler;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.HandlerContext;
import com.ixroza.message.handler.HandlerErrorCode;
import com.ixroza.message.handler.HandlerRole;
import com.ixroza.message.handler.MessageHandler;
import com.ixroza.message.handler.wsdl.WSDLHandlerContext;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.policy.wspolicy.handler.PolicyHandlerFactoryCapability;
import com.ixroza.policy.wspolicy.handler.ext.SimplePolicyHandlerFactory;
import com.ixroza.policy.wspolicy.util.PolicyUtils;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.RestMsgMediationAssertion;

public class RestMsgMediationPolicyHandlerFactory extends SimplePolicyHandlerFactory{

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    // set through configuration
    private String bindName;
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
    protected MessageHandler create(Policy policy, HandlerContext mc, HandlerRole role)
            throws GException {
        RestMsgMediationPolicyHandler result = null;
        // The parameter type is read through WSDLHandlerContext, so any other context is rejected
        // with BAD_CONTEXT before anything else is checked.
        if (!(mc instanceof WSDLHandlerContext)){
            throw new GException(HandlerErrorCode.BAD_CONTEXT);
        }
        WSDLHandlerContext wContext = (WSDLHandlerContext) mc;

        // If we have been asked to perform actions on
        // the Provider or Consumer role for this parameter type,
        // we have to create a matching PSO Policy handler.
        // A null reference is returned when no actions are
        // configured or the policy has no PSO assertion
        boolean needed = false;
        // Only the single processor for this role and parameter type decides;
        // RestMsgMediationMsgHandlerFactory instead checks all three for the role. For example,
        // CONSUMER with type OUT and only consumerInActions set gives needed = false, so no
        // handler is made.
        if(role == HandlerRole.PROVIDER){
            if(wContext.getParameterType() == ParameterType.IN){
                needed |= providerInActions != null;
            }else if(wContext.getParameterType() == ParameterType.OUT){
                needed |= providerOutActions != null;
            }else if(wContext.getParameterType() == ParameterType.FAULT){
                needed |= providerFaultActions != null;
            }
        }else if(role == HandlerRole.CONSUMER){
            if(wContext.getParameterType() == ParameterType.IN){
                needed |= consumerInActions != null;
            }else if(wContext.getParameterType() == ParameterType.OUT){
                needed |= consumerOutActions != null;
            }else if(wContext.getParameterType() == ParameterType.FAULT){
                needed |= consumerFaultActions != null;
            }
        }
        if(needed){
            // The assertion is looked up by class. A null result means the policy has no such
            // assertion, and create returns null even though a processor is configured.
            RestMsgMediationAssertion assertion =
                (RestMsgMediationAssertion)PolicyUtils.getAssertion(policy, RestMsgMediationAssertion.class);
            if(assertion != null){
                // This is logged once per handler creation, in addition to the per-message marker
                // the handler writes.
                if (assertion.isForceLogging()) {
                    log.error(">>>>> force logging for PSO Rest Msg Policy");
                }
                log.trace("RestMsgMediationPolicyHandlerFactory: create new Policy Handler instance."
                        +" Bind ["+bindName+"] Role ["+role+"] type ["+wContext.getParameterType()+"]");
                result = new RestMsgMediationPolicyHandler();
                result.setRole(role);
                result.setBindName(bindName);
                // All six processors are copied. The handler chooses among them by the message's
                // parameter type at run time, not by the type checked here.
                result.setProviderInActions(providerInActions);
                result.setProviderOutActions(providerOutActions);
                result.setProviderFaultActions(providerFaultActions);
                result.setConsumerInActions(consumerInActions);
                result.setConsumerOutActions(consumerOutActions);
                result.setConsumerFaultActions(consumerFaultActions);
            	// The assertion is set last. handleMessage relies on it for the action lookup.
            	result.setAssertion(assertion);
            }
        }

    	// The result is null when no processor is configured for this role/type or the policy
    	// lacks the assertion.
    	return result;
    }

    /**
     * Declares the assertion namespace and assertion QNames this factory supports.
     */
    @Override
    public PolicyHandlerFactoryCapability getCapability() {
        PolicyHandlerFactoryCapability capability = new PolicyHandlerFactoryCapability();
        capability.addSupportedAssertionNamespace(RestMsgMediationConstants.ASSERT_NS_URI);
        // Every QName in SUPPORTED_ASSERTIONS is added. The policy template returns the same array
        // from getAssertionQNames.
        for (int i = 0; i < RestMsgMediationConstants.SUPPORTED_ASSERTIONS.length; i++) {
            capability.addSupportedAssertionQName(RestMsgMediationConstants.SUPPORTED_ASSERTIONS[i]);
        }
        return capability;
    }

}
