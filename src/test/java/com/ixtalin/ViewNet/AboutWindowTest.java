/*
 * Starts the app, clicks Help > About twice on the event thread and expects exactly one About
 * window, carrying the version label. It then disposes that window, clicks again and expects a
 * single, different window.
 */
package com.ixtalin.ViewNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AboutWindowTest
{
	static List<Frame> OpenFrames(Class type)
	{
		// Frame.getFrames also returns disposed frames, so the isDisplayable filter leaves only
		// open ones.
		return Arrays.stream(Frame.getFrames()).filter(frame -> type.isInstance(frame) && frame.isDisplayable()).collect(Collectors.toList());
	}

	@Test
	public void AboutItemOpensOneCreditsWindowAtATime() throws Exception
	{
		ViewNet.main(new String[0]);
		ViewNetWindow window = (ViewNetWindow) OpenFrames(ViewNetWindow.class).get(0);
		Runnable click_about = () -> window.getJMenuBar().getMenu(0).getItem(0).doClick();

		// invokeAndWait runs the click on the event thread and waits for it, so any window it
		// opens exists before the count.
		SwingUtilities.invokeAndWait(click_about);
		SwingUtilities.invokeAndWait(click_about);
		List<Frame> about_windows = OpenFrames(AboutWindow.class);
		assertEquals(1, about_windows.size());
		AboutWindow about_window = (AboutWindow) about_windows.get(0);
		boolean shows_version = false;
		for (Component component : about_window.getContentPane().getComponents())
			shows_version |= component instanceof JLabel && "Version 1.0 (Administrator)".equals(((JLabel) component).getText());
		assertTrue(shows_version);

		SwingUtilities.invokeAndWait(about_window::dispose);
		SwingUtilities.invokeAndWait(click_about);
		about_windows = OpenFrames(AboutWindow.class);
		assertEquals(1, about_windows.size());
		// A different object shows that the click made a new window instead of bringing the
		// disposed one forward.
		assertNotSame(about_window, about_windows.get(0));
	}
}
