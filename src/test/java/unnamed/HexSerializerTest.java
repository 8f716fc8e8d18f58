/*
 * Checks that HexSerializer turns a list of string arrays into hex text and back. Both text that
 * is no serialized object and a member that cannot be serialized must raise IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;

public class HexSerializerTest {

	@Test
	public void readsBackWhatItWroteAndFailsOnOtherText() throws Exception {
		ArrayList<String[]> zones = new ArrayList<String[]>();
		zones.add(new String[] { "IN", "Asia/Kolkata", "India" });
		ArrayList<?> back = (ArrayList<?>) HexSerializer.fromHexString(HexSerializer.toHexString(zones));
		assertEquals("India", ((String[]) back.get(0))[2]);
		try {
			HexSerializer.fromHexString("India");
			fail("text that is no serialized object was returned as one");
		} catch (IOException expected) {
		}
	}

	@Test(expected = IOException.class)
	public void failsOnMemberThatCannotBeWritten() throws Exception {
		ArrayList<Object> list = new ArrayList<Object>();
		// A plain Object is not Serializable. Writing it throws NotSerializableException, which is
		// an IOException.
		list.add(new Object());
		HexSerializer.toHexString(list);
	}
}
