package com.ixroza.pso.policy.restmsg.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "actionPolicies",
    "any"
})
@XmlRootElement(name = "Operation")
public class Operation {

    // The element name picks the concrete policy class on unmarshal, and the class picks the
    // element name on marshal; a subclass left out of this list cannot go into the list and be
    // marshalled.
    @XmlElements({
        // Document order of mixed policy elements is kept in the single list, so the order in the
        // XML is the order seen by callers.
        @XmlElement(name = "ExpandXMLField", type = ExpandXMLField.class),
        @XmlElement(name = "EditJSONResponse", type = EditJSONResponse.class),
        @XmlElement(name = "CreateJSONPResponse", type = CreateJSONPResponse.class),
        @XmlElement(name = "NormalizeElementCase", type = NormalizeElementCase.class),
        @XmlElement(name = "TransformXMLMessage", type = TransformXMLMessage.class),
        @XmlElement(name = "RestErrorFromFault", type = RestErrorFromFault.class),
        @XmlElement(name = "OrderElements", type = OrderElements.class),
        @XmlElement(name = "JSONErrorFromFault", type = JSONErrorFromFault.class),
        @XmlElement(name = "ExpandJSONField", type = ExpandJSONField.class),
        @XmlElement(name = "MappedXMLField", type = MappedXMLField.class),
        @XmlElement(name = "FixXML2JSONArray", type = FixXML2JSONArray.class),
        @XmlElement(name = "RenameField", type = RenameField.class),
        @XmlElement(name = "RequiredField", type = RequiredField.class),
        @XmlElement(name = "SetNamespace", type = SetNamespace.class),
        @XmlElement(name = "FixJSON2XMLArray", type = FixJSON2XMLArray.class),
        @XmlElement(name = "FieldCollection", type = FieldCollection.class)
    })
    protected List<AbstractPolicy> actionPolicies;
    // Unknown child elements of an Operation are kept here rather than dropped.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Required in the binding, but without schema validation a missing Name attribute leaves this
    // null.
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    // Attributes other than Name are kept here, so they survive unmarshal and marshal.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the actionPolicies property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actionPolicies property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActionPolicies().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JSONErrorFromFault }
     * {@link FixXML2JSONArray }
     * {@link FixJSON2XMLArray }
     * {@link OrderElements }
     * {@link MappedXMLField }
     * {@link SetNamespace }
     * {@link TransformXMLMessage }
     * {@link ExpandXMLField }
     * {@link CreateJSONPResponse }
     * {@link RequiredField }
     * {@link FieldCollection }
     * {@link NormalizeElementCase }
     * {@link ExpandJSONField }
     * {@link RestErrorFromFault }
     * {@link EditJSONResponse }
     * {@link RenameField }
     * 
     * 
     */
    public List<AbstractPolicy> getActionPolicies() {
        // Lazily created; never null, and callers add policies to the returned list directly.
        if (actionPolicies == null) {
            actionPolicies = new ArrayList<AbstractPolicy>();
        }
        return this.actionPolicies;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getAny() {
        // Created on first access; never null.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and 
     * the value is the string value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return
     *     always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        // Live map that is never null; edits change what is marshalled.
        return otherAttributes;
    }

}
