/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.policy.template;

import com.digev.fw.exception.GException;
import com.ixroza.policy.wspolicy.Policy;

import javax.xml.namespace.QName;

/**
 * Describes a policy type to the gateway: where it attaches and its default configuration.
 */
public interface OperationalPolicyTemplate {

    QName[] getAssertionQNames();

    String[] getAttachmentSubjects();

    String getCapabilityUri();

    String getId();

    String[] getSupportedBindingTypes();

    String getVisibility();

    boolean supportsMerges();

    Policy getDefaultConfiguration() throws GException;
}
