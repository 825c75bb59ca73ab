/*
 * Describes one collection element that gathers listed fields, read from a FieldCollection policy.
 * It carries an order, a delete-when-empty flag and the field names in the inherited ListOfFields.
 * merge with another assertion rebuilds the list with the other's fields first, while merge with a
 * policy only appends that policy's fields. compareTo sorts by order and then by element name,
 * which is how FieldCollectionAssertionList's TreeSet orders collections.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.RestMsgMediationConstants;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.FieldCollection;

import java.util.ArrayList;
import java.util.List;

public class FieldCollectionAssertion extends ListOfFields implements Assertion,
		Comparable<FieldCollectionAssertion> {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	private String collectionElement = null;
	/**
	 * Starts from the shared default, and load replaces it only when the policy gives a non-null
	 * value.
	 */
	private boolean deleteWhenEmpty = RestMsgMediationConstants.DEFAULT_FIELD_COLLECTION_DELETE_EMPTY;
	/**
	 * -1 means no order was given; load also stores -1 when the policy's order is null.
	 */
	private int order = -1;

	public String getCollectionElement() {
		return collectionElement;
	}

	public void setCollectionElement(final String collectionElement) {
		this.collectionElement = string(collectionElement);
	}

	public boolean isDeleteWhenEmpty() {
		return deleteWhenEmpty;
	}

	public void setDeleteWhenEmpty(final boolean deleteWhenEmpty) {
		this.deleteWhenEmpty = deleteWhenEmpty;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(final int order) {
		this.order = order;
	}

	/**
	 * Boxed -1 that load puts in place of a missing policy order, matching the field's default.
	 */
	private static final Integer DEFAULT_ORDER = new Integer(-1);
	/*
	 * @see com.ixroza.pso.policy.restmsg.assertion.Assertion#load(com.ixroza.pso.policy
	 * .restmsg.model.AbstractPolicy)
	 */
	@Override
	public Assertion load(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof FieldCollection) {
			final String elemName = ((FieldCollection) policy)
					.getCollectionElement();
			// This local shadows the field, and setOrder unboxes it.
			Integer order = ((FieldCollection) policy).getOrder();
			if (order == null) {
				order = DEFAULT_ORDER;
			}
			log.trace("Field Collection Assertion [" + elemName + "] order ["
					+ order.toString() + "]...");
			setOrder(order);
			setCollectionElement(elemName);
			final Boolean dropEmpty = ((FieldCollection) policy)
					.isDeleteWhenEmpty();
			if (dropEmpty != null) {
				setDeleteWhenEmpty(dropEmpty);
			}
			final List<String> fieldList = ((FieldCollection) policy).getField();
			// The field names go to the inherited list through ListOfFields.load.
			super.load(fieldList);
			result = this;
		}
		return (result);
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof FieldCollectionAssertion) {
			log.trace("...merging Field Collection ["
					+ getCollectionElement() + "]");
			// For example, if this holds [a, b] and the other holds [c], the list is set to a copy
			// of [c] and then a and b are added after it. This side's order, name and delete flag
			// are kept.
			final List<String> childFields = super.getFields(); // save off existing collection
			// The order becomes the other assertion's fields first (a copy, so the other assertion
			// is never altered), then this instance's earlier fields added after them.
			super.setFields(new ArrayList<>(((FieldCollectionAssertion) assertion).getFields()));
			super.addFields(childFields); // merge in existing collection
			result = this;
		}
		return (result);
	}

	/**
	 * Appends only the policy's field names; the policy's order, name and delete flag are ignored.
	 * FieldCollectionAssertionList.load uses this when a second policy names an element it already
	 * holds.
	 */
	public Assertion merge(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof FieldCollection) {
			final List<String> fieldList = ((FieldCollection) policy).getField();
			super.addFields(fieldList);
			result = this;
		}
		return (result);
	}

	/*
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final FieldCollectionAssertion o) {
		// A plain difference of orders: orders 2 and 5 give -3, so lower orders sort first.
		int result = this.order - o.order;
		// equal orders fall back to the element name so distinct collections stay apart in a sorted set
		if (result == 0 && collectionElement != o.collectionElement) {
			// Reached when the orders tie and the names are different references. A null name
			// sorts first, so null against "items" gives -1, while equal strings held in different
			// objects compare as 0.
			if (collectionElement == null) {
				result = -1;
			} else if (o.collectionElement == null) {
				result = 1;
			} else {
				result = collectionElement.compareTo(o.collectionElement);
			}
		}
		return (result);
	}

	/*
	 * @see
	 * com.ixroza.pso.policy.restmsg.assertion.Assertion#getJaxbPolicyClass()
	 */
	@Override
	public Class<? extends AbstractPolicy> getJaxbPolicyClass() {
		return FieldCollection.class;
	}

	@Override
	public Assertion getInstance() {
		return new FieldCollectionAssertion();
	}
}
