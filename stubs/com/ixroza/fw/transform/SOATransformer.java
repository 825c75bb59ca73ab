/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.fw.transform;

import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;

/**
 * A Transformer that hands every call on to the one it wraps.
 */
public class SOATransformer extends Transformer {

    private final Transformer wrapped;

    public SOATransformer(Transformer wrapped) {
        this.wrapped = wrapped;
    }

    public void transform(Source source, Result result) throws TransformerException {
        wrapped.transform(source, result);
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
