package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.Operation;

import java.util.List;

/**
 * Operation definitions. The operation describes how an inbound call from a client maps to the 
 * required outbound service on the server. The one here acts as a container for this mapping 
 * definition, which may have survived various levels of merging (operation->solution->environment)
 * as well as a reference to the operation definition.
 * <p />
 * When a request message is received, and the resource address matches those of this element, then 
 * policy actions defined down the hierarchy at this level need to be applied. These are wrapped by 
 * the sub-class. 
 * 
 *
 */
public class OperationAssertion extends MediationActionsAssertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * See {@link #getOperationName()}.
	 */
	private String operationName = null;

	
	/**
	 * Get name of Operation instance that originally created this.
	 * @return operation name
	 */
	public String getOperationName() {
		return operationName;
	}

	/**
	 * Set name of Operation instance that originally created this.
	 * @param operationName (not trimmed)
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * Load in data from the JAXB instance of the outer XML element. Effectively 
	 * copy in the name of the operation, and load any sub-elements.
	 * @param jaxbOperation JAXB instance of the operation block from the CDD file.
	 */
	public void load(Operation jaxbOperation) {
		if (jaxbOperation != null) {
			String name = jaxbOperation.getName().trim(); 
			this.setName("opr:" + name);
			this.setOperationName(name);
			
			log.startTraceBlock("Load OperationAssertion [" + name + "]");
			// The trace block is closed even if loading a sub-policy throws, which keeps the log
			// nesting balanced.
			try {
				List<AbstractPolicy> actions = jaxbOperation.getActionPolicies();
				if (actions != null) {
					super.load(actions);
				}
			} finally {
				log.endTraceBlock();
			}
		}
	}

}
