/*
 * Opens the tracker windows and clicks their buttons and sliders through Swing, checking the image
 * flags and the static TrackerOptions fields they set. Button finds controls by label, Shown reads
 * each image's private Display flag by reflection, and OpenOptions reaches the configuration
 * window through the main window's Options button. Every window is disposed after each test, so
 * later searches find only windows the current test opened.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The Tracker UI and Tracker Configuration windows, clicked as a user would (needs a display;
 * the README's test command runs under xvfb-run).
 */
public class WindowsTest {
	
	@After
	public void Close(){
		for(Window w : Window.getWindows()) w.dispose();
	}
	
	static AbstractButton Button(Container c, String text){
		for(Component child : c.getComponents()){
			// Children are checked in order, each searched fully before the next, so the first
			// button with exactly this text wins; null when none matches.
			if(child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if(child instanceof Container){
				AbstractButton b = Button((Container) child, text);
				if(b != null) return b;
			}
		}
		return null;
	}
	
	static boolean Shown(VisionUI.UIImage image) throws Exception {
		Field display = VisionUI.UIImage.class.getDeclaredField("Display");
		display.setAccessible(true);
		// The field is private, hence setAccessible before reading it from the given image.
		return display.getBoolean(image);
	}
	
	static TrackerOptions.TrackerOptionsWindow OpenOptions(){
		VisionUI ui = new VisionUI();
		ui.setVisible(true);
		Button(ui, "Options").doClick();
		// The click does not hand the new window back, so it is looked up among all windows by
		// visibility and title.
		for(Window w : Window.getWindows())
			if(w.isVisible() && w instanceof JFrame && "Tracker Configuration".equals(((JFrame) w).getTitle()))
				return (TrackerOptions.TrackerOptionsWindow) w;
		throw new AssertionError("no Tracker Configuration window");
	}
	
	@Test
	public void StageButtonsPickTheShownImage() throws Exception {
		VisionUI ui = new VisionUI();
		// A new main window shows image 0.
		assertTrue(Shown(ui.UIImages[0]));
		
		Button(ui, "Overlay").doClick();
		// Overlay shows only image 6; the loop checks the six before it are hidden.
		for(int i = 0; i < 6; i++) assertFalse(Shown(ui.UIImages[i]));
		assertTrue(Shown(ui.UIImages[6]));
		
		Button(ui, "ForeMask").doClick();
		assertTrue(Shown(ui.UIImages[2]));
		assertFalse(Shown(ui.UIImages[6]));
	}
	
	@Test
	public void ColourSlidersStartAtThePresetAndSetTheBounds(){
		TrackerOptions.Use_Preset_NatLightFace();
		TrackerOptions.TrackerOptionsWindow w = OpenOptions();
		
		// Slider order is H_MAX, H_MIN, S_MAX, S_MIN, V_MAX, V_MIN, as the assertions below map
		// values 10 to 15 onto them.
		int[] preset = {128, 0, 128, 0, 255, 96};
		for(int i = 0; i < 6; i++) assertEquals(preset[i], w.Sliders[i].getValue());
		
		for(int i = 0; i < 6; i++) w.Sliders[i].setValue(10 + i);
		assertEquals(10, TrackerOptions.H_MAX);
		assertEquals(11, TrackerOptions.H_MIN);
		assertEquals(12, TrackerOptions.S_MAX);
		assertEquals(13, TrackerOptions.S_MIN);
		assertEquals(14, TrackerOptions.V_MAX);
		assertEquals(15, TrackerOptions.V_MIN);
	}
	
	@Test
	public void DistanceSlidersAndFireRuleSetTheTurretLimits(){
		TrackerOptions.TrackerOptionsWindow w = OpenOptions();
		assertEquals(1, w.Dist_Min.getValue());
		assertEquals(10, w.Dist_Max.getValue());
		
		w.Dist_Min.setValue(3);
		w.Dist_Max.setValue(20);
		w.Dist_Fire.setValue(7);
		assertEquals(3, TrackerOptions.Tgt_Dist_Ignore_Smaller, 0);
		assertEquals(20, TrackerOptions.Tgt_Dist_Ignore_Greater, 0);
		assertEquals(7, TrackerOptions.Tgt_Dist_Fire, 0);
		
		// The same button toggles the rule: the first click sets fire-closer, the second clears
		// it.
		Button(w, "Fire at targets closer than threshold").doClick();
		assertTrue(TrackerOptions.Tgt_Fire_Closer);
		Button(w, "Fire at targets closer than threshold").doClick();
		assertFalse(TrackerOptions.Tgt_Fire_Closer);
	}
	
	@Test
	public void TurretButtonsSetTheFlags() throws Exception {
		TrackerOptions.TrackerOptionsWindow w = OpenOptions();
		
		Button(w, "Enable Turret Fire").doClick();
		assertTrue(TrackerOptions.isArmed);
		Button(w, "Disable Turret Fire").doClick();
		assertFalse(TrackerOptions.isArmed);
		Button(w, "Fire Turret").doClick();
		assertTrue(TrackerOptions.isManualFireRequested);
		// Cleared first so the click alone must set it.
		TrackerOptions.isBackgroundExpired = false;
		Button(w, "Recalibrate Background").doClick();
		assertTrue(TrackerOptions.isBackgroundExpired);
		
		// disarms at once, then after 10 seconds relearns the background and arms
		TrackerOptions.isArmed = true;
		TrackerOptions.isBackgroundExpired = false;
		Button(w, "Arm in 10 seconds").doClick();
		// After 1 s the countdown has disarmed but not relearned; after 11 s in all both flags are
		// set, so this test takes over 11 seconds.
		Thread.sleep(1000);
		assertFalse(TrackerOptions.isArmed);
		assertFalse(TrackerOptions.isBackgroundExpired);
		Thread.sleep(10000);
		assertTrue(TrackerOptions.isArmed);
		assertTrue(TrackerOptions.isBackgroundExpired);
	}
}
