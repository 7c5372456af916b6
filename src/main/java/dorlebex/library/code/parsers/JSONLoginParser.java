package dorlebex.library.code.parsers;

/**
 * Has no members.
 */
public class JSONLoginParser {

}
