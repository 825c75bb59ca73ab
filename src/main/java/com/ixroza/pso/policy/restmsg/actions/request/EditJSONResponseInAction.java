/*
 * Makes an inbound request ask for JSON when an edit-JSON-response policy is asserted, by setting
 * Accept to application/json when the transport headers carry no specific Accept value. The
 * message body is left untouched and the action always returns true.
 */
package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.header.Header;
import com.ixroza.message.header.Headers;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.EditJSONResponseAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

public class EditJSONResponseInAction implements ActionProcessor {
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    @Override
    public boolean performAction(MessageContext ctx, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        EditJSONResponseAssertion jsonAssert
            = (EditJSONResponseAssertion)assertion.getMember(EditJSONResponseAssertion.class);
        if (jsonAssert != null) {
            log.startTraceBlock("Edit JSON Response IN Action");
            try {
                Message message = ctx.getMessage();
                Headers headers = (Headers)message.getProperty("com.ixroza.message.TRANSPORT_HEADERS");
                // If the message has no transport headers, nothing is changed.
                if (headers != null) {
                    Header accept = headers.getHeader("Accept");
                    boolean hasAccept = false;
                    if (accept != null) {
                        String value = accept.getValue();
                        hasAccept = value != null && !"*/*".equals(value);
                    }
                    if (!hasAccept) {
                        log.trace("No Accept header in message. Forcing [Accept: application/json]");
                        headers.setHeader("Accept", "application/json");
                    }
                }
            } finally {
                log.endTraceBlock();
            }
        }   // jsonAssert != null
        return result;
    }
}
