package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MappedXMLFieldAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MappedXMLFieldAssertionList;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.xmlparsers.DocumentBuilderFactoryProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This Class define the action to map elements from an input (JSON) 
 * into the SOA model XML Message. The values of the matched fields are 
 * substituted into an XML template, and the result replaces those fields 
 * in the inbound XML message. 
 * 
 * For example:
 *   Elements - a (1), b (2), c (3)
 *   
 *   Template - <ad>da={a} ba={b} bca={b}{c}</ad>
 *   
 *   Result Output XML Payload:
 *   	 <ad>da=1 ba=2 bca=23</ad> 
 *   
 * 
 */
public class MappedXMLFieldAction extends AbstractMessageAction implements ActionProcessor {

	// Used for DOM parsing
    private DocumentBuilderFactoryProvider domBuilderFactoryProvider;
    public void setDomBuilderFactoryProvider(DocumentBuilderFactoryProvider domBuilderFactoryProvider) {
        this.domBuilderFactoryProvider = domBuilderFactoryProvider;
    }


    /**
     * Trace object. 
     */
    private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

    /**
     * Perform the map XML Field Action.
     * 
     * @param context Message Context.
     * @param assertion Input JSON assertion.
     */
	public boolean performAction(MessageContext context, MediationActionsAssertion assertion) throws GException {
        boolean result = true;
        
    	MappedXMLFieldAssertionList list = (MappedXMLFieldAssertionList) assertion.getMember(MappedXMLFieldAssertionList.class);
    	
    	if (list != null) {
    		List<MappedXMLFieldAssertion> maps = list.getMappedXMLFieldAssertions();
    		
    		if (maps != null && !maps.isEmpty()) {
    			
    	        log.startTraceBlock("Mapped XML Field Action");
    	    	
    	    	try {
    	    		Element content = getMessageContent(context);
    	    		Document contentDoc = content.getOwnerDocument();
    	    		boolean isModified = false;
    	    	
    	    		for (MappedXMLFieldAssertion map : maps) {
    	    	    	log.trace("Build mapped XML from template ["+map.getXmlTemplate()+"]");
    	    			
	    		    	if (!map.getFields().isEmpty()) {

				    		// Keys are lower-cased so that template placeholders match field names
				    		// without regard to case; if two fields differ only in case, the last
				    		// one found wins.
				    		Map<String, Node> memberNodes = new HashMap<String, Node>();
				    		Node firstNode = null;
				    		
				    		// Only direct children of the message root are considered as template
				    		// members; nested fields are not mapped.
				    		List<Node> reqFields = getChildren(content);
				    		
				    		for (Node field : reqFields) {
				    			String fieldName = getNodeName(field);
				    			
				    			if (map.contains(fieldName)) {
				    				log.trace("found member field ["+fieldName+"]");
				    				memberNodes.put(fieldName.toLowerCase(), field);
				    				// The first matching field in document order marks the
				    				// position where the generated element is inserted.
				    				if (firstNode == null) {
				    					firstNode = field;
				    				}
				    			}
				    		}
				    		
				    		// if nodes are present, create new structure
				    		if (firstNode != null) {
				    			isModified = true;
				    	    	// Prepare the XML from the template:
					    		// replace each {name} with the text value of the matching field
				    			String template = map.getXmlTemplate();
				    			
				    			// search resumes after the inserted value so values are not rescanned
				    			int from = 0;
				    		   	// The scan restarts just past each inserted value, so a value that
				    		   	// itself contains "{...}" is never expanded again. Example: with
				    		   	// a=1, "{a}{b}" becomes "1{b}", and the search resumes at index 1.
				    		   	int beg;
					    		while ((beg = template.indexOf('{', from)) >= 0) {
					    			// Get the field name from the payload.
					    			int end = template.indexOf('}', beg);
					    			
					    			// With no closing brace, indexOf returns -1, which is below
					    			// beg. The rest of the template, from that brace on, is kept
					    			// as literal text.
					    			if (end < beg) {
					    				// no closing brace , can't do anything.
					    				break;
					    			}
					    			
					    			String field = template.substring(beg+1, end);
					    			
					    			// A placeholder with no matching field is replaced by an empty
					    			// string rather than causing an error.
					    			Node node = memberNodes.get(field.toLowerCase()); 
					    			
					    			String value = "";
					    			
					    			if (node != null) {
					    				// Values are escaped before insertion so that markup
					    				// characters in field text cannot change the structure of
					    				// the parsed fragment.
					    				value = escapeXml(node.getTextContent());
					    			}
					    			
					    			// replace {field} with value
					    			StringBuffer sb = new StringBuffer();
					    			if (beg > 0) {
					    				sb.append(template.substring(0, beg));
					    			}

					    			sb.append(value);
					    			
					    			if (end+1 < template.length()) {
					    				sb.append(template.substring(end+1));
					    			}
					    			template = sb.toString();
					    			from = beg + value.length();
					    		}

					    		log.trace("new XML ["+template+"]");
					    		
					    		// Because XML fragments need to be wrapped in root element, create an element "wrapper"
					    		// and parse that element, so the XML we want can be extracted.
					    		StringBuffer sb = new StringBuffer();
					    		// The wrapper takes the first field's namespace as its default, so
					    		// unprefixed elements in the template land in the message's
					    		// namespace, or in none when the field has none.
					    		sb.append("<wrapper xmlns=\"").append(StringUtils.defaultString(firstNode.getNamespaceURI())).append("\">");
					    		sb.append(template).append("</wrapper>");
					    		template = sb.toString();
					    		
					    		Node wrapper = null;
					    		Node newChild = null;
					    		try {
					    			// Create node from template
					        		DocumentBuilder domBuilder = domBuilderFactoryProvider.newDocumentBuilder();
					        	    Reader rdr = new StringReader(template);
					        		InputStream stream = new ReaderInputStream(rdr, "UTF-8"); 
					    	    	Document fragDoc = domBuilder.parse(stream);
					    	    	wrapper = fragDoc.getDocumentElement();
					    	    	// Only the wrapper's first child is used. If the template
					    	    	// yields several top-level nodes, or starts with text, only
					    	    	// that first node is inserted.
					    	    	newChild = wrapper.getFirstChild();
						    		log.trace("new XML element ["+dumpDOM(newChild)+"]");
						    		
						    		// remove element from wrapper and adopt by parent's document. 
						    		wrapper.removeChild(newChild);
						        	// adoptNode moves the parsed node into the message document;
						        	// without it, replaceChild would fail because the node belongs
						        	// to another document.
						        	contentDoc.adoptNode(newChild);
					    		}
					    		catch (SAXException se) {
					    			// Parse errors are only logged, and the fields of this mapping
					    			// are then left as they are.
					    			log.error(se);
					    		}
					    		catch (IOException ie) {
					    			log.error(ie);
					    		}
					    		catch (ParserConfigurationException pe) {
					    			log.error(pe);
					    		}
					    		if (newChild == null) {
					    			continue;
					    		}
					    		
					    		// replace first element with new child
					    		Node parent = firstNode.getParentNode();
				    			log.trace("replace node ["+firstNode.getNodeName()+"] with new XML");
					    		parent.replaceChild(newChild, firstNode);
					    		
					    		// delete rest of nodes
					    		for (Node child : memberNodes.values()) {
					    			// Every member field except the one that was replaced is
					    			// removed. Comparison is by node name, so any other member
					    			// with the same name as the first node is kept.
					    			if (!child.getNodeName().equals(firstNode.getNodeName())) {
						    			parent = child.getParentNode();
					    				log.trace("removing node ["+child.getNodeName()+"]");
							    		parent.removeChild(child);
					    			}
					    		}
				    		}
	    		    	}
    	    		}
    	    		
    		    	if (isModified) {
    		    		updateMessageContent(context, content);
    		    	}
    	    	}
    	    	finally {
    	    		log.endTraceBlock();
    	    	}
	        		
    		}
    		
    	}
    	
    	return result;
	}
	
	/**
	 * Escapes XML markup characters in a field value before it is placed in the template.
	 * 
	 * @param text field value
	 * @return escaped value, empty for null
	 */
	private static String escapeXml(String text) {
		// A null text value maps to an empty string, the same as a missing field.
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				// The ampersand must be escaped too; otherwise the entities produced for the other
				// characters would be ambiguous.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
