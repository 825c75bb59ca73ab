/* Stand-in for the API gateway that loads this plug-in (the gateway itself cannot be had): it loads
 * the plug-in's wiring file and runs one exchange through the plug-in's handlers, and no more. */
package com.ixroza.gateway;

import com.ixroza.message.Exchange;
import com.ixroza.message.Message;
import com.ixroza.message.ParameterType;
import com.ixroza.message.handler.HandlerFactory;
import com.ixroza.message.handler.HandlerRole;
import com.ixroza.message.handler.MessageContext;
import com.ixroza.message.handler.MessageFaultException;
import com.ixroza.message.handler.MessageHandler;
import com.ixroza.message.handler.wsdl.WSDLHandlerContext;
import com.ixroza.message.header.Header;
import com.ixroza.message.header.Headers;
import com.ixroza.policy.template.OperationalPolicyTemplate;
import com.ixroza.policy.wspolicy.Assertion;
import com.ixroza.policy.wspolicy.AssertionMarshaller;
import com.ixroza.policy.wspolicy.Policy;
import com.ixroza.policy.wspolicy.handler.ext.SimplePolicyHandlerFactory;
import com.ixroza.xmlparsers.DocumentBuilderFactoryProvider;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Arguments are key=value: template, or policy=FILE request=FILE [requestType=] [accept=]
 * [service={ns}Name] [operation=] [response=FILE] [responseType=] [status=].
 */
public class StandInGateway {

    public static final String WIRING = "META-INF/spring/restmsg-context.xml";
    private static final String HEADERS = "com.ixroza.message.TRANSPORT_HEADERS";

    public static void main(String[] args) throws Exception {
        System.out.print(run(args));
    }

