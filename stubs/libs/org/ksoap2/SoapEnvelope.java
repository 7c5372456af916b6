/*
 * Stand-in for the outside ksoap2 library (no registry serves it): a SOAP 1.1 envelope that
 * writes its request as XML text and reads the answer's Body. Only what the app uses is here,
 * plus the two hooks (writeRequest, readResponse) the stand-in transport calls.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** Namespace of the SOAP 1.1 envelope. */
    protected static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The version is ignored and SOAP 1.1 is always written; ksoap2 keeps it and picks the
     * envelope namespaces by it.
     */
    public SoapEnvelope(int version) {
    }

    /** The whole request envelope as XML text (called by the transport). */
    public String writeRequest() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\">");
        sb.append("<soap:Body>");
        writeBody(sb);
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** Writes the content of the request Body; nothing here, subclasses fill it. */
    protected void writeBody(StringBuilder sb) {
    }

    /**
     * Reads an answer envelope (called by the transport). A SOAP Fault becomes an IOException
     * carrying the fault string; otherwise the Body element is handed to readBody.
     */
    public void readResponse(String xml) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(xml)));
            body = firstChildElement(doc.getDocumentElement(), "Body");
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
        }
        if (body == null) {
            throw new IOException("SOAP answer has no Body");
        }
        Element fault = firstChildElement(body, "Fault");
        if (fault != null) {
            Element faultString = firstChildElement(fault, "faultstring");
            throw new IOException("SOAP fault: "
                    + (faultString != null ? faultString.getTextContent() : fault.getTextContent()));
        }
        readBody(body);
    }

    /** Takes the answer's Body element; nothing here, subclasses keep what they need. */
    protected void readBody(Element body) {
    }

    /** First child element, or the first with this local name when name is not null. */
    protected static Element firstChildElement(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (name == null || name.equals(local)) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Escapes text for an XML element or attribute. */
    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
