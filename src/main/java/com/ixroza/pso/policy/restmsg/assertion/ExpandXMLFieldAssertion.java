/*
 * Holds the names of XML fields to expand, using the inherited ListOfFields for storage. load
 * passes an ExpandXMLField policy's field list to ListOfFields.load, and merge adds another
 * assertion's names through addFields. Both return this, or null when the argument is of another
 * type.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.ExpandXMLField;

import java.util.List;

public class ExpandXMLFieldAssertion extends ListOfFields implements Assertion {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	public ExpandXMLFieldAssertion() {
		super();
	}

	public ExpandXMLFieldAssertion(final ListOfFields old) {
		super(old);
	}

	/*
	 * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy
	 * .restmsg.model.AbstractPolicy)
	 */
	@Override
	public Assertion load(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof ExpandXMLField) {
			log.trace("Expand XML Field Assertion...");
			final List<String> fieldList = ((ExpandXMLField) policy).getField();
			// The policy's names become the inherited list through ListOfFields.load.
			super.load(fieldList);
			result = this;
		}
		return result;
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof ExpandXMLFieldAssertion) {
			log.trace("...merging Expand XML Fields");
			// Only field names are merged; this class has no other state.
			super.addFields(((ExpandXMLFieldAssertion) assertion).getFields());
			result = this;
		}
		return result;
	}

	/*
	 * @see
	 * com.ixroza.pso.policy.restmsg.assertion.Assertion#getJaxbPolicyClass()
	 */
	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return ExpandXMLField.class;
	}

	@Override
	public Assertion getInstance() {
		// A fresh, empty instance for loading the next policy.
		return new ExpandXMLFieldAssertion();
	}

}
