/*
 * Turns a CreateJSONPResponse policy into settings for wrapping a response as JSON-P, and combines
 * such settings from several assertions. load picks one template source in a fixed priority order
 * and then copies the content type and accept-header flag whatever branch ran. merge fills only
 * values that are still unset here: the template settings as one group, keyed on templateType, and
 * the content type on its own. load and merge return this, or null when the argument is of another
 * type, and getInstance gives a fresh empty object to load into.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.CreateJSONPResponse;

public class CreateJSONPResponseAssertion extends AbstractAssertion {

	/**
	 * Records which branch of load supplied the template; merge reads null here as "no template
	 * chosen yet".
	 */
	public static enum TemplateType {
		TEMPLATE_FIELD, FUNCTION_FIELD, TEMPLATE_STRING, PREFIX_SUFFIX
	};

	private static final Log log = Log
			.getLog("com.ixroza.pso.policy.restmsg");
	/**
	 * Stays null until load finds a template source or merge copies one in.
	 */
	private TemplateType templateType = null;
	private String templateField = null;
	private String functionField = null;
	/**
	 * Set by load only in the FUNCTION_FIELD and TEMPLATE_FIELD branches; the other branches leave
	 * it as it was.
	 */
	private Boolean removeField = null;
	private String template = null;
	private String templatePrefix = null;
	private String templateSuffix = null;
	private String contentType = null;
	/**
	 * merge does not copy this value, so it holds only what load set.
	 */
	private Boolean honorAcceptheader = null;

	public TemplateType getTemplateType() {
		return templateType;
	}

	public void setTemplateType(final TemplateType templateType) {
		this.templateType = templateType;
	}

	public String getTemplateField() {
		return templateField;
	}

	public void setTemplateField(final String templateField) {
		this.templateField = string(templateField);
	}

	public String getFunctionField() {
		return functionField;
	}

	public void setFunctionField(final String functionField) {
		this.functionField = string(functionField);
	}

	public Boolean getRemoveField() {
		return removeField;
	}

	public void setRemoveField(final Boolean removeField) {
		this.removeField = removeField;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(final String template) {
		this.template = string(template);
	}

	public String getTemplatePrefix() {
		return templatePrefix;
	}

	public void setTemplatePrefix(final String templatePrefix) {
		this.templatePrefix = string(templatePrefix);
	}

	public String getTemplateSuffix() {
		return templateSuffix;
	}

	public void setTemplateSuffix(final String templateSuffix) {
		this.templateSuffix = string(templateSuffix);
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(final String contentType) {
		this.contentType = string(contentType);
	}

	public Boolean getHonorAcceptheader() {
		return honorAcceptheader;
	}

	public void setHonorAcceptheader(final Boolean honorAcceptheader) {
		this.honorAcceptheader = honorAcceptheader;
	}

	@Override
	public Assertion load(final AbstractPolicy policy) {
		// A null result tells the caller the policy was not a CreateJSONPResponse.
		Assertion result = null;
		if (policy instanceof CreateJSONPResponse) {
			log.trace("Create JSON-P Response Assertion...");
			// The first non-null source wins and later ones are ignored: function field, then
			// template field, then template string, then prefix. For example, a policy with
			// function field "cb" and template "x" yields FUNCTION_FIELD with only functionField
			// set.
			String work = ((CreateJSONPResponse) policy).getFunctionField();
			if (work != null) {
				log.trace("... Javascript function in form field [" + work + "]");
				setTemplateType(TemplateType.FUNCTION_FIELD);
				setFunctionField(work);
				setRemoveField(((CreateJSONPResponse) policy).isRemove());
			} else {
				work = ((CreateJSONPResponse) policy).getTemplateField();
				if (work != null) {
					log.trace("... template from form field [" + work + "]");
					setTemplateType(TemplateType.TEMPLATE_FIELD);
					setTemplateField(work);
					setRemoveField(((CreateJSONPResponse) policy).isRemove());
				} else {
					work = ((CreateJSONPResponse) policy).getTemplate();
					if (work != null) {
						log.trace("... template string [" + work + "]");
						setTemplateType(TemplateType.TEMPLATE_STRING);
						setTemplate(work);
					} else {
						// The suffix is read only when a prefix is present, so a suffix on its own
						// lands in the warning branch.
						work = ((CreateJSONPResponse) policy).getPrefix();
						if (work != null) {
							setTemplateType(TemplateType.PREFIX_SUFFIX);
							setTemplatePrefix(work);
							setTemplateSuffix(((CreateJSONPResponse) policy)
									.getSuffix());
						} else {
							// The assertion is still returned, with templateType null, so a later
							// merge can supply the template.
							log.warn("BAD POLICY: CreateJSONPResponse has no Javascript template specified");
						}
					}
				}
			}
			// These are read whichever template branch ran, including none.
			work = ((CreateJSONPResponse) policy).getContentType();
			setContentType(work);
			setHonorAcceptheader(((CreateJSONPResponse) policy)
					.isHonorAcceptHeader());
			result = this;
		}
		return (result);
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof CreateJSONPResponseAssertion) {
			log.trace("... adding Create JSONP Response");
			// The template fields are copied as a group so one object never mixes settings from
			// two template sources. If this side already chose a template, the other side's
			// template is ignored.
			if (templateType == null) {
				setTemplateType(((CreateJSONPResponseAssertion) assertion)
						.getTemplateType());
				// Every template field is copied, nulls included, since the other assertion only
				// fills the fields that match its own type.
				setFunctionField(((CreateJSONPResponseAssertion) assertion)
						.getFunctionField());
				setTemplateField(((CreateJSONPResponseAssertion) assertion)
						.getTemplateField());
				setRemoveField(((CreateJSONPResponseAssertion) assertion)
						.getRemoveField());
				setTemplate(((CreateJSONPResponseAssertion) assertion)
						.getTemplate());
				setTemplatePrefix(((CreateJSONPResponseAssertion) assertion)
						.getTemplatePrefix());
				setTemplateSuffix(((CreateJSONPResponseAssertion) assertion)
						.getTemplateSuffix());
			}
			// Content type is merged apart from the template group, so it can come from a
			// different assertion than the template.
			if (contentType == null) {
				setContentType(((CreateJSONPResponseAssertion) assertion)
						.getContentType());
			}
			result = this;
		}
		return (result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return (CreateJSONPResponse.class);
	}

	@Override
	public Assertion getInstance() {
		// Returns a new empty instance, so one object can act as the factory for per-policy
		// assertions.
		return (new CreateJSONPResponseAssertion());
	}
}
