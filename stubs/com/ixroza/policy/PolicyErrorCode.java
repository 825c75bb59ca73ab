/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy;

public enum PolicyErrorCode {
    UNSUPPORTED_ASSERTION, SUB_POLICY_NOT_SUPPORTED
}
