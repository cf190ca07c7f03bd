// Stand-in for the commercial JIDE docking class: only the members E2E Builder calls.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Docks frames around a workspace: each shown frame is split off the workspace on its initial side (south and
 * north frames nearest to it, then east and west ones). Frames are shown and hidden by key.
 * It also keeps the layout of its JFrame: which frames are hidden, and the window's bounds and state, saved as
 * "&lt;profile key&gt;.&lt;layout name&gt;.layout" in the layout directory.
 */
public class DockingManager {
	private static final List<Integer> SIDE_ORDER = Arrays.asList(2, 1, 4, 8);
	private static final int NORTH = 1, SOUTH = 2, WEST = 8;

	private final JFrame frame;
	private final JPanel dockArea = new JPanel(new BorderLayout());
	private final JPanel workspace = new JPanel(new BorderLayout());
	private final Map<String, DockableFrame> frames = new LinkedHashMap<String, DockableFrame>();
	private final Map<DockableFrame, JSplitPane> splits = new HashMap<DockableFrame, JSplitPane>();
	private boolean showInitial = true, shown;
	private String layoutDirectory = System.getProperty("user.home"), profileKey = "default";

	/**
	 * @param frame the frame whose layout is kept
	 * @param container the container with a BorderLayout whose centre takes the docked frames and the workspace
	 */
	public DockingManager(JFrame frame, Container container) {
		this.frame = frame;
		container.add(dockArea, BorderLayout.CENTER);
		dockArea.add(workspace);
	}

	/**
	 * @param showInitial true to show the frames as soon as a layout is loaded; false to wait for showInitial()
	 */
	public void setShowInitial(boolean showInitial) {
		this.showInitial = showInitial;
	}

	/**
	 * Holds the frames back until a layout is loaded or showInitial() is called.
	 */
	public void beginLoadLayoutData() {
		shown = false;
	}

	/**
	 * Shows the frames as the layout has them.
	 */
	public void showInitial() {
		shown = true;
		layoutFrames();
	}

	public void addFrame(DockableFrame dockableFrame) {
		dockableFrame.setDockingManager(this);
		frames.put(dockableFrame.getKey(), dockableFrame);
		layoutFrames();
	}

	public JPanel getWorkspace() {
		return workspace;
	}

	public void showFrame(String key) {
		setHidden(key, false);
	}

	/**
	 * Hides the frame and tells its listeners.
	 */
	public void hideFrame(String key) {
		setHidden(key, true);
	}

	private void setHidden(String key, boolean hidden) {
		DockableFrame dockableFrame = frames.get(key);
		if (dockableFrame != null && dockableFrame.isHidden() != hidden) {
			dockableFrame.setHidden(hidden);
			layoutFrames();
		}
	}

	private void layoutFrames() {
		if (!shown) {
			return;
		}
		List<DockableFrame> docked = new ArrayList<DockableFrame>();
		for (DockableFrame dockableFrame : frames.values()) {
			if (!dockableFrame.isHidden()) {
				docked.add(dockableFrame);
			}
		}
		docked.sort(new Comparator<DockableFrame>() {
			public int compare(DockableFrame f1, DockableFrame f2) {
				int bySide = Integer.compare(SIDE_ORDER.indexOf(f1.getInitSide()), SIDE_ORDER.indexOf(f2.getInitSide()));
				return bySide != 0 ? bySide : Integer.compare(f1.getInitIndex(), f2.getInitIndex());
			}
		});
		Component center = workspace;
		for (DockableFrame dockableFrame : docked) {
			int side = dockableFrame.getInitSide();
			boolean before = side == NORTH || side == WEST;
			JSplitPane split = splits.get(dockableFrame);
			if (split == null) {
				// Each frame always docks on its initial side and cannot be moved, unlike JIDE,
				// where the user can drag frames to other sides.
				split = new JSplitPane(side == NORTH || side == SOUTH ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
				splits.put(dockableFrame, split);
			}
			split.setLeftComponent(before ? dockableFrame : center);
			split.setRightComponent(before ? center : dockableFrame);
			split.setResizeWeight(before ? 0 : 1);
			center = split;
		}
		dockArea.removeAll();
		dockArea.add(center);
		dockArea.revalidate();
		dockArea.repaint();
	}

	/**
	 * Has no effect: the stand-in always keeps layouts in files of the layout directory.
	 */
	public void setUsePref(boolean usePref) {
	}

	public void setLayoutDirectory(String layoutDirectory) {
		this.layoutDirectory = layoutDirectory;
	}

	public void setProfileKey(String profileKey) {
		this.profileKey = profileKey;
	}

	/**
	 * Hides and shows the frames and places the window as the saved layout has them; without a saved layout
	 * the window fills the screen. Shows the frames if showInitial is set.
	 * @return true if a saved layout was read
	 */
	public boolean loadLayoutDataFrom(String layoutName) {
		Properties layout = new Properties();
		boolean loaded = false;
		try (Reader in = new FileReader(layoutFile(layoutName))) {
			layout.load(in);
			loaded = true;
		} catch (IOException e) {
			// no saved layout: the defaults below apply
		}
		for (DockableFrame dockableFrame : frames.values()) {
			setHidden(dockableFrame.getKey(), Boolean.parseBoolean(layout.getProperty(dockableFrame.getKey() + ".hidden",
					String.valueOf(dockableFrame.isHidden()))));
		}
		try {
			String[] bounds = layout.getProperty("bounds").split(",");
			frame.setBounds(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]),
					Integer.parseInt(bounds[3]));
			frame.setExtendedState(Integer.parseInt(layout.getProperty("state")));
		} catch (RuntimeException e) {
			// no or unreadable bounds
			frame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		if (showInitial) {
			showInitial();
		}
		return loaded;
	}

	/**
	 * Saves which frames are hidden and the window's bounds and state.
	 */
	public void saveLayoutDataAs(String layoutName) {
		// Only the hidden flags and the window's bounds and state are saved, unlike JIDE, whose
		// layout data also keeps where each frame is docked and how big it is.
		Properties layout = new Properties();
		for (DockableFrame dockableFrame : frames.values()) {
			layout.setProperty(dockableFrame.getKey() + ".hidden", String.valueOf(dockableFrame.isHidden()));
		}
		layout.setProperty("bounds", frame.getX() + "," + frame.getY() + "," + frame.getWidth() + "," + frame.getHeight());
		layout.setProperty("state", String.valueOf(frame.getExtendedState()));
		File file = layoutFile(layoutName);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			layout.store(out, "E2E Builder layout " + layoutName);
		} catch (IOException e) {
			Logger.getLogger(DockingManager.class.getName()).warning("Cannot save the layout to " + file + ": " + e);
		}
	}

	private File layoutFile(String layoutName) {
		return new File(layoutDirectory, profileKey + "." + layoutName + ".layout");
	}
}
