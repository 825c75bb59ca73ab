/*
 * Builds RestMsgMediationAssertion instances that share one map of supported assertions, keyed by
 * the policy class each assertion handles. setSupportedAssertions must be called first.
 * createAssertion with a policy also loads that policy into the new instance.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.RestMessageMediationPolicy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestMsgMediationAssertionFactory
{
	private Map<Class<? extends AbstractPolicy>, Assertion> supportedAssertions = null;
	
	public void setSupportedAssertions(List<Assertion> assertions) {
		supportedAssertions = new HashMap<Class<? extends AbstractPolicy>, Assertion>();
		for ( Assertion assertion : assertions )
        {
            // When two assertions report the same policy class, the later one in the list replaces
            // the earlier one.
            supportedAssertions.put(assertion.getJaxbPolicyClass(), assertion);
        }
	}

	public RestMsgMediationAssertion createAssertion()
	{
		RestMsgMediationAssertion result = new RestMsgMediationAssertion();
		// Every instance created gets this same map, not a copy of it.
		result.setSupportedAssertions(supportedAssertions);
		return result;
	}	
    public RestMsgMediationAssertion createAssertion(RestMessageMediationPolicy policy)
    {
    	RestMsgMediationAssertion result = new RestMsgMediationAssertion();
    	result.setObject(policy);
    	// Set before loading, because the load hands the map to the global, service and
    	// default-service levels.
    	result.setSupportedAssertions(supportedAssertions);
    	result.loadRestMessageMediationPolicy(policy);
        return result;
    }

}
