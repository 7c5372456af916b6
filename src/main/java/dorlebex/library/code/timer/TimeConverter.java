/*
 * Declares one static method taking a string; its body does nothing.
 */
package dorlebex.library.code.timer;

public class TimeConverter {

	public TimeConverter() {
	
	}
	
	public static void convertTimeAsStringToLong(String timeAsString) {
		
	}
	
}
