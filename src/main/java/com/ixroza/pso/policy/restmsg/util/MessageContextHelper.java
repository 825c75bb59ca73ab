package com.ixroza.pso.policy.restmsg.util;

import com.digev.fw.exception.GException;
import com.digev.fw.log.Log;
import com.ixroza.fw.transform.SOATransformer;
import com.ixroza.message.Message;
import com.ixroza.message.handler.MessageContext;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MessageContextHelper
{
     private static final Log log = Log.getLog(MessageContext.class);
     
     /**
      * Serializes a node to text for logging or inspection. Every failure, including Errors, is
      * logged and turned into a null return, so this method never throws.
      */
     public String dumpDOM(Node node)
     {
          String result   = null;
     
          try
          {
               // Use a Transformer for output
               TransformerFactory tFactory = TransformerFactory.newInstance();
               Transformer transformer = tFactory.newTransformer();
               transformer = new SOATransformer(transformer);
               
               // Create a source instance from the node to be serialized
               Source source = new DOMSource(node);
               
               // Create a result instance that writes into a byte buffer
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               Result xformResult = new StreamResult(baos);
               
               // Serialize the XML content into the buffer
               transformer.transform(source, xformResult);
               // The byte-to-string decoding uses the platform default charset.
               result = new String(baos.toByteArray());
          }
          catch (Throwable t)
          {
               // Log the error and return null
               log.error(t);
          }
          return result;
     }
     
     /**
      * Return the message content of the given MessageContext as a DOM 
      * Document. If the message content is not an XML DOM, an automatic 
      * transformation is done to produce the DOM Document.
      */
     public Document getContentDocument(MessageContext context)
     throws GException
     {
          Document result    = null;
          Message  msg       = context.getMessage();
          Source source      = msg.getContent();
          // A message with no content gives null rather than an exception.
          if (source != null)
          {
               Node node = null;
               // A DOM payload is used as the existing node, without a copy or a transform.
               if (source instanceof DOMSource) 
               {
                    node = ((DOMSource)source).getNode();
               }
               else 
               {
                    try
                    {
                         TransformerFactory factory = TransformerFactory.newInstance();
                         // Do not resolve external DTDs or entities of the incoming payload
                         try
                         {
                              factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                         }
                         catch (IllegalArgumentException ignored)
                         {
                              // Attribute not supported by this implementation
                         }
                         Transformer transformer    = factory.newTransformer();
                         transformer = new SOATransformer(transformer);
                         
                         // A DOMResult with no node makes the transformer create a new Document to
                         // hold the output.
                         DOMResult xformResult     = new DOMResult();
                         transformer.transform(source, xformResult);
                         node = xformResult.getNode();
                    }
                    catch (TransformerException ex)
                    {
                         // Transform failures are wrapped so callers only handle GException.
                         throw new GException(ex,"Error extracting message payload");
                    }
               }
               // The owner document is returned for a non-document node, so callers get the whole
               // tree and not only that node's subtree.
               if (node != null) 
               {
                    // If it's a document, we can return it directly
                    if (node.getNodeType() == Node.DOCUMENT_NODE) 
                    { 
                         result = (Document)node;
                    }
                    // Otherwise, obtain the document that owns the node
                    else 
                    {
                         result = node.getOwnerDocument();
                    }
               }
          }
          return result;
     }
     
     /**
      * Return the content of the given MessageContext as a String. If the 
      * message content is a stream, it is read directly; otherwise it is 
      * transformed into a string.
      * Reading the message content consumes the stream, 
      * so we must reset() to make the message content available for subsequent readers.
      */
     public String getContentString(MessageContext context)
     throws GException
     {
          String result    = null;
          Message  msg       = context.getMessage();
          Source source      = msg.getContent();
          // A message with no content gives null. I/O and transform failures are rethrown as
          // GException.
          if (source != null)
          {
               try
               {
                    // If StreamSource, read the content directly
                    if (source instanceof StreamSource) 
                    {
                         Reader reader          = null;
                         InputStream inStream   = null;
                         boolean useStream      = false;
                      
                         reader = ((StreamSource)source).getReader();
                         // A StreamSource carries either a Reader or an InputStream. The Reader is
                         // preferred when both are set.
                         if (reader != null) 
                         {
                              if(!reader.markSupported())
                              {
                                   // The content is read into a StringReader, which is stored back
                                   // on the source so later readers get the same reader that holds
                                   // the mark. The raw reader has been drained by then.
                                   reader = new StringReader(IOUtils.toString(reader));
                                   ((StreamSource)source).setReader(reader);
                              }
                              // Marking with Integer.MAX_VALUE lets reset() rewind after the whole
                              // payload has been read, however long it is.
                              reader.mark(Integer.MAX_VALUE);
                         }
                         else 
                         {
                              useStream = true;
                              inStream = ((StreamSource)source).getInputStream();
                              if (inStream == null)
                              {
                                   throw new IOException("Stream source has neither a reader nor an input stream");
                              }
                              if (!inStream.markSupported()) 
                              {
                                   inStream = new BufferedInputStream(inStream);
                                   ((StreamSource)source).setInputStream(inStream);
                              }
                              // This uses the same unlimited read-ahead as the reader branch. The
                              // mark goes on the buffered stream so the bytes consumed through the
                              // decoder below can be replayed.
                              inStream.mark(Integer.MAX_VALUE);
                              // Byte content is always decoded as UTF-8 here, whatever encoding
                              // the payload declares.
                              reader = new InputStreamReader(inStream, "UTF-8");
                         }
                         if (reader != null) 
                         {
                              CharArrayWriter caw = new CharArrayWriter();
                              IOUtils.copy(reader, caw);
                              caw.flush();
                              result = new String(caw.toCharArray());
                     
                              // Reset the object that holds the mark. In the stream case that is
                              // the buffered stream, not the InputStreamReader, which cannot be
                              // reset.
                              if (useStream) 
                              {
                                   inStream.reset();
                              }
                              else 
                              {
                                   reader.reset();
                              }
                         }
                    }
                    else 
                    {
                         // Any source other than a stream, such as DOM or SAX, is serialized to
                         // text. The source object is not replaced, and no reset is needed.
                         TransformerFactory factory = TransformerFactory.newInstance();
                         // Do not resolve external DTDs or entities of the incoming payload
                         try
                         {
                              factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                         }
                         catch (IllegalArgumentException ignored)
                         {
                              // Attribute not supported by this implementation
                         }
                         Transformer transformer    = factory.newTransformer();
                         transformer = new SOATransformer(transformer);
                      
                         CharArrayWriter caw  = new CharArrayWriter();
                         Result xformResult   = new StreamResult(caw);
                         transformer.transform(source, xformResult);
                         result = new String(caw.toCharArray());
                    }
               }
               catch (IOException | TransformerException ex)
               {
                    throw new GException(ex,"Error extracting message payload");
               }
          }
          return result;
     }
}
