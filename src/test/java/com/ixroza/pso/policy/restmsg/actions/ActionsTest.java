/*
 * Checks single rules and branches of the actions, each through JobsTest.run with a policy and a
 * request from the jobs folder. Most tests compare only the final body line that body picks from
 * the output: the client's body when a response or fault exists, otherwise the backend's. A few
 * compare the backend or client part instead, cutting off the fixed header lines at a known
 * offset.
 */
package com.ixroza.pso.policy.restmsg.actions;

import static com.ixroza.pso.policy.restmsg.JobsTest.backend;
import static com.ixroza.pso.policy.restmsg.JobsTest.client;
import static com.ixroza.pso.policy.restmsg.JobsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules and branches of the actions, each through the stand-in gateway.
 */
public class ActionsTest {

    /**
     * trim drops the output's trailing newline so the last element is the body and not an empty
     * string; a body spanning several lines would yield only its last line.
     */
    private static String body(String output) {
        String[] lines = output.trim().split("\n");
        return lines[lines.length - 1];
    }

    @Test
    public void requiredFieldsMissingTogetherAreNamedTogether() throws Exception {
        // One missing field is named in the singular form of the message.
        assertEquals("<Fault><Error>id query param is manditory!</Error></Fault>", body(run("policy=required.xml", "request=nameonly.json")));
        // a.json lacks both fields, and they are named together in the plural form, name before
        // id.
        assertEquals("<Fault><Error>name id query params are manditory!</Error></Fault>", body(run("policy=required.xml", "request=a.json")));
    }

    @Test
    public void arrayStrategies() throws Exception {
        // Each of the three array policies nests the members as item elements inside one items
        // element.
        assertEquals("<root><items><item><id>1</id></item><item><id>2</id></item></items></root>",
            body(run("policy=fix-childIsType.xml", "request=items-typed.json")));
        // The sibling z after the array keeps its place after items.
        assertEquals("<root><items><item><id>1</id></item><item><id>2</id></item></items><z>0</z></root>",
            body(run("policy=fix-staticType.xml", "request=items-z.json")));
        assertEquals("<root><items><item><id>1</id></item><item><id>2</id></item></items><z>0</z></root>",
            body(run("policy=fix-untyped.xml", "request=items-z.json")));
        // In XML input the non-member child n and the text between members stay inside items,
        // while each member is wrapped as item.
        assertEquals("<root><items><n>2</n> <item><id>1</id></item> <item><id>2</id></item></items></root>",
            body(run("policy=fix-staticType.xml", "request=items-mixed.xml", "requestType=text/xml")));
    }

    @Test
    public void unboundedArrayGivesOneElementPerMember() throws Exception {
        // Unbounded keeps no wrapper: each member becomes its own items element, followed by z.
        assertEquals("<root><items><id>1</id></items><items><id>2</id></items><z>0</z></root>",
            body(run("policy=fix-unbounded.xml", "request=items-z.json")));
        // text between the members is no member
        assertEquals("<root><items><n>2</n>  <id>1</id></items><items><id>2</id></items></root>",
            body(run("policy=fix-unbounded.xml", "request=items-mixed.xml", "requestType=text/xml")));
    }

    @Test
    public void fieldCollectionsByOrderAndEmptyCollections() throws Exception {
        // a and b go under first in the listed order; kept and second come out as empty elements
        // when no request field fills them.
        assertEquals("<root><first><a>1</a><b>2</b></first><kept/><second/></root>",
            body(run("policy=collection-order.xml", "request=ab.json")));
    }

    @Test
    public void orderElementsUnderAParent() throws Exception {
        // The ordering applies only under p; the root-level a keeps its place.
        assertEquals("<root><a>x</a><p><b>2</b><a>1</a><c>3</c></p></root>", body(run("policy=order-parent.xml", "request=nested.json")));
    }

    @Test
    public void setNamespaceByXPathRecursively() throws Exception {
        // The matched a moves to the default namespace urn:n and its child c, written without a
        // declaration, goes with it, while b keeps no namespace.
        assertEquals("<r><a xmlns=\"urn:n\">1<c>2</c></a><b/></r>",
            body(run("policy=namespace-xpath.xml", "request=ac.xml", "requestType=text/xml")));
        // the nested r is matched too, and the recursion from the outer one has set it already
        assertEquals("<b:r xmlns:b=\"urn:n\"><b:a>1</b:a><b:r>2</b:r></b:r>",
            body(run("policy=namespace-root.xml", "request=rr.xml", "requestType=text/xml")));
    }

