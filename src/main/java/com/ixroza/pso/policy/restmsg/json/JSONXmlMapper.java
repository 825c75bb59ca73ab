package com.ixroza.pso.policy.restmsg.json;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.json.JSON;
import net.sf.json.JSONException;
import net.sf.json.util.JSONUtils;
import net.sf.json.xml.XMLSerializer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Transforms JSON to/from XML.
 */
public class JSONXmlMapper {
	/**
	 * Reserved name prefix used internally to denote payloads
	 * that are not JSON object or array.
	 */
	private static final String KEY_NAME_RESERVED = "__PAYLOAD__";
	
	private static Log log = Log.getLog(JSONXmlMapper.class);
	
	/**
	 * Convert JSON read from a reader to an XML string. Content that is neither
	 * an object nor an array is wrapped under a reserved key.
	 * 
	 * @param in The reader containing the source JSON.
	 * @param rootName The root element to wrap the internal elements with.
	 * @return The XML string, or null if the trimmed content is empty
	 */
	public String json2Xml(Reader in, QName rootName) throws IOException {
		// The whole reader is read into memory. Empty or whitespace-only input becomes null and is
		// returned before any serializer is built.
		String str = StringUtils.trimToNull(IOUtils.toString(in));
		if ((str == null) || (str.length() <= 0)) {
			return str;
		}
		
		XMLSerializer serializer = this.getSerializer();
		// rootName must be non-null; its prefix and namespace URI are passed to the serializer.
		serializer.setNamespace(rootName.getPrefix(), rootName.getNamespaceURI());
		serializer.setRootName(rootName.getLocalPart());
		
		try {
			// Trimming above makes the first character the first non-whitespace one.
			if (str.charAt(0) == '{') {
				// JSON string starts with an object
		        net.sf.json.JSONObject jo = net.sf.json.JSONObject.fromObject(str);
		        return serializer.write(jo);
			} else if (str.charAt(0) == '[') {
				// JSON string starts with an array
		        net.sf.json.JSONArray jo = net.sf.json.JSONArray.fromObject(str);
		        return serializer.write(jo);
		        
			} else {
				// JSON string is not object/array so wrap it.
		        net.sf.json.JSONObject jo = net.sf.json.JSONObject.fromObject("{\""+KEY_NAME_RESERVED+"\":"+JSONUtils.quote(str)+"}");
		        return serializer.write(jo);
			}
		} catch (Exception e) {
			JSONXmlMapper.log.error("Conversion error, content ["+str+"]");
			throw new RuntimeException(e);
		}

	}

	/**
	 * Convert JSON string to XML string.  The JSON fragment can be an object or an array.
	 * Any other content is wrapped under a reserved key.
	 * 
	 * 
	 * @param istrm Stream to read JSON from
	 * @param rootName The root element to wrap the internal elements with.
	 * @param charset The charset to use for converting to string
	 * @return The XML string
	 * @throws IOException
	 */
	public String json2Xml(InputStream istrm, QName rootName, String charset) throws IOException {
		// An unknown charset name raises UnsupportedEncodingException, an IOException.
		return this.json2Xml(new InputStreamReader(istrm, charset), rootName);
	}
	
	protected JSON readJSONFromStream(XMLSerializer ser, Reader reader) {
		try {
			StringBuffer xml = new StringBuffer();
			BufferedReader in = new BufferedReader(reader);
			String line = null;
			// readLine drops line terminators; each line is rejoined with '\n', so CRLF input
			// reaches the serializer as LF.
			while ((line = in.readLine()) != null) {
				xml.append(line).append('\n');
			}
			return ser.read(xml.toString());
		} catch (IOException ioe) {
			throw new JSONException(ioe);
		}
	}
	
	/**
	 * Convert a XML source into equivalent JSON.
	 * 
	 * @param src The source XML
	 * @param encoding the expected encoding for the input XML, used if
	 * the source XML is in a byte stream.
	 * @return A source reading the JSON string, or null if nothing was read.
	 */
	public Source xml2JSON(Source src, String encoding) throws GException, IOException {
		JSON json = null;
		XMLSerializer ser = this.getSerializer();
		String str;
		
		if (src instanceof StreamSource) {
			Reader reader = ((StreamSource)src).getReader();
			// A reader takes precedence; encoding is used only when the source supplies bytes.
			if (reader == null) {
				InputStream istrm = ((StreamSource)src).getInputStream();
				reader = new InputStreamReader(istrm, encoding);
			}
			if (reader != null) {
				json = this.readJSONFromStream(ser, reader);
			}
		} else {
			try {
				// convert src into a string to feed to serializer
				TransformerFactory factory = TransformerFactory.newInstance();
				Transformer transformer = factory.newTransformer();

				// if we send a SOAP XML Envelope this transformer will extract the body
				transformer = new com.ixroza.fw.transform.SOATransformer(transformer);

				CharArrayWriter caw = new CharArrayWriter();
				StreamResult xformResult = new StreamResult(caw);
				transformer.transform(src, xformResult);
				str = new String(caw.toCharArray());
				json = ser.read(str);
			} catch (TransformerException e) {
				JSONXmlMapper.log.error(e);
				// The cause is logged but not attached to the thrown exception.
				throw new GException("Error transformind XML to JSON");
			}
		}

		if (json != null) {
			String jsonString = "";
			// Mirrors the wrapping in json2Xml. getString yields the bare text, so the caller gets
			// the payload rather than a JSON-quoted string.
			if ((json instanceof net.sf.json.JSONObject) && ((net.sf.json.JSONObject)json).containsKey(KEY_NAME_RESERVED)) {
				// check if we need to unwrap reserved KEY_NAME
				jsonString = ((net.sf.json.JSONObject)json).getString(KEY_NAME_RESERVED);
			} else {
				jsonString = json.toString();
			}

			return new StreamSource(new StringReader(jsonString));
		} else {
			return null;
		}
	}

	/**
	 * Create and configure a serializer. All serializers must be configured to control
	 * how the JSON string is produced/interpreted.
	 * 
	 * @return A configured xml serializer.
	 */
	private XMLSerializer getSerializer() {
		// A fresh instance per call. Both directions use these settings, so the array, element and
		// object names written one way are those read the other way.
		XMLSerializer serializer = new XMLSerializer();
		serializer.setArrayName("array");
		serializer.setElementName("element");
		serializer.setObjectName("object");
		serializer.setRemoveNamespacePrefixFromElements(true);
		serializer.setTrimSpaces(true);
		serializer.setSkipNamespaces(true);
		serializer.setTypeHintsEnabled(false);
		serializer.setTypeHintsCompatibility(false);
		serializer.setForceTopLevelObject(false);
		
		return serializer;
	}
}
