package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.MappedXMLField;

import java.util.List;

/**
 * Map JSON fields to XML where user naming conventions don't line up, or ignored/needed XML reformat.  
 * Internal model class for {@link MappedXMLField} policy elements.
 * <p />
 * {@code MappedXMLField  Field = list of String
			  XMLTemplate = String}
 *
 */
public class MappedXMLFieldAssertion extends ListOfFields implements Assertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * See {@link #getXmlTemplate()}.
	 */
	private String xmlTemplate = null;

	/**
	 * Get template for transforming one or more JSON fields into an XML payload.
	 * @return text
	 */
	public String getXmlTemplate() {
		return(xmlTemplate);
	}
	
	/**
	 * Set template for transforming one or more JSON fields into an XML payload.
	 * @param xmlTemplate
	 */
	public void setXmlTemplate(String xmlTemplate) {
		this.xmlTemplate = string(xmlTemplate);
	}

	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof MappedXMLField) {
			log.trace("Mapped XML Field Assertion...");
			String template = ((MappedXMLField) policy).getXMLTemplate();
			// The template is stored trimmed. A second load replaces it.
			this.setXmlTemplate(template);
			
			List<String> fieldList = ((MappedXMLField) policy).getField();
			super.load(fieldList);
			
			result = this;
		}
		
		return(result);
	}

	/**
	 * Only the fields are merged. The receiver's XML template is kept and the other one's is
	 * ignored.
	 */
	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;
		
		if (assertion instanceof MappedXMLFieldAssertion) {
			log.trace("...merging Mapped XML Fields");
			super.addFields( ((MappedXMLFieldAssertion) assertion).getFields() );
			
			result = this;
		} 
		
		return(result);
	}
	
	public Assertion merge(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof MappedXMLField) {
			List<String> fieldList = ((MappedXMLField) policy).getField();
			super.addFields(fieldList);
			
			result = this;
		} 
		
		return(result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(MappedXMLField.class);
	}

	@Override
	public Assertion getInstance() {
		return(new MappedXMLFieldAssertion());
	}

}
