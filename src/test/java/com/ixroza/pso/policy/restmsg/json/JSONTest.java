/*
 * Checks JSONXmlMapper both ways: json2Xml writes JSON under a given root QName, and xml2JSON
 * reads a StreamSource or DOMSource and returns a StreamSource whose reader is read whole. It also
 * checks that JSONParser's parsed tree externalizes to the text it read and that it refuses
 * malformed documents.
 */
package com.ixroza.pso.policy.restmsg.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * JSON to XML and back, and the project's own JSON parser.
 */
public class JSONTest {

    private String roundTrip(String json) throws Exception {
        JSONXmlMapper mapper = new JSONXmlMapper();
        // The root QName "root" wraps the JSON content in the XML.
        String xml = mapper.json2Xml(new StringReader(json), new QName("root"));
        // The cast holds because xml2JSON is expected to return a StreamSource.
        StreamSource back = (StreamSource) mapper.xml2JSON(new StreamSource(new StringReader(xml)), "UTF-8");
        return IOUtils.toString(back.getReader());
    }

    @Test
    public void mapperTurnsItsOwnOutputBack() throws Exception {
        // The values are written as quoted strings, as in the input, since the XML holds only
        // text.
        assertEquals("{\"a\":\"x\",\"b\":[\"1\",\"2\"]}", roundTrip("{\"a\":\"x\",\"b\":[\"1\",\"2\"]}"));
        assertEquals("[\"1\",\"2\"]", roundTrip("[\"1\",\"2\"]"));
        // Text that is neither object nor array comes back as it was.
        assertEquals("plain", roundTrip("plain"));
        // Whitespace-only input gives null, not an XML string.
        assertEquals(null, new JSONXmlMapper().json2Xml(new StringReader("  "), new QName("root")));
        // a DOM source is read through the gateway's transformer, which takes a SOAP Body's content
        String soap = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Header/><s:Body>"
            + "<order><id>5</id><item>a</item></order></s:Body></s:Envelope>";
        DOMSource dom = new DOMSource(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(soap))));
        StreamSource json = (StreamSource) new JSONXmlMapper().xml2JSON(dom, "UTF-8");
        assertEquals("{\"id\":\"5\",\"item\":\"a\"}", IOUtils.toString(json.getReader()));
        // the lines of a stream keep their breaks
        json = (StreamSource) new JSONXmlMapper().xml2JSON(new StreamSource(new StringReader("<o><a\nid=\"1\">x\ny</a></o>")), "UTF-8");
        assertEquals("{\"a\":{\"@id\":\"1\",\"#text\":\"x\\ny\"}}", IOUtils.toString(json.getReader()));
    }

    @Test
    public void parserExternalizesTheSameText() throws Exception {
        String json = "{\"a\":1,'b':[true,null,\"s\",{\"c\":-1.5e3}],\"d\":{}}";
        // The single-quoted key 'b' is written back with its quotes, and numbers such as -1.5e3 as
        // written.
        assertEquals(json, new JSONParser().parseDocument(json).externalize());
        // Whitespace between tokens is dropped on output.
        assertEquals("[[1],2]", new JSONParser().parseDocument(" [ [1] , 2 ] ").externalize());
    }

    @Test
    public void parserTakesEmptyArrays() throws Exception {
        for (String json : new String[] {"[]", "{\"a\":[]}", "[[]]", "[[],[1]]"}) {
            assertEquals(json, new JSONParser().parseDocument(json).externalize());
        }
    }

    @Test
    public void parserRefusesBadDocuments() {
        // A bare number, a trailing comma, a missing colon, a wrong closing bracket and a
        // non-string key are each refused.
        for (String json : new String[] {"1", "[1,]", "{\"a\" 1}", "{\"a\":1]", "{1:2}"}) {
            try {
                new JSONParser().parseDocument(json);
                fail(json);
            } catch (JSONParseException expected) {
            }
        }
    }
}
