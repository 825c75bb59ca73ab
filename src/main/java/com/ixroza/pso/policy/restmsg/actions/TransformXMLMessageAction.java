package com.ixroza.pso.policy.restmsg.actions;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.digev.fw.xpath.XPath;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.assertion.TransformXMLMessageAssertion;
import com.ixroza.pso.policy.restmsg.assertion.TransformXMLMessageAssertionList;
import com.ixroza.pso.policy.restmsg.model.MessageScope;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This action runs an XSLT transform on an XML message (request, response, or
 * SOAP body content of response).
 */
public class TransformXMLMessageAction
	extends AbstractMessageAction
	implements ActionProcessor
{
	// required service injection:
	private XPath xpathEngine = null;
	/**
	 * Injected by the container; performAction dereferences it for RESPONSE and FAULT scopes when
	 * SOAP Body content is used, so it must be set before then.
	 */
	public void setXpathEngine(XPath xpathEngine){
		this.xpathEngine = xpathEngine;
	}
	
	// property set in config - indicates which message scope this action will process.
	private MessageScope scope;
	
	/**
	 * Converted once at configuration time; a null or unrecognised scope ends up on the request
	 * path in performAction.
	 */
	public void setScope(String scope) {
		this.scope = MessageScope.fromValue(scope);
	}
	
	
	// Logging for this class
	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * Runs the configured XSLT files in order, each one on the result of the one before. Always
	 * returns true; failures are logged and the remaining transforms are skipped rather than
	 * thrown.
	 */
	@Override
	public boolean performAction(MessageContext context,
	                     MediationActionsAssertion mediationActions)
	throws GException
	{
		boolean result = true;
	
		TransformXMLMessageAssertionList policies =
			(TransformXMLMessageAssertionList)mediationActions.getMember(TransformXMLMessageAssertionList.class);
		if(policies != null){

			List<TransformXMLMessageAssertion> transforms = null;
			
			// determine which list of transforms to run, based on particular scope of this action;
			// any scope other than response runs the request transforms with request scope
			MessageScope scope = this.scope;
			// Only RESPONSE picks the response list. Any other value, FAULT included, runs the
			// request transforms under REQUEST scope, so the FAULT branches below are reached only
			// if the scope is set to FAULT through some other route.
			if(MessageScope.RESPONSE.equals(this.scope)){
				transforms = policies.getResponseTransforms();
			}else{
				transforms = policies.getRequestTransforms();
				scope = MessageScope.REQUEST;
			}
			
			if(transforms != null && ! transforms.isEmpty()){
				
				log.startTraceBlock("Transform XML Message Action");
				
				try{
					Node content = getMessageContent(context);

					// Kept so a renamed root can be renamed back, and so Body replacements can
					// adopt nodes into the original document.
					Document contentDoc = content.getOwnerDocument();
					boolean isModified = false;
					
					// iterate over the transformations - multiple xslt files can be configured
					for(TransformXMLMessageAssertion xsltPolicy : transforms){
						
						log.trace("Transforming message with [" + xsltPolicy.getXsltFilePath() + "]");
						Node toTransform = null;
						QName newRootQN = null;
						String existingName = null;
						String existingPrefix = null;
						String existingNS = null;
						Boolean takeBody = null;
						
						// get the current value of should we save transformers
						Boolean cacheTransform = xsltPolicy.getCacheTransform();
						
						// A null setting falls back to the module default, so the unboxing below
						// never meets null.
						if(cacheTransform == null) cacheTransform = RestMsgMediationConstants.DEFAULT_CACHE_TRANSFORM;
						
						switch (scope){
						
						case REQUEST:
							
							// if a new root element is configured, local name must be 
							// set first - prefix is forced to match the source prefix
							newRootQN = xsltPolicy.getReplaceRootElementQName();
							
							if(newRootQN != null){
								String newNamespace = newRootQN.getNamespaceURI();
								String elemName = newRootQN.getLocalPart();
								
								// get the name information for the current root
								existingNS = content.getNamespaceURI();
								existingPrefix = content.getPrefix();
								existingName = content.getLocalName();
								// getLocalName is null for nodes created without namespace
								// support, so the qualified node name is used instead.
								if(existingName == null) existingName = content.getNodeName();
								
								String work = elemName;
								// The source prefix is reused on the new root. For example, prefix
								// "ns" and new local part "Order" give "ns:Order" in the namespace
								// of the configured QName.
								if(existingPrefix !=null) work = existingPrefix + ":" + elemName;
								
								log.trace("Renaming XML root element from [{"
										+ existingNS + "}" + existingName
										+ "] to [" + newRootQN.toString() + "]");
								// renameNode may return a different node than content; only
								// content is used afterwards, so the rename is assumed to happen
								// in place.
								contentDoc.renameNode(content, newNamespace, work);
							}else{
								log.trace("Transforming existing root element [{"
										+ content.getNamespaceURI() + "}" + content.getLocalName() + "]");
							}
							
							toTransform = content;
							
							break;
							
						case RESPONSE:						
						case FAULT:
							
							// determine whether XSLT runs on the SOAP Body content
							takeBody = xsltPolicy.getUseSOAPBodyContent();
							if(takeBody == null) takeBody = RestMsgMediationConstants.DEFAULT_USE_SOAP_BODY_CONTENT;
							
							if(takeBody){
								String contentName = content.getNodeName();
								log.trace("current root element [" + contentName + "]");
								
								String localName = content.getLocalName();
								
								// look for <Envelope> using 2 methods, by local name and by raw tag
								if((localName != null && "Envelope".equals(localName))
									|| "soap:Envelope".equals(contentName)){
								
									// find Body content to transform - local-name() ignores namespace prefixes
									Node body = xpathEngine.selectSingleNode(content, "//*[local-name()='Body']");
									if(body != null){
										Node child = body.getFirstChild();
										// Text and comment nodes such as whitespace are skipped;
										// the first element child becomes the transform target.
										while(child != null){
											if(Node.ELEMENT_NODE == child.getNodeType()) break;
											child = child.getNextSibling();
										}
										if(child != null){
											toTransform = child;
										}else{
											log.error("ERROR!! SOAP Body does not have any Element content");
										}
									}
								}
								
								// If takeBody is true but no Envelope or Body element is found,
								// toTransform stays null and this transform is skipped without
								// changing the message.
								break;
							}
							
							log.trace("Transforming existing root element [{"
									+ content.getNamespaceURI() + "}" + content.getLocalName() + "]");
							toTransform = content;
							break;
							
						default:
							break;
						}
						
						// run the transform, unless cannot determine the node to run on
						if(toTransform != null){

							log.trace("node to be transformed is [" + dumpDOM(toTransform) + "]");
							
							try{
								Transformer transformer = null;
								
								// check for an existing saved transformer
								if(cacheTransform) transformer = xsltPolicy.getTransformer();
								
								if(transformer == null){
									// create the new Transformer
									log.trace("Creating Transformer for [" + xsltPolicy.getXsltFilePath() + "]");
									
									// The file is read for every message when caching is off;
									// try-with-resources closes the stream even if compilation
									// fails.
									try(InputStream inStream = new FileInputStream(xsltPolicy.getXsltFilePath())){
										Source xslSource = new StreamSource(inStream);
										TransformerFactory factory = TransformerFactory.newInstance();
										transformer = factory.newTransformer(xslSource);
									}
									xsltPolicy.setTransformer(transformer);
								}
								
								// finally, if we have a transformer, perform the transformation
								if(transformer == null){
									log.error("ERROR!! Not able to create viable Transformer");
									
									isModified = false;
									break;
								}else{

									log.trace("Running XSLT transform on message");
									// The whole owner document is passed to the stylesheet, not
									// just toTransform, so a Body-content transform still sees the
									// full envelope.
									DOMSource xsltSource = new DOMSource(toTransform.getOwnerDocument());
									DOMResult xsltResult = new DOMResult();
									// a cached Transformer is shared by the messages of this policy,
									// and one Transformer runs one transform at a time
									synchronized(transformer){
										transformer.transform(xsltSource,xsltResult);
									}
									
									Node newContent = xsltResult.getNode();
									
									if(newContent.getNodeType() == Node.ELEMENT_NODE){
										log.trace("Transformed result is an Element [" + dumpDOM(newContent) + "]");
									}else if(newContent.getNodeType() == Node.DOCUMENT_NODE){
										log.trace("Transformed results is a Document [" + dumpDOM(newContent) + "]");
										newContent = ((Document)newContent).getDocumentElement();
									}else{
										log.trace("Transformed results is other [" + dumpDOM(newContent) + "]");
										// For a result that is neither an element nor a document,
										// the owner document's root element is used.
										newContent = newContent.getOwnerDocument().getDocumentElement();
									}
									
									// The result lives in the new document built by DOMResult, not
									// in contentDoc; the swap step below depends on this.
									toTransform = newContent;
									isModified = true;
									log.trace("result of transform is [" + dumpDOM(toTransform) + "]");
								}
							}catch (TransformerConfigurationException tce) {
								log.error("ERROR!! bad transformer configuration");
								log.error(tce);
								// Every catch breaks out of the whole transform loop and clears
								// isModified, so changes made by earlier transforms in this call
								// are not saved either.
								isModified = false;
								break;
							}catch (TransformerException te) {
								log.error("ERROR!! Error in message transformation");
								toTransform = null;
								isModified = false;
								break;
							}catch (FileNotFoundException fnf){
								log.error("ERROR!! XSLT file [" + xsltPolicy.getXsltFilePath() + "] not found");
								log.error(fnf);
								isModified = false;
								break;
							}catch (Throwable t){
								log.error("ERROR!! Problems encountered transforming message");
								log.error(t);
								isModified = false;
								break;
							}
						}
						
						// swap the transformed content against the real message content
						if(toTransform != null){
							switch(scope){
							case REQUEST:
								log.trace("swap transformed content in..");
								// In request scope the transformed tree replaces the message
								// content outright, and its own document becomes contentDoc for
								// later transforms.
								content = toTransform;
								contentDoc = content.getOwnerDocument();
								
								// see if we need to change the namespace/rename back the root element
								if(newRootQN != null){
									String work = existingName;
									if(existingPrefix !=null) work = existingPrefix + ":" + existingName;
									log.trace("Renaming XML root element back to {" + existingNS + "}" + work);
									// The original root name is put back only when a replacement
									// name was configured. For example, {urn:a}ns:Req renamed to
									// ns:Order before the transform goes back to ns:Req
									// afterwards.
									contentDoc.renameNode(toTransform, existingNS, work);
								}
								
								break;
								
							case RESPONSE:
							case FAULT:
								// if we transformed the body content, replace the Body's first element with the result
								if(takeBody){
									Node body = xpathEngine.selectSingleNode(content, "//*[local-name()='Body']");
									if(body != null){
										Node child = body.getFirstChild();
										while(child != null){
											if(Node.ELEMENT_NODE == child.getNodeType()) break;
											child = child.getNextSibling();
										}
										if(child != null){
											log.trace("remove transformed node from its current document");
											// A node has to leave its DOMResult document before it
											// can be adopted and inserted into the envelope
											// document.
											Node oldParent = toTransform.getParentNode();
											oldParent.removeChild(toTransform);
											
											// move the node into the content document before inserting it
											log.trace("move transformed node to the existing content document");
											contentDoc.adoptNode(toTransform);
											
											log.trace("replacing Body content ["
												+ child + "] with [" + toTransform + "]");
											body.replaceChild(toTransform, child);
										}
									}
								}else{
									// the transformed root replaces the message content, as on the request side
									content = toTransform;
								}
								
								break;
								
							}
						}
					}
					
					// after all transforms, if necessary, save the updated message
					if(isModified){
						log.trace("After all transforms, message is [" + dumpDOM(content) + "]");
						updateMessageContent(context, content);
						
					}
				}finally{
					log.endTraceBlock();
				}
			}
		}
		
		return result;
	}

}
