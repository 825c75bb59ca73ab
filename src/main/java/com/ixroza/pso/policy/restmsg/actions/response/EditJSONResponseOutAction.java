/*
 * Edits a JSON response body as set by an EditJSONResponseAssertion. It parses the string content
 * and walks objects and arrays depth-first. Each name/value pair whose value is JSON null goes to
 * the empty treatment, and each pair whose value is a one-member object {"@nil":"true"} goes to
 * the nil treatment. editJsonObject and editJsonArray recurse into each other, while handleEmpty
 * and handleNillable change the tree in place and report whether they did. The tree is
 * externalized and written back to the message only when something changed.
 */
package com.ixroza.pso.policy.restmsg.actions.response;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.pso.policy.restmsg.actions.AbstractMessageAction;
import com.ixroza.pso.policy.restmsg.actions.ActionProcessor;
import com.ixroza.pso.policy.restmsg.assertion.EditJSONResponseAssertion;
import com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion;
import com.ixroza.pso.policy.restmsg.json.JSONArray;
import com.ixroza.pso.policy.restmsg.json.JSONContainer;
import com.ixroza.pso.policy.restmsg.json.JSONElement;
import com.ixroza.pso.policy.restmsg.json.JSONNameValue;
import com.ixroza.pso.policy.restmsg.json.JSONNode;
import com.ixroza.pso.policy.restmsg.json.JSONNull;
import com.ixroza.pso.policy.restmsg.json.JSONObject;
import com.ixroza.pso.policy.restmsg.json.JSONParser;
import com.ixroza.pso.policy.restmsg.json.JSONValue;
import com.ixroza.pso.policy.restmsg.model.Treatment;

import java.util.ArrayList;
import java.util.List;

public class EditJSONResponseOutAction extends AbstractMessageAction implements ActionProcessor {


	//
	// Start: JSON constants --------------------------------------------------
	//

	/** Logger for this class */
	private static final Log log =
			  Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * Name of the member that marks its owning object as nil; it counts only together with the
	 * string value "true".
	 */
	private static final String JSON_NIL = "@nil";
	
	
	//
	// Start: Action Methods -------------------------------------------------
	//

	/* (non-Javadoc)
	 * @see com.ixroza.pso.policy.restmsg.actions.ActionProcessor
	 *    #performAction(com.ixroza.message.handler.MessageContext,
	 *		com.ixroza.pso.policy.restmsg.assertion.MediationActionsAssertion)
	 */
	@Override
	public boolean performAction(MessageContext context,
			MediationActionsAssertion action) throws GException {
		// Never set to false, so this action signals problems only by throwing GException.
		boolean result = true;
		// get the edit JSON assertion
		EditJSONResponseAssertion jsonAssert = 
				(EditJSONResponseAssertion)action.getMember(EditJSONResponseAssertion.class);
		if(jsonAssert != null){
			// Parsing is skipped when neither treatment is configured, since no edit could follow.
			if((jsonAssert.getEmptyTreatment() != null)||(jsonAssert.getNilTreatment() != null)){
				Treatment emptyTreatment = jsonAssert.getEmptyTreatment();
				Treatment nilTreatment = jsonAssert.getNilTreatment();
				log.startTraceBlock("Edit JSON Response: Empty treatment ["+emptyTreatment+"]; Nil treatment ["+nilTreatment+"]");
				try {
					// get the JSON document
					String content = getStringContent(context);
					// parse into JSON classes
					JSONParser parser = new JSONParser();
					JSONContainer jsonDoc = parser.parseDocument(content);
					// walk the JSON classes looking for Null values; 
					//   replace or remove based on policy
					boolean isModified = false;
					// Anything at the top level that is not an object is cast to JSONArray.
					if(jsonDoc.isObject()){
						isModified = editJsonObject( (JSONObject)jsonDoc, emptyTreatment, nilTreatment);
					}
					else {
						// top is array
						isModified = editJsonArray( (JSONArray)jsonDoc, emptyTreatment, nilTreatment);
					}
					// Content is re-serialized only when a handler reported a change, so an
					// unedited body is left exactly as received.
					if(isModified){
						content = jsonDoc.externalize();
						updateStringContent(context, content);
					}
				}
				finally {
					log.endTraceBlock();
				}
			}
		}
		return result;
	}


