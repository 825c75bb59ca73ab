package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.OrderElements;

import java.util.ArrayList;
import java.util.List;

/**
 * Order sibling elements. Internal model class for {@link OrderElements} policy elements. 
 * <p />
 * {@code OrderElements	  Parent = String?
						Elements = string list}
 *
 */
public class OrderElementsAssertion extends ListOfFields implements Assertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * See {@link #getParentElement()}.
	 */
	private String parentElement = null;
	
	/**
	 * Fetch name of the parent element here. Elements beneath it will be ordered as specified.
	 * @return element name (trimmed)
	 */
	public String getParentElement() {
		return(parentElement);
	}
	
	/**
	 * Set name of the parent element here. Elements beneath it will be ordered as specified.
	 * @param parentElement (not trimmed)
	 */
	public void setParentElement(String parentElement) {
		this.parentElement = string(parentElement);
	}

	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof OrderElements) {
			String parent = ((OrderElements) policy).getParent();
			log.trace("Order Elements Assertion: parent node [" + parent + "]...");
			this.setParentElement(parent);
			
			List<String> fieldList = ((OrderElements) policy).getElements();
			super.load(fieldList);
			
			result = this;
		}
		
		return(result);
	}

	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;
		
		if (assertion instanceof OrderElementsAssertion) {
			log.trace("...merging Order Elements: parent [" + this.getParentElement() + "]");
			
			// copy the other list so merging never alters the source assertion
			List<String> childFields = this.getFields();
			this.setFields( new ArrayList<>(((OrderElementsAssertion) assertion).getFields()) );
			this.addFields(childFields);
			
			result = this;
		} 
		
		return(result);
	}
	
	/**
	 * Only the elements are added. The policy's parent value is not read here.
	 */
	public Assertion merge(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof OrderElements) {
			List<String> fieldList = ((OrderElements) policy).getElements();
			super.addFields(fieldList);
			
			result = this;
		} 
		
		return(result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(OrderElements.class);
	}

	@Override
	public Assertion getInstance() {
		return(new OrderElementsAssertion());
	}

}
