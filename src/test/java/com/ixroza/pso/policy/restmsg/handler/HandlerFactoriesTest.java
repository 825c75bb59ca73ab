/*
 * Takes the policy handler factory and the message handler factory from the plug-in's Spring
 * wiring, along with a Policy that holds one assertion built from an empty
 * RestMessageMediationPolicy model. The tests check for which direction and role each factory
 * gives a handler, that the policy factory requires a WSDLHandlerContext, what capability it
 * reports, and that a message handler lets a message pass when no actions are stored for it.
 */
package com.ixroza.pso.policy.restmsg.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.digev.fw.exception.GException;
import com.ixroza.gateway.StandInGateway;
import com.ixroza.message.Exchange;
import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.HandlerContext;
import com.ixroza.message.handler.HandlerErrorCode;
import com.ixroza.message.handler.HandlerFactory;
import com.ixroza.message.handler.HandlerRole;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.handler.wsdl.WSDLHandlerContext;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.policy.wspolicy.handler.PolicyHandlerFactoryCapability;
import com.ixroza.policy.wspolicy.handler.ext.SimplePolicyHandlerFactory;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.assertion.RestMsgMediationAssertionFactory;
import com.ixroza.pso.policy.restmsg.model.RestMessageMediationPolicy;

import javax.xml.namespace.QName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The handler factories as the wiring sets them up.
 */
public class HandlerFactoriesTest {

    static ClassPathXmlApplicationContext plugin;
    static SimplePolicyHandlerFactory policyHandlers;
    static HandlerFactory messageHandlers;
    /**
     * Filled once in load; every test reuses this policy with its single assertion.
     */
    static Policy policy = new Policy();

    @BeforeClass
    public static void load() {
        plugin = new ClassPathXmlApplicationContext(StandInGateway.WIRING);
        policyHandlers = plugin.getBean(SimplePolicyHandlerFactory.class);
        messageHandlers = plugin.getBean(HandlerFactory.class);
        // The empty model gives an assertion without actions, and that assertion alone is enough
        // for a handler where one is made.
        policy.add(plugin.getBean(RestMsgMediationAssertionFactory.class).createAssertion(new RestMessageMediationPolicy()));
    }

    @AfterClass
    public static void close() {
        plugin.close();
    }

    @Test
    public void handlersOnlyWhereTheWiringHasProcessors() throws Exception {
        // A handler comes only for the IN direction in the PROVIDER role.
        assertNotNull(policyHandlers.createHandler(policy, new WSDLHandlerContext(ParameterType.IN), HandlerRole.PROVIDER));
        assertNull(policyHandlers.createHandler(policy, new WSDLHandlerContext(ParameterType.OUT), HandlerRole.PROVIDER));
        assertNull(policyHandlers.createHandler(policy, new WSDLHandlerContext(ParameterType.IN), HandlerRole.CONSUMER));
        // A policy without the restmsg assertion gets no handler even for IN and PROVIDER.
        assertNull(policyHandlers.createHandler(new Policy(), new WSDLHandlerContext(ParameterType.IN), HandlerRole.PROVIDER));
        // The message handler factory gives a handler for both roles.
        assertNotNull(messageHandlers.create(new WSDLHandlerContext(ParameterType.IN), HandlerRole.CONSUMER));
        assertNotNull(messageHandlers.create(new WSDLHandlerContext(ParameterType.IN), HandlerRole.PROVIDER));
    }

    @Test
    public void policyHandlerNeedsAWSDLContext() throws Exception {
        try {
            // An anonymous HandlerContext that is no WSDLHandlerContext is refused with
            // BAD_CONTEXT.
            policyHandlers.createHandler(policy, new HandlerContext() { }, HandlerRole.PROVIDER);
            fail();
        } catch (GException e) {
            assertEquals(HandlerErrorCode.BAD_CONTEXT, e.getErrorCode());
        }
    }

    @Test
    public void capabilityNamesNamespaceAndAssertion() {
        PolicyHandlerFactoryCapability capability = policyHandlers.getCapability();
        // The first entries of both lists are the restmsg namespace and the
        // RESTMessageMediationPolicy QName.
        assertEquals(RestMsgMediationConstants.ASSERT_NS_URI, capability.getSupportedAssertionNamespaces().get(0));
        assertEquals(new QName(RestMsgMediationConstants.ASSERT_NS_URI, "RESTMessageMediationPolicy"),
            capability.getSupportedAssertionQNames().get(0));
    }

    @Test
    public void messageHandlerPassesWithoutStoredActions() throws Exception {
        // The exchange has IN and OUT messages but no policy has run on it, so nothing is stored
        // for the handler to apply.
        Exchange exchange = new Exchange(new QName("s"), "op");
        exchange.createMessage(ParameterType.IN);
        exchange.createMessage(ParameterType.OUT);
        // The handler returns true for the OUT message.
        assertTrue(messageHandlers.create(new WSDLHandlerContext(ParameterType.OUT), HandlerRole.CONSUMER)
            .handleMessage(new MessageContext(exchange, ParameterType.OUT)));
    }
}
