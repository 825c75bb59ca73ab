/*
 * Holds JSON response editing options read from an EditJSONResponse policy: whether to include the
 * root element, the treatments for nil and empty values, and a content-type charset. Both load and
 * merge write a field only while it is still null, so the first value seen wins, whether it came
 * from a policy or from another assertion. Each returns this, or null when the argument is of
 * another type.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.EditJSONResponse;
import com.ixroza.pso.policy.restmsg.model.Treatment;

public class EditJSONResponseAssertion extends AbstractAssertion {

	private static final Log log = Log
			.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * A boxed Boolean so that null can mean "not set yet", which load and merge test before
	 * writing.
	 */
	private Boolean includeRootElement = null;
	private Treatment nilTreatment = null;
	private Treatment emptyTreatment = null;
	private String contentTypeCharset = null;

	public Boolean isIncludeRootElement() {
		return includeRootElement;
	}

	public void setIncludeRootElement(final Boolean includeRootElement) {
		this.includeRootElement = includeRootElement;
	}

	public Treatment getNilTreatment() {
		return nilTreatment;
	}

	public void setNilTreatment(final Treatment nilTreatment) {
		this.nilTreatment = nilTreatment;
	}

	public Treatment getEmptyTreatment() {
		return emptyTreatment;
	}

	public void setEmptyTreatment(final Treatment emptyTreatment) {
		this.emptyTreatment = emptyTreatment;
	}

	public String getContentTypeCharset() {
		return contentTypeCharset;
	}

	public void setContentTypeCharset(final String contentTypeCharset) {
		// Trimmed. A null charset stays null and can still be filled by a later load or merge.
		this.contentTypeCharset = string(contentTypeCharset);
	}

	@Override
	public Assertion load(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof EditJSONResponse) {
			log.trace("Edit JSON Response Assertion...");
			// Loading two policies into one instance keeps the first policy's values; a later
			// policy only fills fields the first left null.
			if (includeRootElement == null) {
				setIncludeRootElement(((EditJSONResponse) policy)
						.isIncludeRootElement());
			}
			if (nilTreatment == null) {
				setNilTreatment(((EditJSONResponse) policy).getNilTreatment());
			}
			if (emptyTreatment == null) {
				setEmptyTreatment(((EditJSONResponse) policy)
						.getEmptyTreatment());
			}
			if (contentTypeCharset == null) {
				setContentTypeCharset(((EditJSONResponse) policy)
						.getContentTypeCharset());
			}
			// A null result means the policy was not an EditJSONResponse.
			result = this;
		}
		return (result);
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof EditJSONResponseAssertion) {
			log.trace("... adding Edit JSON Response");
			// A null on the other side leaves this side null, open to a later merge.
			if (includeRootElement == null) {
				setIncludeRootElement(((EditJSONResponseAssertion) assertion)
						.isIncludeRootElement());
			}
			if (nilTreatment == null) {
				setNilTreatment(((EditJSONResponseAssertion) assertion)
						.getNilTreatment());
			}
			if (emptyTreatment == null) {
				setEmptyTreatment(((EditJSONResponseAssertion) assertion)
						.getEmptyTreatment());
			}
			if (contentTypeCharset == null) {
				setContentTypeCharset(((EditJSONResponseAssertion) assertion)
						.getContentTypeCharset());
			}
			result = this;
		}
		return (result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return (EditJSONResponse.class);
	}

	@Override
	public Assertion getInstance() {
		// Returns a fresh instance with every field null, ready for load.
		return (new EditJSONResponseAssertion());
	}
}
