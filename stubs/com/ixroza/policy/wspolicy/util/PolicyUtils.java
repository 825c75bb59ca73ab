/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy.util;

import com.ixroza.policy.wspolicy.Assertion;
import com.ixroza.policy.wspolicy.Policy;

public class PolicyUtils {

    /**
     * The policy's first assertion of the given class, or null.
     */
    public static Assertion getAssertion(Policy policy, Class<?> assertionClass) {
        for (Assertion assertion : policy.getAssertions()) {
            if (assertionClass.isInstance(assertion)) return assertion;
        }
        return null;
    }
}
