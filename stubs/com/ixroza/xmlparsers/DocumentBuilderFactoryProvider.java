/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.xmlparsers;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Gives namespace-aware DOM builders.
 */
public class DocumentBuilderFactoryProvider {

    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }
}
