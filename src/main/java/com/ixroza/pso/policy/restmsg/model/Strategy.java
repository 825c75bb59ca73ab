package com.ixroza.pso.policy.restmsg.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Strategy.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="Strategy">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="childIsType"/>
 *     &lt;enumeration value="parentIsType"/>
 *     &lt;enumeration value="staticType"/>
 *     &lt;enumeration value="untyped"/>
 *     &lt;enumeration value="unbounded"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Strategy")
@XmlEnum
public enum Strategy {

	/**
	 * Each constant carries the exact schema literal, which is case-sensitive. The literals map to
	 * the Java names, for example parentIsType to PARENT_IS_TYPE.
	 */
	@XmlEnumValue("childIsType")
	CHILD_IS_TYPE("childIsType"), @XmlEnumValue("parentIsType")
	PARENT_IS_TYPE("parentIsType"), @XmlEnumValue("staticType")
	STATIC_TYPE("staticType"), @XmlEnumValue("untyped")
	UNTYPED("untyped"), @XmlEnumValue("unbounded")
	UNBOUNDED("unbounded");
	private final String value;

	Strategy(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive. Passing null throws an IllegalArgumentException
	 * rather than a NullPointerException, because the comparison calls equals on the stored value.
	 */
	public static Strategy fromValue(String v) {
		for (Strategy c : Strategy.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// The message carries only the rejected input string.
		throw new IllegalArgumentException(v);
	}

}
