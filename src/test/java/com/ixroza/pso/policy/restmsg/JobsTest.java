/*
 * Drives the plug-in end to end: each test passes key=value arguments to StandInGateway.run, gets
 * back the text of what the backend and the client receive, and checks that text whole or in part.
 * run rewrites the policy, request and response arguments into paths under JOBS, so a test names
 * only the file. backend and client cut the returned text at its "backend receives:" and "client
 * receives:" markers. ActionsTest imports these three static helpers and reuses them.
 */
package com.ixroza.pso.policy.restmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixroza.gateway.StandInGateway;

import org.junit.Test;

/**
 * One short test a job, run as README runs it: the stand-in gateway on the plug-in's wiring file,
 * with the policies, requests and responses in src/test/resources/jobs.
 */
public class JobsTest {

    /**
     * The trailing slash is needed because run joins this string straight onto the file name, so
     * "policy=merge.xml" becomes "policy=src/test/resources/jobs/merge.xml".
     */
    static final String JOBS = "src/test/resources/jobs/";

    /** Runs the stand-in gateway; policy, request and response name files in JOBS. */
    public static String run(String... args) throws Exception {
        // The caller's varargs array is changed in place; arguments such as service=, operation=,
        // accept=, status= or requestType= go through untouched.
        for (int i = 0; i < args.length; i++) {
            // matches must cover the whole argument, so the key has to be exactly policy, request
            // or response followed by '='; "responseType=text/xml" fails because "response" is
            // followed by 'T', not '='.
            if (args[i].matches("(policy|request|response)=.*")) {
                // Only the first '=' gets the folder after it, so a value that itself holds '='
                // keeps it; the replacement holds no '$' or backslash, so it is taken literally.
                args[i] = args[i].replaceFirst("=", "=" + JOBS);
            }
        }
        return StandInGateway.run(args);
    }

    /**
     * Runs from the backend marker to the client marker, or to the end when indexOf gives -1 for a
     * missing client part, as when no response file is given; the output must hold the backend
     * marker, since indexOf -1 as the start makes substring throw.
     */
    public static String backend(String output) {
        return output.substring(output.indexOf("backend receives:"), output.indexOf("client receives:") < 0
            ? output.length() : output.indexOf("client receives:"));
    }

    /**
     * Everything from the client marker to the end; the output must contain that marker, otherwise
     * substring(-1) throws.
     */
    public static String client(String output) {
        return output.substring(output.indexOf("client receives:"));
    }

    @Test
    public void template() throws Exception {
        // Exact equality, so the order of the lines and the final newline are part of what the
        // template command must print.
        assertEquals("id: pso.policy.restmsg\n"
            + "capability: http://ixroza.com/pso/policy/restmsg/\n"
            + "subjects: Binding BindingOperation Service Endpoint\n"
            + "bindings: REST\n"
            + "default policy: <RESTMessageMediationPolicy xmlns=\"http://ixroza.com/pso/policy/restmsg/1.0/\"/>\n",
            run("template"));
    }

    @Test
    public void actionsMergePerServiceAndOperation() throws Exception {
        // merge.xml has a global RenameField and a RequiredField under Service {urn:s}Svc,
        // Operation getX, as PolicyTest reads it; for Svc/getX the request lacks id and is turned
        // back with a 400 fault before any backend part.
        String out = run("policy=merge.xml", "request=name.json", "service={urn:s}Svc", "operation=getX");
        assertEquals("client receives:\nstatus: 400\nContent-Type: text/xml\n"
            + "<Fault><Error>id query param is manditory!</Error></Fault>\n", out);
        // Same policy and request, only the service differs: Other has no service-level entry, so
        // just the global rename applies and the backend body ends with fullName.
        out = run("policy=merge.xml", "request=name.json", "service={urn:s}Other", "operation=getX");
        assertTrue(out, out.endsWith("<root><fullName>Ann</fullName></root>\n"));
    }

    @Test
    public void requiredField() throws Exception {
        // name.json has no id, so the client gets the 400 fault and the output has no backend part
        // at all.
        assertEquals("client receives:\nstatus: 400\nContent-Type: text/xml\n"
            + "<Fault><Error>id query param is manditory!</Error></Fault>\n",
            run("policy=required.xml", "request=name.json", "response=a.json"));
        // With both fields present the request reaches the backend as XML, and the JSON response
        // a.json comes back to the client unchanged with status 200.
        String out = run("policy=required.xml", "request=name-id.json", "response=a.json");
        assertTrue(out, backend(out).contains("<name>Ann</name>"));
        assertTrue(out, client(out).contains("status: 200\nContent-Type: application/json\n{\"a\":1}"));
    }

    @Test
    public void normalizeElementCase() throws Exception {
        // The element from firstname.json comes out with the case listed in normalize.xml.
        assertTrue(run("policy=normalize.xml", "request=firstname.json").contains("<root><FirstName>Ann</FirstName></root>"));
    }

    @Test
    public void renameField() throws Exception {
        String out = run("policy=rename.xml", "request=rename.json");
        // fullName replaces the renamed field at every depth: inside b, inside an array element
        // under x, and at the root, while b and x keep their names.
        assertTrue(out, out.contains("<root><b><fullName>c</fullName><x><element><fullName>d</fullName></element></x></b>"
            + "<fullName>a</fullName></root>"));
    }

