package com.ixroza.pso.policy.restmsg.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Renames a field. Every element named From, in any case, becomes To.
 * 
 * <pre>
 * 
 * &lt;complexType name="RenameField">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}From"/>
 *         &lt;element ref="{http://ixroza.com/pso/policy/restmsg/1.0/}To"/>
 *         &lt;any/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "from", "to", "any" })
@XmlRootElement(name = "RenameField")
public class RenameField extends AbstractPolicy {

    // Matched without regard to case: in PolicyTest, an operation-level From of Name overrides a
    // global From of name.
    @XmlElement(name = "From")
    protected String from;
    @XmlElement(name = "To")
    protected String to;
    // Takes any elements after To, the same way as in NormalizeElementCase.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    // Neither getter supplies a default, so each returns null when its element is absent.
    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

}
