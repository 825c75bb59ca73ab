/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.fw.transform;

import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A Transformer that hands every call on to the one it wraps. A DOM source that holds a SOAP
 * Envelope (1.1 or 1.2) is replaced by the first element inside its Body.
 */
public class SOATransformer extends Transformer {

    private final Transformer wrapped;

    public SOATransformer(Transformer wrapped) {
        this.wrapped = wrapped;
    }

    public void transform(Source source, Result result) throws TransformerException {
        if (source instanceof DOMSource) {
            Node node = ((DOMSource) source).getNode();
            if (node instanceof Document) {
                node = ((Document) node).getDocumentElement();
            }
            Node body = node != null && "Envelope".equals(localName(node)) ? firstElement(node, "Body") : null;
            Node content = body == null ? null : firstElement(body, null);
            if (content != null) {
                source = new DOMSource(content, source.getSystemId());
            }
        }
        wrapped.transform(source, result);
    }

    private static Node firstElement(Node parent, String name) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(child)))) {
                return child;
            }
        }
        return null;
    }

    private static String localName(Node node) {
        String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    public void setParameter(String name, Object value) {
        wrapped.setParameter(name, value);
    }

    public Object getParameter(String name) {
        return wrapped.getParameter(name);
    }

    public void clearParameters() {
        wrapped.clearParameters();
    }

    public void setURIResolver(URIResolver resolver) {
        wrapped.setURIResolver(resolver);
    }

    public URIResolver getURIResolver() {
        return wrapped.getURIResolver();
    }

    public void setOutputProperties(Properties properties) {
        wrapped.setOutputProperties(properties);
    }

    public Properties getOutputProperties() {
        return wrapped.getOutputProperties();
    }

    public void setOutputProperty(String name, String value) {
        wrapped.setOutputProperty(name, value);
    }

    public String getOutputProperty(String name) {
        return wrapped.getOutputProperty(name);
    }

    public void setErrorListener(ErrorListener listener) {
        wrapped.setErrorListener(listener);
    }

    public ErrorListener getErrorListener() {
        return wrapped.getErrorListener();
    }
}
