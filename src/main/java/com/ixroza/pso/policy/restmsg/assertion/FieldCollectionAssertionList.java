/*
 * Groups FieldCollectionAssertion objects by collection element name in a lazily created HashMap.
 * load creates an assertion for a name not yet seen, or appends a repeated policy's fields to the
 * existing one. merge accepts either another list, merging each of its entries, or a single
 * assertion, which is stored as it is when its name is new and merged into the held one otherwise.
 * getSortedAssertions returns the collections ordered by FieldCollectionAssertion.compareTo.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import com.digev.fw.log.Log;
import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;
import com.ixroza.pso.policy.restmsg.model.FieldCollection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FieldCollectionAssertionList implements Assertion {

	private static final Log log = Log.getLog("com.ixroza.pso.policy.restmsg");

	/**
	 * The key is the element name as read from the policy, before trimming; a missing name is
	 * stored under the null key.
	 */
	private Map<String, FieldCollectionAssertion> collections = null;

	@Override
	public Assertion load(final AbstractPolicy policy) {
		Assertion result = null;
		if (policy instanceof FieldCollection) {
			if (collections == null) {
				collections = new HashMap<String, FieldCollectionAssertion>();
			}
			final String elemName = ((FieldCollection) policy)
					.getCollectionElement();
			// For a repeated name only the fields are appended, through merge(AbstractPolicy), so
			// the first policy's order and delete flag stay.
			FieldCollectionAssertion assertion = collections.get(elemName);
			if (assertion == null) {
				assertion = new FieldCollectionAssertion();
				assertion.load(policy);
				collections.put(elemName, assertion);
			} else {
				assertion.merge(policy);
			}
			result = this;
		}
		return (result);
	}

	@Override
	public Assertion merge(final Assertion assertion) {
		Assertion result = null;
		if (assertion instanceof FieldCollectionAssertionList) {
			if (collections == null) {
				collections = new HashMap<String, FieldCollectionAssertion>();
			}
			log.trace("...adding Field Collections");
			for (final FieldCollectionAssertion entry : ((FieldCollectionAssertionList) assertion)
					.getAssertions().values()) {
				// Each entry goes through the single-assertion branch below.
				merge(entry);
			}
			result = this;
		} else if (assertion instanceof FieldCollectionAssertion) {
			if (collections == null) {
				collections = new HashMap<String, FieldCollectionAssertion>();
			}
			final String elemName = ((FieldCollectionAssertion) assertion)
					.getCollectionElement();
			final FieldCollectionAssertion assertold = collections.get(elemName);
			if (assertold == null) {
				log.trace("... add new collection [" + elemName + "] order ["
						+ ((FieldCollectionAssertion) assertion).getOrder()
						+ "]");
				// The incoming object itself is stored, not a copy, so later merges into this list
				// change that same object.
				collections
						.put(elemName, ((FieldCollectionAssertion) assertion));
			} else {
				// FieldCollectionAssertion.merge puts the incoming assertion's fields ahead of the
				// held ones.
				assertold.merge(assertion);
			}
			result = this;
		}
		return (result);
	}

	public Map<String, FieldCollectionAssertion> getAssertions() {
		// The map is created on demand so this never returns null, unlike getSortedAssertions.
		if (collections == null) {
			collections = new HashMap<String, FieldCollectionAssertion>();
		}
		return (collections);
	}

	public Set<FieldCollectionAssertion> getSortedAssertions() {
		Set<FieldCollectionAssertion> result = null;
		// Null when nothing has been loaded or merged and getAssertions was never called.
		if (collections != null) {
			// The TreeSet orders entries by order and then by name, using compareTo.
			result = new TreeSet<FieldCollectionAssertion>();
			final Collection<FieldCollectionAssertion> values = collections
					.values();
			for (final FieldCollectionAssertion value : values) {
				result.add(value);
			}
			return (result);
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
		return new FieldCollectionAssertionList();
	}
}
