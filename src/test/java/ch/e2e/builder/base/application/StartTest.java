package ch.e2e.builder.base.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheFrameWithBothModules() throws Exception {
		E2EBuilder builder = StartedBuilder.start();
		assertTrue(builder.getApplicationFrame().getTitle().startsWith("E2E Builder"));
		assertEquals(2, builder.getCheckers().size());
	}
}
