/*
 * Shows a borderless window centered on the screen, with a splash image, a version label and a
 * status line. It registers for ShowStatusEvent when constructed and writes each event's message
 * into the status label. close unregisters before hiding and disposing the window.
 */
package ch.e2e.builder.base.gui;

import ch.e2e.builder.base.application.abstracts.ShowStatusEvent;
import ch.e2e.builder.base.module.ModuleInfo;
import ch.e2e.event.EventController;
import ch.e2e.event.EventExecuter;
import ch.e2e.resource.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.EventObject;

import javax.swing.JWindow;

public class SplashScreen
	extends JWindow
	implements EventExecuter
{
	private ImageCanvas  startScreen;

	public SplashScreen(ModuleInfo info) {
		Image startImage = ImageLoader.loadImage("ch/e2e/builder/base/images/splashscreen.png", true, getClass().getClassLoader());
		
		MediaTracker tracker = new MediaTracker(this);
    // The image must finish loading before its width and height are read for the window size; an
    // interrupted wait is ignored.
    tracker.addImage(startImage, 0);
    
    try {
      tracker.waitForAll();
    } catch(InterruptedException e) { }

    startScreen = new ImageCanvas(startImage);
    
    getContentPane().add(startScreen);
    
    Font versionFont = new Font("helvetica", Font.PLAIN, 12);
    Color textColor = new Color(0, 92	, 128);
    Font statusFont = new Font("helvetica", Font.ITALIC, 12);
    
    startScreen.addLabel("Version " + info.getVersion(), "version", 10, 55, 100, 20, versionFont, textColor);
    startScreen.addLabel("", "status", 10, 280, 380, 20, statusFont, textColor);
    
    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
    
    int imagewidth  = startImage.getWidth(this);
    int imageheight = startImage.getHeight(this);
    
    // Example: a 1920x1080 screen and a 400x300 image give x = 760 and y = 390.
    int x = (screensize.width - imagewidth) / 2;
    int y = (screensize.height - imageheight) / 2;
    
    setBounds(x, y, imagewidth, imageheight);
    
    EventController.register(this, ShowStatusEvent.class);
	}
	
	public void close() {
    // Unregistering first stops later status events from reaching a disposed window.
    EventController.unregister(this, ShowStatusEvent.class);

    setVisible(false);
    dispose();
	}
	
  public void execute(EventObject e) {
  	ShowStatusEvent event = (ShowStatusEvent)e;
    
    setStatus(event.getMessage());
  }
  
  public void setStatus(String text) {
		startScreen.setText(text, "status");
	}
}
