/*
 * Builds a REST error response from values an earlier step left on the message: an error
 * assertion, an error text and a status code, all read from message properties. It acts only when
 * the fault policy list is asserted and an error assertion is present. It then fills the body
 * template with the error text and writes the result as the new message content, with an optional
 * Content-Type override. Any status code is stored as an override property, and the action always
 * returns true.
 */
package com.ixroza.pso.policy.restmsg.actions.fault;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.RestErrorFromFaultAssertion;
import com.ixroza.pso.policy.restmsg.assertion.RestErrorFromFaultAssertionList;

import java.security.Principal;

public class RestErrorFromFaultProviderAction extends AbstractMessageAction implements ActionProcessor {
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
    
    @Override
    public boolean performAction(MessageContext ctx, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        // The list only decides whether this action runs; the assertion actually used comes from
        // the message property read below, so nothing happens unless both exist.
        RestErrorFromFaultAssertionList assertList
            = (RestErrorFromFaultAssertionList)assertion.getMember(RestErrorFromFaultAssertionList.class);
        if (assertList != null) {
            Message message = ctx.getMessage();
            RestErrorFromFaultAssertion errorAssert
                = (RestErrorFromFaultAssertion)message.getProperty(RestMsgMediationConstants.MSGPROP_ERROR_ASSERT);
            // Error text and status code are independent: the status override is still applied
            // when no body can be built because the text or the template is null.
            String errorText = (String)message.getProperty(RestMsgMediationConstants.MSGPROP_ERROR_TEXT);
            Integer statusCode = (Integer)message.getProperty(RestMsgMediationConstants.MSGPROP_ERROR_STATUS_CODE);
            if (errorAssert != null) {
                log.startTraceBlock("Generate REST Error from response");
                try {
                    // Get the message body template
                    String template = errorAssert.getErrorBodyTemplate();
                    // Make the new event message, if errorText non-null, and template non-null
                    if (errorText != null && template != null) {
                        // Replaces every occurrence of the template variable with errorText. beg
                        // marks the next unscanned position. Each pass copies the text before the
                        // next variable, appends errorText and skips past the variable; when no
                        // variable remains, the tail is copied and the loop ends. A template
                        // holding the variable twice yields the text before it, errorText, the
                        // text between, errorText again, then the trailing text. An empty template
                        // yields an empty body.
                        int beg = 0;
                        StringBuffer sb = new StringBuffer();
                        while (beg < template.length()) {
                            int end = template.indexOf(RestMsgMediationConstants.ERRORTEXT_TEMPLATE_VAR, beg);
                            if (end < 0) {
                                sb.append(template.substring(beg));
                                break;
                            }
                            sb.append(template.substring(beg, end));
                            sb.append(errorText);
                            beg = end + RestMsgMediationConstants.ERRORTEXT_TEMPLATE_VAR.length();
                        }
                        String newContent = sb.toString();
                        log.trace("generated REST error message [" + newContent + "]");
                        // Update the current message content
                        updateStringContent(ctx, newContent);
                        // Save the content type override, if any
                        String newType = errorAssert.getContentType();
                        if (newType != null) {
                            message.setProperty(RestMsgMediationConstants.MSGPROP_CONTENT_TYPE, newType);
                            log.trace("Setting override HTTP Content-Type [" + newType + "]");
                        }
                    }
                    // Save the HTTP Status code if non-null
                    if (statusCode != null) {
                        message.setProperty(RestMsgMediationConstants.MSGPROP_SET_STATUS_CODE, statusCode);
                        log.trace("Setting override HTTP status code [" + statusCode + "]");
                    }
                } finally {
                    // End trace for this error report
                    log.endTraceBlock();
                }
            }
        }
        return result;
    }
    
    
    class MyDataPrincipal implements Principal {
        MediationActionsAssertion assertion;
        
        @Override
        public String getName() {
            return "MyData";
        }
    }
}
