/*
 * Writes the cached working content back as the message body, then clears the cache so later reads
 * start from the body. A DOM node becomes a DOMSource and a String a StreamSource, each with its
 * own Content-Type rule. A saved status code is copied out too, and the result is always true.
 */
package com.ixroza.pso.policy.restmsg.actions;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.header.Headers;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;

import javax.xml.transform.Source;

public class SaveResults
implements ActionProcessor {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	@Override
	public boolean performAction(MessageContext messageContext,
			MediationActionsAssertion assertion) throws GException {
		
		log.trace("Check for updated message content");
		Message message = messageContext.getMessage();

		// Both are read up front so they can be removed at the end whichever form was cached.
		Object ip = message.getProperty(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT);
		Boolean updated = (Boolean)message.getProperty(RestMsgMediationConstants.MSGPROP_CONTENT_MODIFIED);
		
		if (ip != null) {
			Source sc = null;

			if (org.w3c.dom.Node.class.isAssignableFrom(ip.getClass())) {

				// The body is rewritten even when unmodified; the flag only picks the log line.
				if (updated != null && updated) {
					log.trace("Saving updated XML content in JBI message");
				} else {
					log.trace("Refreshing XML content in JBI message");
				}

				// Create a source from the saved in-progress DOM...
				sc = new javax.xml.transform.dom.DOMSource((org.w3c.dom.Node)ip);

				// Leave the content type alone if the flag is "false"...
				String cctf = (String)message.getProperty(RestMsgMediationConstants.MSGPROP_SET_CONTENT_TYPE);
				// A missing flag or any value but false, ignoring case, updates the type; for
				// example FALSE skips it and no does not.
				if (cctf == null || ! ("false").equalsIgnoreCase(cctf)) {
					log.trace("set Content-Type to text/xml");
					// Force content type to xml...
					String contentType = (String)message.getProperty("com.ixroza.message.CONTENT_TYPE");
					// The property and header are overwritten only when already present, never
					// added.
					if (contentType != null) {
						message.setProperty("com.ixroza.message.CONTENT_TYPE", "text/xml");
					}
					Headers hdr = (Headers)message.getProperty("com.ixroza.message.TRANSPORT_HEADERS");
					if (hdr != null && hdr.containsHeader("Content-Type")) {
						hdr.setHeader("Content-Type", "text/xml");
					}
				}

			} else if (ip instanceof String) {

				if (updated != null && updated) {
					log.trace("Saving updated String content to JBI message");
				} else {
					log.trace("Refreshing string content in JBI message");
				}

				java.io.Reader rdr = new java.io.BufferedReader(new java.io.StringReader((String)ip));
				sc = new javax.xml.transform.stream.StreamSource(rdr);

				// Leave the content type alone if the flag is "false"...
				String cctf = (String)message.getProperty(RestMsgMediationConstants.MSGPROP_SET_CONTENT_TYPE);
				if (cctf == null || ! ("false").equalsIgnoreCase(cctf)) {
					// set the content type stored by the caller for the string content
					String contentType = (String)message.getProperty(RestMsgMediationConstants.MSGPROP_CONTENT_TYPE);
					if (contentType != null) {
						log.trace("Setting response Content-Type ["+contentType+"]");
						message.setProperty("com.ixroza.message.CONTENT_TYPE", contentType);
						Headers hdr = (Headers)message.getProperty("com.ixroza.message.TRANSPORT_HEADERS");
						if (hdr != null) {
							hdr.setHeader("Content-Type", contentType);
						}
					}
				}

			} else {
				// Thrown before the removal below, so the unknown value stays cached.
				throw new GException("Unrecognised class of temporary content ["+ip.getClass().getName()+"]");
			}

			// If the status code was updated then write that out as well...
			Integer statusCode = (Integer)message.getProperty(RestMsgMediationConstants.MSGPROP_SET_STATUS_CODE);
			if (statusCode != null) {
				// The Integer is stored as text, so 404 becomes "404".
				message.setProperty("http.status.code.property", statusCode.toString());
				log.trace("Setting HTTP status code ["+statusCode+"]");
			}

			message.setContent(sc);
		}

		// The next get call now reads the body just saved.
		if (ip != null) {
			log.trace("removing cached message content");
			message.getProperties().remove(RestMsgMediationConstants.MSGPROP_INPROGRESS_CONTENT);
		}
		if (updated != null) {
			message.getProperties().remove(RestMsgMediationConstants.MSGPROP_CONTENT_MODIFIED);
		}

		return true;
	}

}
