/*
 * Declares two public string constants meant to be used as lookup keys; the class has no other
 * fields or methods.
 */
package dorlebex.library.code.host_urls;

public class AbstractHostContainer {
	
	
    public static final String EXTRA_KEY_FOR_MAIN_HOST_URL="EXTRA_KEY_FOR_MAIN_HOST_URL";
    public static final String EXTRA_KEY_FOR_PRIVATE_KEY="EXTRA_KEY_FOR_PRIVET_KEY";

}
