/*
 * Constant strings used as names in XML, inherited by any class that implements this interface.
 */
package ch.e2e.builder.base.io;

/**
 *
 * Strings for XML-Files
 * 
 */
public interface XMLResources {
    public static final String XML_original = "original";
    public static final String XML_id = "id";
    public static final String XML_UniqueId = "UniqueId";
    public static final String XML_UniqueIds = "UniqueIds";    
}
