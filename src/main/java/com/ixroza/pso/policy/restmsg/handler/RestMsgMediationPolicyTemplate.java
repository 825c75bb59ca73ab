/*
 * Describes the REST message mediation policy to the policy framework. It gives the policy's id,
 * assertion QNames, capability URI, allowed attachment subjects and binding types, and a default
 * policy. The QNames come from the same constant that the policy handler factory advertises.
 */
package com.ixroza.pso.policy.restmsg.handler;

import com.digev.fw.exception.GException;
import com.ixroza.policy.template.OperationalPolicyTemplate;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.policy.wspolicy.PolicyVisibility;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.assertion.RestMsgMediationAssertion;

import javax.xml.namespace.QName;

public class RestMsgMediationPolicyTemplate implements
        OperationalPolicyTemplate {

    // ====================
    // Valid Attachment Types
    // ====================
    private static final String[] VALID_ATTACHMENT_POINTS = {
        "Binding", "BindingOperation", "Service", "Endpoint"
    };

    /**
     * REST is the only binding type listed.
     */
    private static final String[] VALID_BINDING_TYPES = {"REST"};

    public RestMsgMediationPolicyTemplate() {
        super();
    }

    @Override
    public QName[] getAssertionQNames() {
        // This array is shared with RestMsgMediationPolicyHandlerFactory.getCapability, which
        // keeps the two lists the same.
        return RestMsgMediationConstants.SUPPORTED_ASSERTIONS;
    }

    @Override
    public String[] getAttachmentSubjects() {
        return VALID_ATTACHMENT_POINTS;
    }

    @Override
    public String getCapabilityUri() {
        return RestMsgMediationConstants.CAPABILITIES_URI;
    }

    @Override
    public String getId() {
        return "pso.policy.restmsg";
    }

    @Override
    public String[] getSupportedBindingTypes() {
        return VALID_BINDING_TYPES;
    }

    @Override
    public String getVisibility() {
        return "public";
    }

    @Override
    public boolean supportsMerges() {
        return false;
    }

    @Override
    public Policy getDefaultConfiguration() throws GException {
        // The default policy is public and holds a single assertion built with its no-argument
        // constructor, so its force-logging flag and actions are whatever that constructor sets.
        Policy policy = new Policy();

        policy.setVisibility(PolicyVisibility.PUBLIC);

        RestMsgMediationAssertion assertion = new RestMsgMediationAssertion();

        policy.add(assertion);
        return policy;
    }


}
