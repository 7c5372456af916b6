/*
 * Parses a short login answer with parseLoginUserXML and checks that the success attribute, the
 * parent's userID, the kid's name and the catalog id each reach the profile.
 */
package dorlebex.library.code.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorlebex.library.code.infrastructures.DorlebexProfile;

/** A login answer fills the result, the parent, its kids and the catalog. */
@RunWith(RobolectricTestRunner.class)
public class XMLParserUtilTest {

	@Test
	public void readsALoginAnswer() {
		DorlebexProfile profile = XMLParserUtil.parseLoginUserXML("<RESULT success=\"true\">"
				+ "<USERINFO userID=\"502\"><KIDINFO kidID=\"203\" kidname=\"Lea\"/>"
				+ "<CATALOG catalogID=\"9\"/></USERINFO></RESULT>");

		assertTrue(profile.getIsLoginSuccess());
		assertEquals("502", profile.getParent().getParentID());
		// The answer has a single KIDINFO, so it is the first kid.
		assertEquals("Lea", profile.getKids().get(0).getkidname());
		assertEquals("9", profile.getCatalogID());
	}
}
