/*
 * Checks the pool's order: GetData returns objects in the order SetData added them, then null once
 * all are out, and an object given back through ReleaseData is handed out again.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CJunMemoryManagerTest {
	@Test
	public void handsOutFreeObjectsAndReusesAReleasedOne() {
		CJunMemoryManager pool = new CJunMemoryManager();
		CJunObject a = new CJunObject(), b = new CJunObject(), c = new CJunObject();
		pool.SetData(a);
		pool.SetData(b);
		pool.SetData(c);

		assertSame(a, pool.GetData());
		assertSame(b, pool.GetData());
		assertSame(c, pool.GetData());
		assertNull(pool.GetData());

		pool.ReleaseData(a);
		assertSame(a, pool.GetData());
		assertNull(pool.GetData());
	}
}
