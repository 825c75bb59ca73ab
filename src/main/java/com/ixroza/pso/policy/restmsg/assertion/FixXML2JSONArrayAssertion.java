package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.FixXML2JSONArray;
import com.ixroza.pso.policy.restmsg.model.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping XML elements in JSON 'array' mapping. Internal model class for {@link FixXML2JSONArray} policy elements.
 * <p />
 * {@code FixXML2JSONArray? Style}
 *
 */
public class FixXML2JSONArrayAssertion extends ListOfFields implements Assertion {
	static final private Log log = Log.getLog("com.ixroza.pso.policy.restmsg");
	
	/**
	 * See {@link #getStyle()}.
	 */
	private Strategy style = null;
	
	/**
	 * Get XML -> JSON Array conversion style.
	 * @return style
	 */
	public Strategy getStyle() {
		return(style);
	}
	
	/**
	 * Set XML -> JSON Array conversion style.
	 * @param style
	 */
	public void setStyle(Strategy style) {
		this.style = style;
		return;
	}
	

	@Override
	public Assertion load(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof FixXML2JSONArray) {
			log.trace("Fix XML2JSON Array Assertion...");
			Strategy style = ((FixXML2JSONArray) policy).getStyle();
			this.setStyle(style);
			
			List<String> fieldList = ((FixXML2JSONArray) policy).getContainingElement();
			super.load(fieldList);
			
			result = this;
		}
		
		return(result);
	}

	@Override
	public Assertion merge(Assertion assertion) {
		Assertion result = null;
		
		if (assertion instanceof FixXML2JSONArrayAssertion) {
			log.trace("...merging XML2JSON Array elements");
			
			// The first non-null style wins. The receiver's own style is never replaced by the
			// merged-in one.
			if (style == null) {
				this.setStyle( ((FixXML2JSONArrayAssertion) assertion).getStyle() );
			}
			
			// copy the other list so merging never alters the source assertion
			List<String> childFields = this.getFields();
			// The other assertion's fields go first and this one's follow, with case-insensitive
			// duplicates dropped. For example, this [b, A] merged with other [a, c] gives [a, c,
			// b].
			this.setFields( new ArrayList<>(((FixXML2JSONArrayAssertion) assertion).getFields()) );
			this.addFields(childFields);
			
			result = this;
		} 
		
		return(result);
	}
	
	/**
	 * Unlike load, the containing-element strings are added whole here, without being split on
	 * whitespace, commas or semicolons.
	 */
	public Assertion merge(AbstractPolicy policy) {
		Assertion result = null;
		
		if (policy instanceof FixXML2JSONArray) {
			if (style == null) {
				this.setStyle( ((FixXML2JSONArray) policy).getStyle() );
			}
			
			List<String> fieldList = ((FixXML2JSONArray) policy).getContainingElement();
			super.addFields(fieldList);
			
			result = this;
		} 
		
		return(result);
	}

	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return(FixXML2JSONArray.class);
	}

	@Override
	public Assertion getInstance() {
		return(new FixXML2JSONArrayAssertion());
	}

}
