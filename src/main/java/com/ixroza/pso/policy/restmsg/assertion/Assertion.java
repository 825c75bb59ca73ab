package com.ixroza.pso.policy.restmsg.assertion;

import com.ixroza.pso.policy.restmsg.model.AbstractPolicy;

/*
 * An Assertion is the configuration information for a given WebService Message
 * Policy in a GatewayPolicy. An Assertion is both the Factory for merged
 * Assertions and an instance of a merged assertion.
 */

public interface Assertion {

	/**
	 * Returns this when the policy is of the matching JAXB type, otherwise null.
	 */
	public Assertion load(final AbstractPolicy policy);

	/**
	 * Returns this when the argument is a compatible assertion, otherwise null; values already set
	 * on this instance win.
	 */
	public Assertion merge(final Assertion assertion);

	public Class<? extends AbstractPolicy> getJaxbPolicyClass();

	/**
	 * Returns a fresh, empty assertion, so one instance can act as the factory for merged copies.
	 */
	public Assertion getInstance();
}
