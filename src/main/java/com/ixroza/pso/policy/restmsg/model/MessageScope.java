package com.ixroza.pso.policy.restmsg.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MessageScope.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="MessageScope">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="request"/>
 *     &lt;enumeration value="response"/>
 *     &lt;enumeration value="fault"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MessageScope")
@XmlEnum
public enum MessageScope {

    /**
     * The XML literals are lower case while the constants are upper case, so convert with value
     * and fromValue, not name or valueOf.
     */
    @XmlEnumValue("request")
    REQUEST("request"),
    @XmlEnumValue("response")
    RESPONSE("response"),
    @XmlEnumValue("fault")
    FAULT("fault");
    private final String value;

    MessageScope(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case sensitive: "Request" matches nothing and throws.
     */
    public static MessageScope fromValue(String v) {
        for (MessageScope c: MessageScope.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any string not listed, including null, ends here with an IllegalArgumentException that
        // carries the rejected value.
        throw new IllegalArgumentException(v);
    }

}
