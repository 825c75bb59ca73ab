/*
 * Turns policy XML elements into REST message mediation assertions and back, handing the XML
 * binding to an injected JAXB assertion marshaller. Unmarshalling checks a time-limited cache
 * keyed by the DOM element first. On a miss it unmarshals with JAXB, requires a
 * RestMessageMediationPolicy, builds the assertion through the injected factory and caches it.
 * Both setters must be called before marshal or unmarshal, because neither method checks its
 * collaborators for null. shutdown() stops the cache, and nested sub-policies are always rejected.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.cache.generic.GenericCache;
import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.policy.PolicyErrorCode;
import com.ixroza.policy.wspolicy.AssertionMarshaller;
import com.ixroza.policy.wspolicy.JavaAssertion;
import com.ixroza.policy.wspolicy.JaxbAssertionMarshaller;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.model.RestMessageMediationPolicy;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * A Mediation Policy assertion marshaller implementation.  This 
 * uses delegated marshalling to a generalized JAXB assertion marshaller 
 * logic.
 * 
 */
public class RestMsgMediationAssertionMarshaller implements
                                               AssertionMarshaller {

    /**
     * Does the XML binding in both directions; marshal and unmarshal both dereference it without a
     * null check, so it must be injected first.
     */
    private JaxbAssertionMarshaller _jaxbAssertionMarshaller = null;

    /**
     * Builds the runtime assertion from the unmarshalled policy; it is used only on a cache miss.
     */
    private RestMsgMediationAssertionFactory _assertionFactory = null;

    public void setJaxbAssertionMarshaller(JaxbAssertionMarshaller marshaller) {
        _jaxbAssertionMarshaller = marshaller;
    }

    public void setAssertionFactory(RestMsgMediationAssertionFactory factory) {
        _assertionFactory = factory;
    }

    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * 5 * 60 = 300 seconds, passed to the cache as its expiration.
     */
    private static final long CACHE_EXPIRATION_IN_SECS = 5 * 60; // 5 minutes
    /**
     * Keyed by the policy Element itself, so whether a lookup hits depends on how the cache
     * matches Element keys.
     */
    private GenericCache<Element, RestMsgMediationAssertion> assertcache =
        new GenericCache<Element, RestMsgMediationAssertion>(CACHE_EXPIRATION_IN_SECS);

    public void init() {

    }

    public void shutdown() {
        // Releases the cache; unmarshal is not expected to be called after this.
        assertcache.shutdown();
    }

    /* (non-Javadoc)
     * @see com.ixroza.policy.wspolicy.AssertionMarshaller#getSupportedAssertions()
     */
    public QName[] getSupportedAssertions() {
        return RestMsgMediationConstants.SUPPORTED_ASSERTIONS;
    }

    /* (non-Javadoc)
     * @see com.ixroza.policy.wspolicy.AssertionMarshaller#marshal(com.ixroza.policy.wspolicy.Assertion, org.w3c.dom.Element)
     */
    public void marshal(com.ixroza.policy.wspolicy.Assertion assertion,
                        Element element) throws GException {
        // Only RestMsgMediationAssertion instances are delegated; any other assertion type fails
        // with UNSUPPORTED_ASSERTION.
        if (assertion instanceof RestMsgMediationAssertion)
            _jaxbAssertionMarshaller.marshal(assertion, element);
        else
            throw new GException(PolicyErrorCode.UNSUPPORTED_ASSERTION);
    }

    /* (non-Javadoc)
     * @see com.ixroza.policy.wspolicy.AssertionMarshaller#unmarshal(org.w3c.dom.Element)
     */
    public com.ixroza.policy.wspolicy.Assertion unmarshal(Element element) throws GException {
        RestMsgMediationAssertion result =
            assertcache.get(element);

        if (result == null) {
            // The cast assumes the JAXB delegate always wraps its result in a JavaAssertion; any
            // other return type throws ClassCastException.
            JavaAssertion javaAssertion =
                (JavaAssertion)_jaxbAssertionMarshaller.unmarshal(element);
            Object jaxbObject = javaAssertion.getObject();
            // Rejects the element unless JAXB produced a RestMessageMediationPolicy, for example
            // when the element has another schema type.
            if (jaxbObject == null || !(jaxbObject instanceof RestMessageMediationPolicy))
                throw new GException(PolicyErrorCode.UNSUPPORTED_ASSERTION);

            RestMessageMediationPolicy policy = (RestMessageMediationPolicy)jaxbObject;
            
            // DEBUG DEBUG DEBUG
            Boolean forceLog = policy.isForceLogging();
            // forceLogging is a Boolean, so null counts as off and does not unbox.
            if (forceLog != null && forceLog)
                log.error(">>>>> force logging for PSO Rest Msg Policy");
            // DEBUG DEBUG DEBUG

            result = _assertionFactory.createAssertion(policy);

            // Later calls with the same element return this same instance until the cache expires
            // it.
            assertcache.put(element, result);
        } else
            log.trace("Using cached RestMsgMediationAssertion");
        return result;
    }

    /* (non-Javadoc)
     * @see com.ixroza.policy.wspolicy.AssertionMarshaller#unmarshal(org.w3c.dom.Element, com.ixroza.policy.wspolicy.Policy)
     */
    public com.ixroza.policy.wspolicy.Assertion unmarshal(Element policyElement,
                               Policy subPolicy) throws GException {
        // Nested sub-policies are never accepted for this assertion type.
        throw new GException(PolicyErrorCode.SUB_POLICY_NOT_SUPPORTED);
    }

}