	protected boolean editJsonObject(JSONObject object, Treatment emptyTreatment, Treatment nilTreatment) {
		boolean isModified = false;

		// Nested containers are gathered here and visited after the sibling walk ends, so removals
		// at this level finish before descending.
		List<JSONContainer> next = new ArrayList<JSONContainer>();
		
		// walk the children
		JSONNode child = object.getFirstChild();
		while(child != null) {
			// save next for later
			JSONNode nextChild = child.getNextSibling();
			if(child instanceof JSONNameValue){
				JSONElement value = ((JSONNameValue)child).getValue();
				if (value instanceof JSONNull){
					isModified |= handleEmpty((JSONNameValue)child,emptyTreatment);
				}
				else if(value instanceof JSONContainer){
					boolean addNext = true;
					if(value instanceof JSONObject){
						// get the actual value
						JSONNode childElement = ((JSONObject)value).getFirstChild();
						// check if the value is "nillable" JSONish i.e.
						//    { "@nil" : "true" }
						if((childElement != null) && (childElement instanceof JSONNameValue)){
							// The @nil marker counts only as the object's sole member; for example
							// {"@nil":"true","x":1} is descended into as ordinary data.
							if((childElement.getPrevSibling() == null)&&(childElement.getNextSibling() == null)){
								// only child
								String attrName = ((JSONNameValue)childElement).getName();
								JSONElement attrValue = ((JSONNameValue)childElement).getValue();
								// The marker value must be a JSONValue equal to the string "true";
								// "false" or another element type leaves the object as normal
								// data.
								if (JSON_NIL.equals(attrName)&&(attrValue instanceof JSONValue)
										&&"true".equals(((JSONValue)attrValue).getValue())){	// @nil
									isModified |= handleNillable((JSONNameValue)child, nilTreatment);
									// A nil-marker object is not descended into, so its @nil
									// member is never seen as data.
									addNext = false;
								}
							}
						}
					}
					if(addNext){
						next.add((JSONContainer)value);
					}
				}
			}
			// process next
			child = nextChild;
		}
		// process any lower levels
		for(JSONContainer lower : next){
			if(lower.isObject()) {
				isModified |= editJsonObject( (JSONObject) lower, emptyTreatment, nilTreatment);
			}
			else {
				isModified |= editJsonArray((JSONArray)lower, emptyTreatment, nilTreatment);
			}
		}
		return isModified;
	}


	protected boolean editJsonArray(JSONArray array, Treatment emptyTreatment, Treatment nilTreatment) {
		boolean isModified = false;
		JSONNode child = array.getFirstChild();
		while(child != null){
			JSONNode nextChild = child.getNextSibling();
			// Only container elements of an array are visited; nulls and scalars directly in an
			// array stay, because handleEmpty works on name/value pairs.
			if (child instanceof JSONContainer){
				if(((JSONContainer) child).isObject()){
					isModified |= editJsonObject((JSONObject)child, emptyTreatment, nilTreatment);
				}
				else {
					isModified |= editJsonArray((JSONArray)child, emptyTreatment, nilTreatment);
				}
			}
			child = nextChild;
		}
		return isModified;
	}


	protected boolean handleEmpty(JSONNameValue element, Treatment emptyTreatment) {
		boolean isModified = false;
		// if a treatment
		if(emptyTreatment != null){
			log.trace("..found: "+element.externalize());
			// apply treatment
			switch(emptyTreatment){
			// A change is reported even when the element has no parent and nothing is removed,
			// unlike the same case in handleNillable.
			case REMOVE_ELEMENT:
				JSONNode parent = element.getParent();
				if(parent != null){
					parent.removeChild(element);
					log.trace("..removed");
				}
				isModified = true;
				break;
			// Replaces the null with an empty object, e.g. "a":null becomes "a":{}.
			case MAKE_EMPTY:	// empty object
				JSONObject obj = new JSONObject();
				element.setValue(obj);
				log.trace("..altered: "+ element.externalize());
				isModified = true;				
				break;
			default:
				// ignore
			}
		}
		return isModified;
	}


	protected boolean handleNillable(JSONNameValue element, Treatment nilTreatment) {
		boolean isModified = false;
		// if a treatment
		if(nilTreatment != null){
			log.trace("..found: "+element.externalize());
			switch(nilTreatment){
			case REMOVE_ELEMENT:
				JSONNode parent = element.getParent();
				if(parent != null){
					parent.removeChild(element);
					log.trace("..removed");
					// A change is reported only when the element was actually detached.
					isModified = true;
				}
				break;
			case MAKE_EMPTY:	// empty object
				// The caller only passes pairs whose value is an object holding just the @nil
				// member, so removing the first child leaves {}; e.g. "a":{"@nil":"true"} becomes
				// "a":{}.
				JSONObject obj = (JSONObject)element.getValue();
				JSONNode attr = obj.getFirstChild();
				obj.removeChild(attr);
				log.trace("..altered: "+ element.externalize());
				isModified = true;				
				break;
			// Swaps the marker object for JSON null, e.g. "a":{"@nil":"true"} becomes "a":null.
			case MAKE_NULL:		// null
				element.setValue(new JSONNull());
				log.trace("..altered: "+ element.externalize());
				isModified = true;				
				break;
			default:
				// ignore
			}
		}
		return isModified;
	}

}