    @Test
    public void expandJSONField() throws Exception {
        // A field whose value is JSON text becomes XML content; the array in it gives one element
        // child per member.
        assertTrue(run("policy=expandjson.xml", "request=payload.json")
            .contains("<root><payload><a>1</a><b><element>1</element><element>2</element></b></payload></root>"));
    }

    @Test
    public void expandXMLField() throws Exception {
        assertTrue(run("policy=expandxml.xml", "request=doc.json").contains("<root><doc><x><y>1</y></x></doc></root>"));
    }

    @Test
    public void fixJSON2XMLArray() throws Exception {
        // The wrapper around the array members is dropped, so each member becomes its own items
        // element directly under root.
        assertTrue(run("policy=fixparent.xml", "request=items.json")
            .contains("<root><items><id>1</id></items><items><id>2</id></items></root>"));
        // the wrapper's other children move up; text between the members is not renamed
        assertTrue(run("policy=fixparent.xml", "request=items-mixed.xml", "requestType=text/xml")
            .contains("<root><n>2</n> <items><id>1</id></items> <items><id>2</id></items></root>"));
    }

    @Test
    public void fieldCollection() throws Exception {
        // The listed fields street and city are gathered under a new address element.
        assertTrue(run("policy=collection.xml", "request=address.json")
            .contains("<address><street>s</street><city>c</city></address>"));
    }

    @Test
    public void mappedXMLField() throws Exception {
        // The values of a and b are joined into the single element ab as "1-2".
        assertTrue(run("policy=mapped.xml", "request=ab.json").contains("<root><ab>1-2</ab></root>"));
    }

    @Test
    public void orderElements() throws Exception {
        // b is moved before a, and c, not in the order list, stays after them.
        assertTrue(run("policy=order.xml", "request=abc.json").contains("<root><b>2</b><a>1</a><c>3</c></root>"));
    }

    @Test
    public void setNamespace() throws Exception {
        // Only a is put into urn:n, under prefix p; b keeps having no namespace.
        assertTrue(run("policy=namespace.xml", "request=a.xml", "requestType=text/xml")
            .contains("<r><p:a xmlns:p=\"urn:n\">1</p:a><b>2</b></r>"));
    }

    @Test
    public void transformRequest() throws Exception {
        assertTrue(run("policy=transform-request.xml", "request=name.json").contains("<root><nm>Ann</nm></root>"));
    }

    @Test
    public void transformResponse() throws Exception {
        // The transform applies to the XML response, so the change shows in the client part.
        String out = run("policy=transform-response.xml", "request=a.json", "response=name.xml", "responseType=text/xml");
        assertTrue(out, client(out).contains("<resp><nm>Ann</nm></resp>"));
    }

    @Test
    public void createJSONPResponse() throws Exception {
        // The client asks for application/javascript, yet the backend is sent Accept:
        // application/json and the request body as XML; the JSON answer then goes back wrapped in
        // the callback cb.
        String out = run("policy=jsonp.xml", "request=callback.json", "accept=application/javascript", "response=a.json");
        assertEquals("backend receives:\nAccept: application/json\nContent-Type: text/xml\n<root><q>1</q></root>\n", backend(out));
        assertEquals("client receives:\nstatus: 200\nContent-Type: application/javascript\ncb({\"a\":1})\n", client(out));
    }

    @Test
    public void editJSONResponse() throws Exception {
        // No accept argument is given, yet the backend still sees Accept: application/json.
        String out = run("policy=edit-remove.xml", "request=a.json", "response=nulls.json");
        assertTrue(out, backend(out).contains("Accept: application/json"));
        // The response fields dropped by edit-remove.xml are gone, leaving only b.
        assertTrue(out, client(out).endsWith("\n{\"b\":1}\n"));
    }

    @Test
    public void restErrorFromFault() throws Exception {
        // An XML response is mapped to status 404 and a JSON error body.
        assertEquals("client receives:\nstatus: 404\nContent-Type: application/json\n{\"error\":\"not found\"}\n",
            client(run("policy=rest-error.xml", "request=a.json", "response=notfound.xml", "responseType=text/xml")));
    }

    @Test
    public void jsonErrorFromFault() throws Exception {
        // A SOAP 1.2 fault arriving with status 500 keeps that status and becomes a JSON error
        // body.
        assertEquals("client receives:\nstatus: 500\nContent-Type: application/json\n{\"error\":\"boom\"}\n",
            client(run("policy=json-error.xml", "request=a.json", "response=fault12.xml",
                "responseType=application/soap+xml", "status=500")));
    }

    @Test
    public void requestWithoutPolicyActionsPassesUnchanged() throws Exception {
        // transform-response.xml acts only on responses, so the JSON request reaches the backend
        // unchanged with Accept null; with no response file there is no client part, and the
        // output ends in an empty line.
        String out = run("policy=transform-response.xml", "request=name.json");
        assertEquals("backend receives:\nAccept: null\nContent-Type: application/json\n{\"name\":\"Ann\"}\n\n", out);
        assertFalse(out.contains("client receives"));
    }
}
