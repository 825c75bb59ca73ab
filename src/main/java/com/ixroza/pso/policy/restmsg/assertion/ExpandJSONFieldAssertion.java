/*
 * Collects the names of JSON fields to expand from ExpandJSONField policies. The main name list
 * lives in the inherited ListOfFields. A second ListOfFields holds collapsible array elements,
 * alongside a collapse strategy and a static member type. load copies all of these from the
 * policy. merge adds the other assertion's field names through addFields, passes its collapsible
 * elements on, and takes its strategy and member type only where this side has none.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.ExpandJSONField;
import com.ixroza.pso.policy.restmsg.model.Strategy;

import java.util.List;

public class ExpandJSONFieldAssertion extends ListOfFields implements Assertion {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * Created lazily on the first non-null list, so getCollapsibleArrayElements returns null until
	 * then.
	 */
	private ListOfFields collapsibleArrayElements = null;
	private Strategy collapseStrategy = null;
	private String staticMemberType = null;

	public ExpandJSONFieldAssertion() {
		super();
	}

	/**
	 * Builds on an existing ListOfFields through the parent constructor; what it carries over is
	 * decided by ListOfFields.
	 */
	public ExpandJSONFieldAssertion(final ListOfFields old) {
		super(old);
	}

	/*
	 * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy
	 * .restmsg.model.AbstractPolicy)
	 */
	@Override
	public Assertion load(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof ExpandJSONField) {
			log.trace("Expand JSON Field Assertion...");
			final List<String> fieldList = ((ExpandJSONField) policy).getField();
			// The policy's field names go to the inherited list through ListOfFields.load.
			super.load(fieldList);
			final List<String> collapsible = ((ExpandJSONField) policy)
					.getCollapsibleArrayElement();
			// A null list leaves the current collapsible elements untouched.
			setCollapsibleArrayElements( collapsible);
			final Strategy strat = ((ExpandJSONField) policy).getCollapseStrategy();
			// In load, strategy and member type are set even when the policy gives null, unlike
			// merge, which only fills unset values.
			setCollapseStrategy(strat);
			final String staticName = ((ExpandJSONField) policy).getStaticMemberType();
			setStaticMemberType(staticName);
			result = this;
		}
		return (result);
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof ExpandJSONFieldAssertion) {
			log.trace("...merging Expand JSON Fields");
			// The other assertion's names are added to the inherited list through addFields.
			super.addFields(((ExpandJSONFieldAssertion) assertion).getFields());
			final List<String> collapsible = ((ExpandJSONFieldAssertion) assertion)
					.getCollapsibleArrayElements();
			// Collapsible elements are passed on at every merge. When the other side has none, the
			// null is ignored by the setter.
			setCollapsibleArrayElements(collapsible);
			// This side's strategy takes precedence, and the other's is used only when this one is
			// null.
			if (collapseStrategy == null) {
				setCollapseStrategy(((ExpandJSONFieldAssertion) assertion)
						.getCollapseStrategy());
			}
			if (staticMemberType == null) {
				setStaticMemberType(((ExpandJSONFieldAssertion) assertion)
						.getStaticMemberType());
			}
			result = this;
		}
		return (result);
	}

	/**
	 * @return the collapsibleArrayElements
	 */
	public List<String> getCollapsibleArrayElements() {
		// Hands back the list held by the inner ListOfFields, or null if no non-null list was ever
		// set.
		List<String> result = null;
		if (collapsibleArrayElements != null) {
			result = collapsibleArrayElements.getFields();
		} 
		return result;
	}

	/**
	 * @param collapsible
	 *            the collapsibleArrayElements to set
	 */
	public void setCollapsibleArrayElements(final List<String> collapsible) {
		// Null input is ignored, so the holder is created only for a real list.
		if (collapsible != null) {
			if (collapsibleArrayElements == null) {
				collapsibleArrayElements = new ListOfFields();
			}			
			collapsibleArrayElements.load(collapsible);
		}
	}

	/**
	 * @return the collapseStrategy
	 */
	public Strategy getCollapseStrategy() {
		return collapseStrategy;
	}

	/**
	 * @param collapseStrategy
	 *            the collapseStrategy to set
	 */
	public void setCollapseStrategy(final Strategy collapseStrategy) {
		this.collapseStrategy = collapseStrategy;
	}

	/**
	 * @return the staticMemberType
	 */
	public String getStaticMemberType() {
		return staticMemberType;
	}

	/**
	 * @param staticMemberName
	 *            the staticMemberType to set
	 */
	public void setStaticMemberType(final String staticMemberName) {
		// Trimmed through string(); null stays null, so merge can still fill it.
		this.staticMemberType = string(staticMemberName);
	}
	/*
	 * @see
	 * com.ixroza.pso.policy.restmsg.assertion.Assertion#getJaxbPolicyClass()
	 */
	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return ExpandJSONField.class;
	}

	@Override
	public Assertion getInstance() {
		return new ExpandJSONFieldAssertion();
	}

}
