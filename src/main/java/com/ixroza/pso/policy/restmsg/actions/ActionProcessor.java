/*
 * Contract for one mediation step run on a message and its assertion; a false result stops the
 * calling pipeline.
 */
package com.ixroza.pso.policy.restmsg.actions;

import com.digev.fw.exception.GException;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.handler.MessageFaultException;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

public interface ActionProcessor {
	
	public boolean performAction(MessageContext messageContext, MediationActionsAssertion assertion) throws GException, MessageFaultException;

}
