/*
 * Stand-in for the outside ksoap2 library (no registry serves it): one named parameter of a SOAP
 * call. The envelope writes it as <name>value</name> inside the method element.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    /** Element name of the parameter. */
    public String name;

    /** Value of the parameter; written with toString(), null gives an empty element. */
    public Object value;

    public PropertyInfo() {
    }
}
