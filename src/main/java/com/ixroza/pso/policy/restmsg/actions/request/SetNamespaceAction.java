package com.ixroza.pso.policy.restmsg.actions.request;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.digev.fw.xpath.XPath;
import com.digev.fw.xpath.XPathExpr;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.SetNamespaceAssertion;
import com.ixroza.pso.policy.restmsg.assertion.SetNamespaceAssertionList;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Moves each element matched by a namespace assertion into that assertion's namespace. It builds a
 * replacement element, moves the attributes and children onto it, and swaps it in where the old
 * element was.
 */
public class SetNamespaceAction extends AbstractMessageAction implements ActionProcessor {

	// XPath usage
	private XPath xpathEngine = null;
	public void setXpathEngine(XPath xpathEngine){
		this.xpathEngine = xpathEngine;
	}
	

	/* (non-Javadoc)
	 * @see com.ixroza.pso.policy.restmsg.actions.ActionProcessor#performAction(
	 * com.ixroza.message.handler.MessageContext, com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion)
	 * 
	 *  - build doc from content
	 *  - for each namnespace assertion
	 *    - for each element found
	 *      - create new element with same name in namespace
	 *      - move all attributes 
	 *      - move all children
	 *    - if recursion set; repeat child elements
	 *  - if rebuild content
	 */
	@Override
	public boolean performAction(MessageContext context, MediationActionsAssertion action) 
			throws GException {
		boolean result = true;

		// get namespace assertions
		SetNamespaceAssertionList namespaceList = (SetNamespaceAssertionList)action.getMember(SetNamespaceAssertionList.class);
		if(namespaceList != null){
			Collection<SetNamespaceAssertion> namespaces = namespaceList.getNamespaceList();
			if((namespaces != null)&&(!namespaces.isEmpty())){
				// start
				log.startTraceBlock("Set XML Namespace Action");
				try {
					// get content as a document
					Element content = getMessageContent(context, false);
					Document contentDoc = content.getOwnerDocument();
					boolean isModified = false;
					// for each namespace entry
					for(SetNamespaceAssertion namespace : namespaces){
						log.trace("Set XML Namespace for ["+namespace.getAssertionKey()+"]");
						// get the XPath expr
						XPathExpr xpathExpr = namespace.getxPathExpr();
						// The compiled expression is stored on the assertion, so later messages
						// skip compiling it again.
						if (xpathExpr == null){
							String xpath = namespace.getxPath();
							if (xpath == null){
								// With no XPath given, elements are matched by local name alone,
								// so they are found whatever namespace they are in now.
								xpath = "//*[local-name()='"+ namespace.getElementName() +"']";
							}
							log.trace("compile XPath ["+xpath+"]");
							xpathExpr = xpathEngine.compile(xpath);
							namespace.setxPathExpr(xpathExpr);
						}
						List<Node> elements = xpathExpr.selectNodes(content);
						isModified |= setNamespace( namespace, contentDoc, elements);
						// the root element may have been replaced
						content = contentDoc.getDocumentElement();
					}
					if (isModified){
						// replace content with modified
						updateMessageContent(context, content);
					}
				} 
				finally {
				log.endTraceBlock();
				}
			}
		}
		// return
		return result;
	}

	/**
	 * Returns true if any element was replaced. With no nodes, or only non-element nodes, it
	 * returns false and the document is untouched.
	 */
	protected boolean setNamespace(SetNamespaceAssertion namespace, Document contentDoc, List<Node> nodes) {
		boolean result = false;
		// get the namespace details
		String nsUri = namespace.getNamespaceUri();
		String prefix = namespace.getPrefix();
		// The declaration attribute is "xmlns" for the default namespace or "xmlns:p" when the
		// prefix is p.
		String attrName = "xmlns";
		if((prefix != null)&&(prefix.length() > 0)){
			attrName += ":"+prefix;
		}
		// for each node
		for(Node node: nodes){
			// a node that the recursion of an outer match already replaced has no parent
			if((node.getNodeType() == Node.ELEMENT_NODE)&&(node.getParentNode() != null)){
				// get the node name
			    String work = getNodeName(node);
				log.trace("set namespace for node ["+work+"]");
				if((prefix != null)&&(prefix.length() > 0)){
					work = prefix +":"+work;
				}
				// create new node
			    Element replacement = contentDoc.createElementNS(nsUri, work);
			    replacement.setAttribute(attrName, nsUri);
				// copy all attributes/children from node into replacement and delete copied
				List<Node> children = getChildren(node);
				NamedNodeMap attributes = node.getAttributes();
				// The attributes are gathered before any removal because a NamedNodeMap is live.
				// Walking backwards while inserting at index 0 keeps their order, and puts them
				// ahead of the child nodes.
				for(int i = attributes.getLength() - 1; i >= 0; i--){
					children.add(0, attributes.item(i));
				}
				for(Node child : children){
					// don't "move" child if same as replacement attr
					boolean takeit = true;
					if(child.getNodeType() == Node.ATTRIBUTE_NODE){
						// An existing declaration with the same name is left on the old node, so
						// it cannot overwrite the one just set on the replacement.
						if(child.getNodeName().equals(attrName)){
							// skip it
							takeit = false;
						}
					}
					if(takeit && (child.getNodeType() == Node.ATTRIBUTE_NODE)){
						((Element)node).removeAttributeNode((Attr)child);
						replacement.setAttributeNode((Attr)child);
					}
					else if(takeit){
						node.removeChild(child);
						replacement.appendChild(child);
						result = true;
					}
				}
				// recurse if required
				if ((namespace.getRecursive() != null) && namespace.getRecursive()){
					// The moved children now have the replacement as parent, so they pass the
					// parent check. Attribute entries in the list are skipped by the element-type
					// check.
					result |= setNamespace(namespace, contentDoc, children);
				}
				// replace the current node with the replacement
				Node parent = node.getParentNode();
				// When node is the document element, parent is the Document itself, and the root
				// is swapped.
				parent.replaceChild(replacement, node);
				result = true;
			}
		}
		return result;
	}

	
	//
	// Start: Logging ---------------------------------------------------------
	//

	/** Logger for this class */
	private static final Log log =
			  Log.getLog("com.ixroza.pso.policy.restmsg");

}
