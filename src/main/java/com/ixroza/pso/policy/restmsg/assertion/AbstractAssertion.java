/*
 * Gives assertions a helper that trims strings and passes null through unchanged.
 */
package com.ixroza.pso.policy.restmsg.assertion;

public abstract class AbstractAssertion implements Assertion {

	public String string(final String str) {
		String result = null;
		if (str != null) {
			result = str.trim();
		}
		return (result);
	}
}
