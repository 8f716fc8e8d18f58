/*
 * Checks that saving through FileCache into a cache folder that does not exist keeps nothing, so a
 * load of the same name returns null.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

	@Test
	public void saveToMissingFolderKeepsNothing() {
		// Points getCacheDir at a subfolder that is never created.
		ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public File getCacheDir() {
				return new File(super.getCacheDir(), "missing");
			}
		};
		FileCache.save("schedule.txt", new ArrayList<CacheItem>(), context);
		assertNull(FileCache.load("schedule.txt", context));
	}
}
