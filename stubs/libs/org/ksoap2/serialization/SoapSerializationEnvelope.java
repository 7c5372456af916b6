/*
 * Stand-in for the outside ksoap2 library (no registry serves it): an envelope that writes a
 * SoapObject as the request Body and, from the answer, keeps the text of the first element inside
 * the response element (or the Body's text) for getResponse().
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Set by the caller (false); parameters are always written without a namespace prefix. */
    public boolean dotNet;

    /** Set by the caller (true); parameters are always written without an xsi:type. */
    public boolean implicitTypes;

    private Object bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Kept for the caller; this stand-in never writes id/root adornments either way. */
    public void setAddAdornments(boolean addAdornments) {
    }

    /** The answer's text, a String, or null before an answer was read. */
    public Object getResponse() {
        // A plain String here, where ksoap2 gives a SoapPrimitive for a simple result.
        return response;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (!(bodyOut instanceof SoapObject)) {
            return;
        }
        SoapObject request = (SoapObject) bodyOut;
        boolean hasNs = request.namespace != null && request.namespace.length() > 0;
        String methodTag = hasNs ? "n0:" + request.name : request.name;
        sb.append("<").append(methodTag);
        if (hasNs) {
            sb.append(" xmlns:n0=\"").append(escape(request.namespace)).append("\"");
        }
        sb.append(">");
        for (PropertyInfo p : request.properties) {
            if (p == null || p.name == null) {
                continue;
            }
            sb.append("<").append(p.name).append(">");
            if (p.value != null) {
                sb.append(escape(p.value.toString()));
            }
            sb.append("</").append(p.name).append(">");
        }
        sb.append("</").append(methodTag).append(">");
    }

    @Override
    protected void readBody(Element body) {
        Element responseElement = firstChildElement(body, null);
        if (responseElement == null) {
            String text = body.getTextContent().trim();
            response = text.length() > 0 ? text : null;
            return;
        }
        Element first = firstChildElement(responseElement, null);
        response = (first != null ? first : responseElement).getTextContent();
    }
}
