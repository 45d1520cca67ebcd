/*
 * Runs the whole program against the serial board process and the recorded camera frames. The
 * board starts once for the class, and each test swaps System.out for an in-memory buffer that the
 * after-hook replaces with the saved stream, so assertions read only that test's output.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program with its stand-ins: the camera plays stubs/camera/frames, the servo board answers
 * on /dev/ttyACM0.
 */
public class HarnessTest {
	
	/**
	 * Saved at construction, before Capture replaces System.out, so Restore can return the real
	 * console.
	 */
	private final PrintStream Out = System.out;
	private final ByteArrayOutputStream Printed = new ByteArrayOutputStream();
	
	@BeforeClass
	public static void Board() throws Exception { ServoBoardPort.Start(); }
	
	@Before
	public void Capture(){
		// Autoflush makes each println reach the buffer before toString reads it.
		System.setOut(new PrintStream(Printed, true));
	}
	
	@After
	public void Restore(){
		System.setOut(Out);
	}
	
	@Test
	public void StartShowsTheWindowTracksAndAims() throws Exception {
		Harness.main(new String[0]);
		
		boolean shown = false;
		// getFrames also lists hidden frames, so visibility is checked with the title.
		for(Frame f : Frame.getFrames())
			shown |= f.isVisible() && "Tracker UI".equals(f.getTitle());
		assertTrue(shown);
		
		String out = Printed.toString();
		assertTrue(out.contains("Turret Running"));
		// the tracked block, 80 px grown to 90 by the dilation, of the 240 px frame: 6.6 m away,
		// tilt 13 degrees
		assertTrue(out.contains("Angle: 13   Dist: 6"));
		// After the last recorded frame the camera read returns false, which the program reports
		// this way.
		assertTrue(out.contains("Capture Failed."));
	}
	
	@Test
	public void ServoCheckPrintsEachFittedServoReadBack(){
		Harness.TestProgram();
		
		String out = Printed.toString();
		assertTrue(out.contains("Servo   : 0\nRange   : 220.0\n[256]...[6688]...[13120]\nPosition: 6688\nAngle   : 0.0\n"));
		assertTrue(out.contains("Servo   : 1\nRange   : 220.0\n[256]...[6688]...[13120]\nPosition: 6688\n"));
		assertTrue(out.contains("Servo   : 2\nRange   : Infinity\n[3712]...[5856]...[8000]\nPosition: 5856\n"));
		assertFalse(out.contains("Servo   : 3"));
	}
}
