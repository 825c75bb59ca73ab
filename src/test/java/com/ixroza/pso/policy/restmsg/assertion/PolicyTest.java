/*
 * Loads policies through the AssertionMarshaller bean of the plug-in's Spring wiring, started once
 * in load and closed in close. element parses a string to its DOM root element, and policy wraps
 * policy children in the RESTMessageMediationPolicy root in the restmsg namespace before
 * unmarshalling them. The tests cover loading and writing back a policy, refusal of roots and
 * assertions the marshaller does not handle, and how getCachedActions merges global, service and
 * operation actions without changing the loaded members.
 */
package com.ixroza.pso.policy.restmsg.assertion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.digev.fw.exception.GException;
import com.ixroza.gateway.StandInGateway;
import com.ixroza.policy.PolicyErrorCode;
import com.ixroza.policy.wspolicy.AssertionMarshaller;
import com.ixroza.policy.wspolicy.JavaAssertion;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.xmlparsers.DocumentBuilderFactoryProvider;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.namespace.QName;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Policy load through the wiring's marshaller, and the merge rules of the action assertions.
 */
public class PolicyTest {

    /**
     * Shared by all tests of the class; set before the first test runs and closed after the last.
     */
    static ClassPathXmlApplicationContext plugin;
    static AssertionMarshaller marshaller;

    @BeforeClass
    public static void load() {
        plugin = new ClassPathXmlApplicationContext(StandInGateway.WIRING);
        marshaller = plugin.getBean(AssertionMarshaller.class);
    }

    @AfterClass
    public static void close() {
        plugin.close();
    }

    static Element element(String xml) throws Exception {
        return new DocumentBuilderFactoryProvider().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /**
     * The children inherit the root's default namespace, so callers pass only the unprefixed child
     * elements.
     */
    static RestMsgMediationAssertion policy(String body) throws Exception {
        return (RestMsgMediationAssertion) marshaller.unmarshal(element(
            "<RESTMessageMediationPolicy xmlns=\"http://ixroza.com/pso/policy/restmsg/1.0/\">" + body
            + "</RESTMessageMediationPolicy>"));
    }

    @Test
    public void policyLoadsAndMarshalsBack() throws Exception {
        Element root = element(new String(java.nio.file.Files.readAllBytes(
            java.nio.file.Paths.get("src/test/resources/jobs/merge.xml")), "UTF-8"));
        RestMsgMediationAssertion assertion = (RestMsgMediationAssertion) marshaller.unmarshal(root);
        // Unmarshalling the same element again returns the very same assertion object.
        assertSame(assertion, marshaller.unmarshal(root));
        assertTrue(assertion.getGlobalActions().getMember(RenameFieldAssertion.class) != null);
        // The global rename and the RequiredField under Svc's getX show how merge.xml spreads
        // actions over levels.
        assertTrue(assertion.getServiceAssertion("{urn:s}Svc").getOperationAssertion("getX")
            .getMember(RequiredFieldAssertion.class) != null);

        // holder is created in a new document but never appended to it; the transform writes only
        // the holder subtree.
        Document doc = new DocumentBuilderFactoryProvider().newDocumentBuilder().newDocument();
        Element holder = doc.createElement("Policy");
        marshaller.marshal(assertion, holder);
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(holder), new StreamResult(xml));
        // Service keys are written back in {namespace}local form as the QName attribute, and
        // operations as Name.
        assertTrue(xml.toString(), xml.toString().contains("QName=\"{urn:s}Svc\""));
        assertTrue(xml.toString(), xml.toString().contains("Name=\"getX\""));
        assertTrue(xml.toString(), xml.toString().contains("<From>name</From>"));
    }

    @Test
    public void foreignElementsAndSubPoliciesAreRefused() throws Exception {
        // A member assertion is refused as a root just as a foreign element is.
        Element required = element("<RequiredField xmlns=\"http://ixroza.com/pso/policy/restmsg/1.0/\"><Field>a</Field></RequiredField>");
        for (Element root : Arrays.asList(element("<Other/>"), required)) {
            try {
                marshaller.unmarshal(root);
                fail("unmarshalled " + root.getLocalName());
            } catch (GException expected) {
            }
        }
        try {
            // Unmarshalling into a Policy as parent must fail with the code for sub-policies.
            marshaller.unmarshal(required, new Policy());
            fail();
        } catch (GException e) {
            assertEquals(PolicyErrorCode.SUB_POLICY_NOT_SUPPORTED, e.getErrorCode());
        }
        JavaAssertion other = new JavaAssertion();
        other.setName(new QName("urn:x", "Other"));
        try {
            // A JavaAssertion with a foreign QName cannot be marshalled, whatever element is given
            // as target.
            marshaller.marshal(other, required);
            fail();
        } catch (GException e) {
            assertEquals(PolicyErrorCode.UNSUPPORTED_ASSERTION, e.getErrorCode());
        }
    }

