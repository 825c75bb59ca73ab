package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.JSONErrorFromFault;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Collection of JSON Faults/Error mappings.
 * <p />
 * {@code JSONErrorFromFault	  Error = String
								  Code = String
								  TextFromXPath = String}
 *
 */
public class JSONErrorFromFaultAssertionList implements Assertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * Map of JSON Fault/Error assertions. Keyed on lower-case error name.
	 */
	private Map<String,JSONErrorFromFaultAssertion> errors = null;

	
	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		// Error names are matched case-insensitively. A second policy with the same name, in any
		// case, is merged into the first rather than replacing it. A null error name throws here.
		if (policy instanceof JSONErrorFromFault) {
			if (errors == null) {
				errors = new HashMap<>();
			}
			String errorName = ((JSONErrorFromFault) policy).getErrorName();
			
			// trimmed as the assertion stores it, so load and merge key the same name alike
			errorName = errorName.trim().toLowerCase();
			JSONErrorFromFaultAssertion assertion = errors.get( errorName );
			if (assertion == null) {
				assertion = new JSONErrorFromFaultAssertion();
				assertion.load(policy);
				
				errors.put( errorName, assertion);
				
			} else {
				assertion.merge(policy);
			}

			result = this;
		}
		
		return(result);
	}

	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;

		if (assertion instanceof JSONErrorFromFaultAssertionList) {
			if (errors == null) {
				errors = new HashMap<>();
			}

			log.trace("...adding JSON Error From Faults");
			// Each entry is merged through the single-assertion branch below, so names are matched
			// case-insensitively across both lists.
			for(JSONErrorFromFaultAssertion entry : ((JSONErrorFromFaultAssertionList) assertion).getErrors().values() ) {
				this.merge(entry);
			}
			
			result = this;
		} else if (assertion instanceof JSONErrorFromFaultAssertion) {
			if (errors == null) {
				errors = new HashMap<>();
			}

			String errorName = ((JSONErrorFromFaultAssertion) assertion).getErrorName();
			JSONErrorFromFaultAssertion assertold = errors.get( errorName.toLowerCase() );
			if (assertold == null) {
				log.trace("... add new JSON Error From Fault [" + errorName + "]");
				// The incoming assertion object itself is stored, not a copy, so later merges into
				// this list also change the caller's instance.
				errors.put( errorName.toLowerCase(), (JSONErrorFromFaultAssertion) assertion );
				
			} else {
				assertold.merge(assertion);
			}
			
			result = this;
		}
		
		return(result);
	}
	
	/**
	 * Return map of multiple fault mapping definitions.
	 * @return map of faults, keyed on lower-case error name
	 */
	public Map<String,JSONErrorFromFaultAssertion> getErrors() {
		if(errors == null) {
			errors = new HashMap<>();
		}
		
		return(errors);
	}
	
	/**
	 * Return list of multiple fault mapping definitions.
	 * @return list of faults
	 */
	public Collection<JSONErrorFromFaultAssertion> getErrorList() {
		return(getErrors().values());
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(JSONErrorFromFault.class);
	}

	@Override
	public Assertion getInstance() {
		return( new JSONErrorFromFaultAssertionList() );
	}

}
