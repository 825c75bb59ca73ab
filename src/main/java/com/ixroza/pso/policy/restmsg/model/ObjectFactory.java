package com.ixroza.pso.policy.restmsg.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RenameField }
     * 
     */
    public RenameField createRenameField() {
        // JAXB scans this registry to learn the classes of the package, so each bound class needs
        // a factory method here.
        return new RenameField();
    }

    /**
     * Create an instance of {@link Service }
     * 
     */
    public Service createService() {
        // Service is not shown here; this only creates a new instance of it.
        return new Service();
    }

    /**
     * Create an instance of {@link EditJSONResponse }
     * 
     */
    public EditJSONResponse createEditJSONResponse() {
        return new EditJSONResponse();
    }

    /**
     * Create an instance of {@link SetNamespace }
     * 
     */
    public SetNamespace createSetNamespace() {
        return new SetNamespace();
    }

    /**
     * Create an instance of {@link FieldCollection }
     * 
     */
    public FieldCollection createFieldCollection() {
        return new FieldCollection();
    }

    /**
     * Create an instance of {@link RestErrorFromFault }
     * 
     */
    public RestErrorFromFault createRestErrorFromFault() {
        return new RestErrorFromFault();
    }

    /**
     * Create an instance of {@link RestMessageMediationPolicy }
     * 
     */
    public RestMessageMediationPolicy createRestMessageMediationPolicy() {
        return new RestMessageMediationPolicy();
    }

    /**
     * Create an instance of {@link CreateJSONPResponse }
     * 
     */
    public CreateJSONPResponse createCreateJSONPResponse() {
        return new CreateJSONPResponse();
    }

    /**
     * Create an instance of {@link FixXML2JSONArray }
     * 
     */
    public FixXML2JSONArray createFixXML2JSONArray() {
        return new FixXML2JSONArray();
    }

    /**
     * Create an instance of {@link NormalizeElementCase }
     * 
     */
    public NormalizeElementCase createNormalizeElementCase() {
        return new NormalizeElementCase();
    }

    /**
     * Create an instance of {@link FixJSON2XMLArray }
     * 
     */
    public FixJSON2XMLArray createFixJSON2XMLArray() {
        return new FixJSON2XMLArray();
    }

    /**
     * Create an instance of {@link MappedXMLField }
     * 
     */
    public MappedXMLField createMappedXMLField() {
        return new MappedXMLField();
    }

    /**
     * Create an instance of {@link RequiredField }
     * 
     */
    public RequiredField createRequiredField() {
        return new RequiredField();
    }

    /**
     * Create an instance of {@link TransformXMLMessage }
     * 
     */
    public TransformXMLMessage createTransformXMLMessage() {
        return new TransformXMLMessage();
    }

    /**
     * Create an instance of {@link AbstractPolicy }
     * 
     */
    public AbstractPolicy createAbstractPolicy() {
        // AbstractPolicy is a concrete class, so a bare instance can be created, though it holds
        // only the extra attributes.
        return new AbstractPolicy();
    }

    /**
     * Create an instance of {@link Operation }
     * 
     */
    public Operation createOperation() {
        // Each call returns a new Operation with empty, lazily created lists.
        return new Operation();
    }

    /**
     * Create an instance of {@link ExpandXMLField }
     * 
     */
    public ExpandXMLField createExpandXMLField() {
        return new ExpandXMLField();
    }

    /**
     * Create an instance of {@link ExpandJSONField }
     * 
     */
    public ExpandJSONField createExpandJSONField() {
        return new ExpandJSONField();
    }

    /**
     * Create an instance of {@link OrderElements }
     * 
     */
    public OrderElements createOrderElements() {
        return new OrderElements();
    }

    /**
     * Create an instance of {@link JSONErrorFromFault }
     * 
     */
    public JSONErrorFromFault createJSONErrorFromFault() {
        return new JSONErrorFromFault();
    }

}