    @Test
    public void nearestLevelWinsAndMergedActionsAreCached() throws Exception {
        // name is renamed at the global, service and operation levels; the operation entry spells
        // From as Name, and the separate Operation top is declared outside any Service.
        RestMsgMediationAssertion assertion = policy(
            "<RenameField><From>name</From><To>global</To></RenameField>"
            + "<Service QName=\"{urn:s}Svc\"><RenameField><From>name</From><To>service</To></RenameField>"
            + "<Operation Name=\"op\"><RenameField><From>Name</From><To>operation</To></RenameField></Operation></Service>"
            + "<Operation Name=\"top\"><RequiredField><Field>id</Field></RequiredField></Operation>");
        QName svc = QName.valueOf("{urn:s}Svc");
        MediationActionsAssertion op = assertion.getCachedActions(svc, "op");
        // The operation level wins; it is found under the key "name" although its From is "Name".
        assertEquals("operation", ((RenameFieldAssertion) op.getMember(RenameFieldAssertion.class)).getRenameFields().get("name"));
        // An operation with no entry of its own falls back to the service level.
        assertEquals("service", ((RenameFieldAssertion) assertion.getCachedActions(svc, "other")
            .getMember(RenameFieldAssertion.class)).getRenameFields().get("name"));
        // A second call with the same service and operation returns the cached object.
        assertSame(op, assertion.getCachedActions(svc, "op"));
        // Else is no declared service, yet top still gets its RequiredField, together with the
        // global rename.
        MediationActionsAssertion top = assertion.getCachedActions(QName.valueOf("{urn:s}Else"), "top");
        assertTrue(top.getMember(RequiredFieldAssertion.class) != null);
        assertEquals("global", ((RenameFieldAssertion) top.getMember(RenameFieldAssertion.class)).getRenameFields().get("name"));
    }

    @Test
    public void fieldCollectionMergeLeavesTheGlobalListAlone() throws Exception {
        RestMsgMediationAssertion assertion = policy(
            "<FieldCollection><CollectionElement>c</CollectionElement><Field>a</Field></FieldCollection>"
            + "<Service QName=\"s1\"><FieldCollection><CollectionElement>c</CollectionElement><Field>b</Field></FieldCollection></Service>"
            + "<Service QName=\"s2\"><FieldCollection><CollectionElement>c</CollectionElement><Field>d</Field></FieldCollection></Service>");
        // s1 is merged first so that any change to the global list would show in the s2 result.
        assertion.getCachedActions(new QName("s1"), null);
        FieldCollectionAssertionList s2 = (FieldCollectionAssertionList) assertion.getCachedActions(new QName("s2"), null)
            .getMember(FieldCollectionAssertionList.class);
        // s2 has a and d but no b, so the s1 merge left nothing behind in the shared global list.
        assertEquals(Arrays.asList("a", "d"), s2.getAssertions().get("c").getFields());
        FieldCollectionAssertionList global = (FieldCollectionAssertionList) assertion.getGlobalActions()
            .getMember(FieldCollectionAssertionList.class);
        assertEquals(Arrays.asList("a"), global.getAssertions().get("c").getFields());
    }

    @Test
    public void restErrorsWithoutXPathsKeyByStatusCode() throws Exception {
        // None of the three has an XPath; the first two differ only by status code and the third
        // has none.
        RestMsgMediationAssertion assertion = policy(
            "<RestErrorFromFault><StatusCode>404</StatusCode></RestErrorFromFault>"
            + "<RestErrorFromFault><StatusCode>500</StatusCode></RestErrorFromFault>"
            + "<RestErrorFromFault><ContentType>text/plain</ContentType></RestErrorFromFault>");
        RestErrorFromFaultAssertionList list = (RestErrorFromFaultAssertionList) assertion.getGlobalActions()
            .getMember(RestErrorFromFaultAssertionList.class);
        // All three are kept, so entries with no XPath do not overwrite each other.
        assertEquals(3, list.getErrors().size());
        // The key is the status code as text, and the value keeps it as an Integer.
        assertEquals(Integer.valueOf(500), list.getErrors().get("500").getStatusCode());
        // The entry without a status code is stored under "<default>".
        assertEquals("text/plain", list.getErrors().get("<default>").getContentType());
    }

    @Test
    public void mergedCopiesAreNotTheLoadedMembers() throws Exception {
        RestMsgMediationAssertion assertion = policy("<RequiredField><Field>a</Field></RequiredField>"
            + "<OrderElements><Elements>a</Elements></OrderElements><Service QName=\"s\"><RequiredField><Field>b</Field></RequiredField>"
            + "<OrderElements><Elements>b</Elements></OrderElements></Service>");
        RequiredFieldAssertion merged = (RequiredFieldAssertion) assertion.getCachedActions(new QName("s"), "x")
            .getMember(RequiredFieldAssertion.class);
        // The merged list puts the service field b before the global a.
        assertEquals(Arrays.asList("b", "a"), merged.getFields());
        RequiredFieldAssertion global = (RequiredFieldAssertion) assertion.getGlobalActions().getMember(RequiredFieldAssertion.class);
        // The merge builds a new assertion, so the global member still holds only a.
        assertNotSame(global, merged);
        assertEquals(Arrays.asList("a"), global.getFields());
        OrderElementsAssertionList service = (OrderElementsAssertionList) assertion.getServiceAssertion(new QName("s"))
            .getMember(OrderElementsAssertionList.class);
        // The service's own ordering list keeps just b after the merge.
        assertEquals(Arrays.asList("b"), service.getOrderings().iterator().next().getFields());
    }
}
