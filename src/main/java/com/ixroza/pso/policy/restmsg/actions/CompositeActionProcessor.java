package com.ixroza.pso.policy.restmsg.actions;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.handler.MessageFaultException;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

import java.util.List;

/**
 * Runs its processors in list order. When no list has been set it does nothing and reports
 * success.
 */
public class CompositeActionProcessor
implements ActionProcessor {

	private List<ActionProcessor> actionProcessors;

	/**
	 * @param actionProcessors the actionProcessors to set
	 */
	public void setActionProcessors(List<ActionProcessor> actionProcessors) {
		this.actionProcessors = actionProcessors;
	}

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	@Override
	public boolean performAction(MessageContext messageContext,
			MediationActionsAssertion assertion) throws GException, MessageFaultException {

		boolean result = true;
		log.startTraceBlock("Composite Action Processor");
		
		try {
			if (actionProcessors != null) {
				for (ActionProcessor actionProcessor : actionProcessors) {
					// A false result from one processor always stops the later ones. Whether the
					// whole composite fails depends on MSGPROP_RETURN_ERROR.
					if (actionProcessor.performAction(messageContext, assertion) == false) {
						log.trace("action returned FALSE. stop action processing");
						Object actionHandledFaulted = messageContext.getMessage().getProperty(RestMsgMediationConstants.MSGPROP_RETURN_ERROR);
						// if actionHandledFaulted is null then the action only stops this
						// action pipeline. if it's set to anything other than null then the
						// action has created a fault and no further policy processing
						// of any kind should take place.
						if (actionHandledFaulted != null) {
							log.trace("action created a FAULT. Stop all further policy processing.");
							result = false;
						}
						break;
					}
				}
			}
		} finally {
			log.endTraceBlock();
		}

		// This is false only when a processor stopped and also set MSGPROP_RETURN_ERROR; a plain
		// stop still reports true.
		return result;
	}
	
}
