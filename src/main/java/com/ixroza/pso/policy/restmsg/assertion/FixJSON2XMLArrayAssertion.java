/*
 * Gathers settings for adjusting arrays in JSON-to-XML conversion from FixJSON2XMLArray policies.
 * The inherited ListOfFields holds the policy's containing-element names. A second ListOfFields
 * holds collapsible array elements, kept with a collapse strategy and a static member type. load
 * copies all of these from the policy. merge adds the other assertion's names through addFields,
 * passes its collapsible elements on, and fills strategy and member type only where they are still
 * null here.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.FixJSON2XMLArray;
import com.ixroza.pso.policy.restmsg.model.Strategy;

import java.util.List;

public class FixJSON2XMLArrayAssertion extends ListOfFields implements Assertion {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * Created on the first non-null list, so its getter returns null until then.
	 */
	private ListOfFields collapsibleArrayElements = null;
	private Strategy collapseStrategy = null;
	private String staticMemberType = null;

	public FixJSON2XMLArrayAssertion() {
		super();
	}

	/**
	 * Builds on an existing ListOfFields through the parent constructor; what it carries over is
	 * decided by ListOfFields.
	 */
	public FixJSON2XMLArrayAssertion(final ListOfFields old) {
		super(old);
	}

	/*
	 * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy
	 * .restmsg.model.AbstractPolicy)
	 */
	@Override
	public Assertion load(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof FixJSON2XMLArray) {
			log.trace("Fix JSON2XML Array Assertion...");
			// The inherited list is filled from the containing elements, not from a "field" list.
			final List<String> fieldList = ((FixJSON2XMLArray) policy).getContainingElement();
			super.load(fieldList);
			final List<String> collapsible = ((FixJSON2XMLArray) policy)
					.getCollapsibleArrayElement();
			// A null list from the policy leaves any existing collapsible elements as they are.
			setCollapsibleArrayElements( collapsible);
			final Strategy strat = ((FixJSON2XMLArray) policy).getCollapseStrategy();
			// Set even to null here; only merge guards against overwriting.
			setCollapseStrategy(strat);
			final String staticName = ((FixJSON2XMLArray) policy).getStaticMemberType();
			setStaticMemberType(staticName);
			result = this;
		}
		return (result);
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof FixJSON2XMLArrayAssertion) {
			log.trace("...merging Fix JSON2XML Array");
			// The other side's containing elements are added through ListOfFields.addFields.
			super.addFields(((FixJSON2XMLArrayAssertion) assertion).getFields());
			final List<String> collapsible = ((FixJSON2XMLArrayAssertion) assertion)
					.getCollapsibleArrayElements();
			// Passed on at each merge, and ignored by the setter when the other side has none.
			setCollapsibleArrayElements(collapsible);
			// The first non-null strategy wins, and this side's comes first.
			if (collapseStrategy == null) {
				setCollapseStrategy(((FixJSON2XMLArrayAssertion) assertion)
						.getCollapseStrategy());
			}
			// The same rule holds for the member type: it is taken from the other side only while
			// this one is null.
			if (staticMemberType == null) {
				setStaticMemberType(((FixJSON2XMLArrayAssertion) assertion)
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
		List<String> result = null;
		if (collapsibleArrayElements != null) {
			// The list held by the inner ListOfFields, or null if no non-null list was ever set.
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
		// Trimmed through string(); null stays null and can be filled by merge.
		this.staticMemberType = string(staticMemberName);
	}
	/*
	 * @see
	 * com.ixroza.pso.policy.restmsg.assertion.Assertion#getJaxbPolicyClass()
	 */
	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return FixJSON2XMLArray.class;
	}

	@Override
	public Assertion getInstance() {
		// A fresh, empty instance for loading the next policy.
		return new FixJSON2XMLArrayAssertion();
	}

}
