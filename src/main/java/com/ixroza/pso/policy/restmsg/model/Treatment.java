package com.ixroza.pso.policy.restmsg.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Treatment.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="Treatment">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="removeElement"/>
 *     &lt;enumeration value="makeEmpty"/>
 *     &lt;enumeration value="makeNull"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Treatment")
@XmlEnum
public enum Treatment {

	/**
	 * Each constant carries the exact, case-sensitive schema literal. For example, makeNull maps
	 * to MAKE_NULL.
	 */
	@XmlEnumValue("removeElement")
	REMOVE_ELEMENT("removeElement"), @XmlEnumValue("makeEmpty")
	MAKE_EMPTY("makeEmpty"), @XmlEnumValue("makeNull")
	MAKE_NULL("makeNull");
	private final String value;

	Treatment(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive. A null argument throws an IllegalArgumentException,
	 * because the comparison calls equals on the stored value.
	 */
	public static Treatment fromValue(String v) {
		for (Treatment c : Treatment.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