    /**
     * Runs the gateway on the arguments and gives what it prints.
     */
    public static String run(String... args) throws Exception {
        Map<String, String> opts = new HashMap<String, String>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            opts.put(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? "" : arg.substring(eq + 1));
        }
        StringBuilder out = new StringBuilder();
        try (ClassPathXmlApplicationContext plugin = new ClassPathXmlApplicationContext(WIRING)) {
            AssertionMarshaller marshaller = plugin.getBean(AssertionMarshaller.class);
            Document doc = new DocumentBuilderFactoryProvider().newDocumentBuilder().newDocument();
            if (opts.containsKey("template")) {
                OperationalPolicyTemplate template = plugin.getBean(OperationalPolicyTemplate.class);
                out.append("id: ").append(template.getId()).append('\n');
                out.append("capability: ").append(template.getCapabilityUri()).append('\n');
                out.append("subjects: ").append(String.join(" ", template.getAttachmentSubjects())).append('\n');
                out.append("bindings: ").append(String.join(" ", template.getSupportedBindingTypes())).append('\n');
                Element holder = doc.createElement("Policy");
                for (Assertion assertion : template.getDefaultConfiguration().getAssertions()) {
                    marshaller.marshal(assertion, holder);
                }
                out.append("default policy: ").append(text(new DOMSource(holder.getFirstChild()))).append('\n');
                return out.toString();
            }
            Document policyDoc = new DocumentBuilderFactoryProvider().newDocumentBuilder().parse(new File(opts.get("policy")));
            Policy policy = new Policy();
            policy.add(marshaller.unmarshal(policyDoc.getDocumentElement()));

            String service = opts.getOrDefault("service", "Service");
            Exchange exchange = new Exchange(QName.valueOf(service), opts.get("operation"));
            Message in = exchange.createMessage(ParameterType.IN);
            fill(in, opts.get("request"), opts.getOrDefault("requestType", "application/json"));
            if (opts.containsKey("accept")) {
                ((Headers) in.getProperty(HEADERS)).setHeader("Accept", opts.get("accept"));
            }
            int status = Integer.parseInt(opts.getOrDefault("status", "200"));
            ParameterType responseType = status >= 500 ? ParameterType.FAULT : ParameterType.OUT;
            List<Object[]> phases = new ArrayList<Object[]>();
            phases.add(new Object[] {HandlerRole.PROVIDER, ParameterType.IN});
            phases.add(new Object[] {HandlerRole.CONSUMER, ParameterType.IN});
            if (opts.containsKey("response")) {
                phases.add(new Object[] {HandlerRole.CONSUMER, responseType});
                phases.add(new Object[] {HandlerRole.PROVIDER, responseType});
            }
            SimplePolicyHandlerFactory policyHandlers = plugin.getBean(SimplePolicyHandlerFactory.class);
            HandlerFactory messageHandlers = plugin.getBean(HandlerFactory.class);
            boolean faulted = responseType == ParameterType.FAULT;
            for (Object[] phase : phases) {
                HandlerRole role = (HandlerRole) phase[0];
                ParameterType type = faulted && phase[1] != ParameterType.IN ? ParameterType.FAULT : (ParameterType) phase[1];
                if (role == HandlerRole.CONSUMER && phase[1] != ParameterType.IN) {
                    fill(exchange.createMessage(responseType), opts.get("response"), opts.getOrDefault("responseType", "application/json"));
                }
                List<MessageHandler> handlers = new ArrayList<MessageHandler>();
                handlers.add(policyHandlers.createHandler(policy, new WSDLHandlerContext(type), role));
                handlers.add(messageHandlers.create(new WSDLHandlerContext(type), role));
                MessageContext context = new MessageContext(exchange, type);
                for (MessageHandler handler : handlers) {
                    if (handler == null) continue;
                    try {
                        if (!handler.handleMessage(context)) {
                            return client(out, exchange.getFaultMessage(), status);
                        }
                    } catch (MessageFaultException e) {
                        Message faultMessage = exchange.createMessage(ParameterType.FAULT);
                        faultMessage.setContent(e.getRawMessage());
                        faultMessage.getProperties().putAll(e.getProperties());
                        faulted = true;
                        break;
                    }
                }
                if (role == HandlerRole.CONSUMER && type == ParameterType.IN) {
                    Headers headers = (Headers) in.getProperty(HEADERS);
                    out.append("backend receives:\n");
                    out.append("Accept: ").append(value(headers.getHeader("Accept"))).append('\n');
                    out.append("Content-Type: ").append(value(headers.getHeader("Content-Type"))).append('\n');
                    out.append(text(in.getContent())).append('\n');
                }
            }
            if (opts.containsKey("response")) {
                client(out, faulted ? exchange.getFaultMessage() : exchange.getOutMessage(), status);
            }
        }
        return out.toString();
    }

    private static void fill(Message message, String file, String contentType) throws Exception {
        String body = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
        message.setContent(new StreamSource(new StringReader(body)));
        message.setProperty(Message.CONTENT_TYPE, contentType);
        Headers headers = new Headers();
        headers.setHeader("Content-Type", contentType);
        message.setProperty(HEADERS, headers);
    }

    private static String client(StringBuilder out, Message message, int status) throws Exception {
        Object code = message.getProperty("http.status.code.property");
        out.append("client receives:\n");
        out.append("status: ").append(code != null ? code : status).append('\n');
        out.append("Content-Type: ").append(message.getProperty(Message.CONTENT_TYPE)).append('\n');
        out.append(text(message.getContent())).append('\n');
        return out.toString();
    }

    private static String value(Header header) {
        return header == null ? null : header.getValue();
    }

    /**
     * The content as text; a stream is read and put back as a new stream over the same text.
     */
    private static String text(Source source) throws Exception {
        if (source == null) return "";
        StringWriter writer = new StringWriter();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        if (source instanceof StreamSource) {
            StreamSource stream = (StreamSource) source;
            char[] buffer = new char[4096];
            for (int n; (n = stream.getReader().read(buffer)) > 0;) writer.write(buffer, 0, n);
            stream.setReader(new StringReader(writer.toString()));
        } else {
            transformer.transform(source, new StreamResult(writer));
        }
        return writer.toString();
    }
}
