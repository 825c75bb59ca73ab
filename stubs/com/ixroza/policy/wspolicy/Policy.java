/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.wspolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * A policy: its assertions and its visibility.
 */
public class Policy {

    private final List<Assertion> assertions = new ArrayList<Assertion>();
    private PolicyVisibility visibility;

    public void add(Assertion assertion) {
        assertions.add(assertion);
    }

    public List<Assertion> getAssertions() {
        return assertions;
    }

    public PolicyVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(PolicyVisibility visibility) {
        this.visibility = visibility;
    }
}
