/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.ixroza.message;

import com.digev.fw.exception.GException;
import com.ixroza.pso.policy.restmsg.json.JSONXmlMapper;
import com.ixroza.xmlparsers.DocumentBuilderFactoryProvider;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

/**
 * A message: a live properties map and its content. JSON content (by the content type property)
 * can be normalized into an XML DOM with the root element "root".
 */
public class Message {

    public static final String CONTENT_TYPE = "com.ixroza.message.CONTENT_TYPE";

    private final Map<String, Object> properties = new HashMap<String, Object>();
    private Source content;

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Source getContent() {
        return content;
    }

    public void setContent(Source content) {
        this.content = content;
    }

    public boolean isNormalized() {
        return content instanceof DOMSource;
    }

    public boolean canNormalize() {
        Object type = getProperty(CONTENT_TYPE);
        return content instanceof StreamSource && type != null && type.toString().toLowerCase().contains("json");
    }

    public void normalize() throws GException {
        StreamSource stream = (StreamSource) content;
        try {
            Reader reader = stream.getReader() != null ? stream.getReader()
                : new InputStreamReader(stream.getInputStream(), "UTF-8");
            String xml = new JSONXmlMapper().json2Xml(reader, new QName("root"));
            if (xml == null) {
                content = new StreamSource(new StringReader(""));
            } else {
                content = new DOMSource(new DocumentBuilderFactoryProvider().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))));
            }
        } catch (Exception e) {
            throw new GException(e, "Cannot normalize JSON content");
        }
    }
}
