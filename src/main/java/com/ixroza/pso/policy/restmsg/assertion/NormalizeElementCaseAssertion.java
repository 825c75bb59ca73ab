package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.NormalizeElementCase;

import java.util.List;

/**
 * Normalize element name case to match JSON payload. Internal model class for {@link NormalizeElementCase}
 * policy elements.
 * <p />
 * {@code NormalizeElementCase? Elements = list of String}
 *
 */
public class NormalizeElementCaseAssertion extends ListOfFields implements Assertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	public NormalizeElementCaseAssertion() {
		
	}
	
	// just extends the superclass copy constructor
	public NormalizeElementCaseAssertion(ListOfFields old) {
		super(old);
	}
	
	/**
	 * Get list of elements. Each element is in the form of a pseudo XPath. Each XPath statement 
	 * must be fully qualified, or '**' to indicate to start at the root. For example,
	 * 'TxnDate/dateTimeCreated/code' would only match elements named 'code' if this is the path.
	 * '\** /code' (Note: straight away after the asterisk, this javadoc comment would lock!) would match
	 * any elements called 'code' at any depth in the hierarchy.
	 * @return element collection
	 */
	public List<String> getElements() {
		return( super.getFields() );
	}
	
	/**
	 * Add a single element to collection. Each element is in the form of a pseudo XPath. Each XPath statement 
	 * must be fully qualified, or '**' to indicate to start at the root. For example,
	 * 'TxnDate/dateTimeCreated/code' would only match elements named 'code' if this is the path.
	 * '\** /code' (Note: straight away after the asterisk, this javadoc comment would lock!) would match
	 * any elements called 'code' at any depth in the hierarchy.
	 * Elements added in this way are otherwise unchecked.
	 * @param element
	 */
	public void addElement(String element) {
		super.addField(element);
	}
	
	/**
	 * Add a list of elements to collection. See {@link #addElement(String)} for format and behaviour.
	 * @param elements - see {@link #addElement(String)} for format and behaviour.
	 */
	public void addElements(List<String> elements) {
		super.addFields(elements);
	}
	
	/**
	 * Set list of elements to specified collection. See {@link #addElement(String)} for format and behaviour.
	 * @param elements
	 */
	public void setElements(List<String> elements) {
		super.setFields(elements);
	}
	
	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof NormalizeElementCase) {
			log.trace("Normalize Case  Assertion...");
			
			List<String> fieldList = ((NormalizeElementCase) policy).getElements();
			super.load(fieldList);
			
			result = this;
		}
		
		return(result);
	}

	/**
	 * Fields are appended after the receiver's own, with case-insensitive duplicates dropped.
	 */
	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;
		
		if (assertion instanceof NormalizeElementCaseAssertion) {
			log.trace("...adding Normalize Case elements");
			super.addFields( ((NormalizeElementCaseAssertion) assertion).getFields() );
			
			result = this;
		} 
		
		return(result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(NormalizeElementCase.class);
	}

	@Override
	public Assertion getInstance() {
		return(new NormalizeElementCaseAssertion());
	}

}