    @Test
    public void setNamespaceOnTheRootKeepsItsContent() throws Exception {
        // Attributes id and k stay unprefixed, so they remain in no namespace, and the text and
        // children of a are kept in order.
        assertEquals("<b:r xmlns:b=\"urn:n\" id=\"7\"><b:a k=\"x\">1<b:c>2</b:c></b:a><b:b/></b:r>",
            body(run("policy=namespace-root.xml", "request=ac-attributes.xml", "requestType=text/xml")));
    }

    @Test
    public void transformUnderANewRootNameAndOnSOAPBody() throws Exception {
        // The transform result has root as its root with an empty default namespace and an added
        // seen attribute.
        assertEquals("<root xmlns=\"\" seen=\"yes\"><nm>Ann</nm></root>", body(run("policy=transform-root.xml", "request=name.json")));
        // On a SOAP 1.2 response only the Body content is transformed; the Envelope and Body
        // wrappers are kept.
        assertEquals("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><resp><nm>Ann</nm></resp>"
            + "</soap:Body></soap:Envelope>", body(run("policy=transform-soap.xml", "request=a.json", "response=envelope.xml",
            "responseType=application/soap+xml")));
    }

    @Test
    public void jsonpTemplates() throws Exception {
        String out = run("policy=jsonp-templatefield.xml", "request=tpl.json", "response=a.json");
        assertEquals("<root><q>1</q></root>", backend(out).trim().split("\n")[3]);
        assertEquals("client receives:\nstatus: 200\nContent-Type: text/javascript\ngo({\"a\":1})\n", client(out));
        // substring(29) cuts "client receives:\n" (17 characters) and "status: 200\n" (12). Of the
        // Accept entries application/javascript has the highest q, 0.8, and is the one answered.
        assertEquals("Content-Type: application/javascript\ncb({\"a\":1})\n", client(run("policy=jsonp.xml", "request=callback.json",
            "accept=text/javascript;q=0.5, application/javascript;q=0.8, */*;q=0.1", "response=a.json")).substring(29));
        // A template with no callback from the request gives an assignment statement and its own
        // content type.
        assertEquals("Content-Type: application/x-js\nvar x = {\"a\":1};\n",
            client(run("policy=jsonp-template.xml", "request=a.json", "response=a.json")).substring(29));
        // The prefix form wraps the JSON as f(...) followed by a semicolon.
        assertEquals("Content-Type: text/javascript\nf({\"a\":1});\n",
            client(run("policy=jsonp-prefix.xml", "request=a.json", "response=a.json")).substring(29));
    }

    @Test
    public void editJSONTreatments() throws Exception {
        // Where edit-remove drops a from nulls.json, the empty treatment keeps a as an empty
        // object.
        assertEquals("{\"a\":{},\"b\":1}", body(run("policy=edit-empty.xml", "request=a.json", "response=nulls.json")));
        String out = run("policy=edit-nil.xml", "request=a.json", "accept=*/*", "response=nil.json");
        assertTrue(out, backend(out).contains("Accept: application/json"));
        assertEquals("{\"x\":null,\"y\":[]}", body(out));
        // An Accept of text/plain is passed to the backend as it is.
        out = run("policy=edit-remove.xml", "request=a.json", "accept=text/plain");
        assertTrue(out, backend(out).contains("Accept: text/plain"));
    }

    @Test
    public void restErrorFlaggedAsErrorGoesThroughTheFaultPhases() throws Exception {
        // ok.xml with status 200 is not treated as an error and reaches the client unchanged as
        // XML.
        assertEquals("client receives:\nstatus: 404\nContent-Type: application/json\n{\"error\":\"not found\"}\n",
            client(run("policy=rest-error-flag.xml", "request=a.json", "response=notfound.xml", "responseType=text/xml")));
        assertEquals("client receives:\nstatus: 200\nContent-Type: text/xml\n<resp><status>200</status><msg>fine</msg></resp>\n",
            client(run("policy=rest-error-flag.xml", "request=a.json", "response=ok.xml", "responseType=text/xml")));
    }

    @Test
    public void restErrorWithoutTextSourceStillGivesTheStatus() throws Exception {
        // With no text source the status 404 is still set, and the XML body passes through as it
        // came.
        assertEquals("client receives:\nstatus: 404\nContent-Type: text/xml\n<resp><status>404</status></resp>\n",
            client(run("policy=rest-error-noreason.xml", "request=a.json", "response=status404.xml", "responseType=text/xml")));
    }

    @Test
    public void jsonErrorFromXPath() throws Exception {
        // The error text is taken by XPath from the fault, here its code env:Receiver.
        assertEquals("{\"error\":\"env:Receiver\"}", body(run("policy=json-error-xpath.xml", "request=a.json",
            "response=fault12.xml", "responseType=application/soap+xml", "status=500")));
    }
}
