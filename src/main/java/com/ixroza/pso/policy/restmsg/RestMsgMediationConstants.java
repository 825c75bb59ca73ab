package com.ixroza.pso.policy.restmsg;

import com.ixroza.pso.policy.restmsg.model.MessageScope;
import com.ixroza.pso.policy.restmsg.model.Strategy;
import com.ixroza.pso.policy.restmsg.model.Treatment;

import javax.xml.namespace.QName;

/**
 * Box of global constants for REST Message Transformation
 */
public class RestMsgMediationConstants {

	// Assertion namespace and QName
	public static final String ASSERT_NS_URI = "http://ixroza.com/pso/policy/restmsg/1.0/";
	/**
	 * Qualified name of the single mediation assertion this policy recognises; the namespace must
	 * match ASSERT_NS_URI exactly or the assertion is not matched.
	 */
	public static final QName ASSERT_QNAME = 
		new QName(ASSERT_NS_URI, "RESTMessageMediationPolicy");
	/**
	 * Every assertion QName this policy handles; currently it holds only ASSERT_QNAME.
	 */
	public static final QName [] SUPPORTED_ASSERTIONS = 
		new QName [] {
			ASSERT_QNAME
		};
	
	
	// ---------------------------------------------------------------------
	// Capability URI
	// ---------------------------------------------------------------------
	
	public static final String CAPABILITIES_URI = "http://ixroza.com/pso/policy/restmsg/";
	
	
	// ---------------------------------------------------------------------
	// Data caching message properties
	// ---------------------------------------------------------------------
	
	// in-progress message processing contents stored as a DOM node or a String.
	// all mediation action processors locate the existing content or create it if not found.
	public static final String MSGPROP_INPROGRESS_CONTENT = "com.ixroza.pso.restmsg[inprogress.content]";
	// flag to indicate if the in-progress content has been updated 
	public static final String MSGPROP_CONTENT_MODIFIED = "com.ixroza.pso.restmsg[content.modified]";
	// returned fault status code and saved structured error content if this is set
	// then no further mediation assertion action processing is performed.
	public static final String MSGPROP_RETURN_ERROR = "com.ixroza.pso.restmsg[return.error]";
	// property to update content type for the response
	public static final String MSGPROP_CONTENT_TYPE = "com.ixroza.pso.restmsg[content.type]";
	// flag determining if the response content type should be updated when the
	// results are saved. only "false" leaves the content type alone.
	public static final String MSGPROP_SET_CONTENT_TYPE = "com.ixroza.pso.restmsg[set.content.type]";
	// HTTP status code to return for a REST HTTP Response
	public static final String MSGPROP_SET_STATUS_CODE = "com.ixroza.pso.restmsg[set.status.code]";
	
	
	// ---------------------------------------------------------------------
	// Normalized Exchange Properties
	// ---------------------------------------------------------------------
	
	// substitution template to use for JSONP processing
	public static final String EXCHPROP_JSONP_TEMPLATE = "com.ixroza.pso.restmsg[jsonp.template]";
	// original ACCEPT header to use for JSONP processing
	public static final String EXCHPROP_ORIGINAL_ACCEPT = "com.ixroza.pso.restmsg[original.accept]";
	
	
	// ---------------------------------------------------------------------
	// Mediation Assertion Configuration Defaults
	// ---------------------------------------------------------------------
	
	// processing output formatting defaults
	// This property indicates if a root element should be added to XML response messages 
	// that have a complex type with multiple children i.e. not an array and not leaf nodes.
	public static final Boolean DEFAULT_RESPONSE_INCLUDE_ROOT_ELEMENT = Boolean.FALSE;
	// This is the JSON nil treatment default to use when the assertion
	// value does not specify the default. It only applies to XML responses. 
	public static final Treatment DEFAULT_RESPONSE_NIL_TREATMENT = null;
	// This is the JSON empty string treatment default to use when the assertion
	// value does not specify the default. It only applies to XML responses.
	public static final Treatment DEFAULT_RESPONSE_EMPTY_TREATMENT = Treatment.MAKE_NULL;
	// This boolean indicates whether an empty list should be deleted or left in the document.
	public static final boolean DEFAULT_FIELD_COLLECTION_DELETE_EMPTY = false;
	// Used to indicate that an xslt template parameter field should be removed
	// from the xslt processing if its value is null or empty.
	public static final Boolean DEFAULT_TEMPLATE_FIELD_REMOVE = Boolean.FALSE;
	// default for honoring ACCEPT header when responding
	public static final Boolean DEFAULT_HONOR_ACCEPT_HEADER = Boolean.TRUE;
	
	// misc. defaults
	public static final String JSONP_TEMPLATE_VAR = "{JSON}";
	/**
	 * Content type used for JSONP responses, where the JSON is wrapped by the template at
	 * JSONP_TEMPLATE_VAR.
	 */
	public static final String DEFAULT_JSONP_CONTENT_TYPE = "text/javascript";
	/**
	 * Transformations apply to the request unless the assertion names another scope.
	 */
	public static final MessageScope DEFAULT_TRANSFORM_SCOPE = MessageScope.REQUEST;
	public static final Boolean DEFAULT_USE_SOAP_BODY_CONTENT = Boolean.FALSE;
	public static final Boolean DEFAULT_CACHE_TRANSFORM = Boolean.TRUE;
	/**
	 * By default an array member takes its type name from the element that wraps the array, as in
	 * AbstractArrayFixer.collapseArrayParentType.
	 */
	public static final Strategy DEFAULT_ARRAY_COLLAPSE_STRATEGY = Strategy.PARENT_IS_TYPE;
	/**
	 * Placeholder in error templates that is replaced by the saved error text.
	 */
	public static final String ERRORTEXT_TEMPLATE_VAR = "{text}";
	/**
	 * By default a REST flag is not treated as an error.
	 */
	public static final Boolean DEFAULT_REST_FLAG_AS_ERROR = Boolean.FALSE;
	
	
	// ---------------------------------------------------------------------
	// CACHED ASSERTION ERROR MESSAGE PROPERTIES
	// ---------------------------------------------------------------------
	
	// Value of the text field used to update MSGPROP_RETURN_ERROR.
	public static final String MSGPROP_ERROR_TEXT = "com.ixroza.pso.restmsg[saved.error.text]";
	// error assertion representing the error.
	public static final String MSGPROP_ERROR_ASSERT = "com.ixroza.pso.restmsg[rest.error.assert]";
	// HTTP status code to return for a RESTful response.
	public static final String MSGPROP_ERROR_STATUS_CODE = "com.ixroza.pso.restmsg[rest.error.status.code]";
	// merged mediation actions of the exchange's service and operation, saved on the in message
	// by the policy handler for the message handlers
	public static final String MSGPROP_MEDIATION_ACTIONS = "com.ixroza.pso.restmsg[rest.error.assert.list]";
	
}
