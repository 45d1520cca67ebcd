/*
 * Runs a TurretController thread on one hand-made tracker report against the serial board and
 * checks where the servos end up. The turret reads limits and flags from static TrackerOptions
 * fields, so Setup resets them before each test. RunOn stops the loop through the shared
 * Harness.isRunning flag, then sets it back so the next run can start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.opencv.core.Point;
import org.opencv.core.Size;

public class TurretControllerTest {
	
	private ServoController SC;
	
	@BeforeClass
	public static void Board() throws Exception { ServoBoardPort.Start(); }
	
	@Before
	public void Setup(){
		SC = new ServoController();
		// The 480 px height is what Target's distance is measured against, and 240 is the vertical
		// center Target uses.
		TrackerOptions.Cam_Dimensions = new Point(640, 480);
		TrackerOptions.Proj_Flatness = 2;
		TrackerOptions.Tgt_Dist_Fire = 5;
		TrackerOptions.Tgt_Fire_Closer = false;
		TrackerOptions.isArmed = false;
	}
	
	/** A 1.8 m target 180 px tall in the 480 px frame stands 0.9 / tan(20 degrees) = 6.59 m away. */
	private static TrackerReport Target(double x, double height){
		TrackerReport r = new TrackerReport();
		r.isTracking = true;
		r.Center = new Point(x, 240);
		r.Bounds = new Size(60, height);
		return r;
	}
	
	/** Runs the turret on one report for ms milliseconds, then returns its trigger position seen at the middle. */
	private int RunOn(TrackerReport report, long ms) throws Exception {
		TurretController turret = new TurretController(SC);
		turret.GetReport(report);
		Thread t = new Thread(turret);
		t.start();
		Thread.sleep(ms / 2);
		// Read halfway through the run, while a firing sweep would still hold the trigger at its
		// first end.
		int trigger = SC.S(2).GetPosition();
		Thread.sleep(ms / 2);
		Harness.isRunning = false;
		t.join();
		Harness.isRunning = true;
		return trigger;
	}
	
	@Test
	public void AimsPanAndTiltAtATargetInRange() throws Exception {
		RunOn(Target(480, 180), 300);
		
		assertEquals(10, SC.S(0).GetAngle(), 0.05);
		// tilt is distance times Proj_Flatness: 6.59 * 2
		assertEquals(13.18, SC.S(1).GetAngle(), 0.05);
		
		// 10 px tall is 59 m away: past Tgt_Dist_Ignore_Greater, so the servos stay
		RunOn(Target(0, 10), 300);
		// The ignored report leaves pan at the 10 degrees from the first run.
		assertEquals(10, SC.S(0).GetAngle(), 0.05);
		
		// 2000 px tall is 0.6 m away: nearer than Tgt_Dist_Ignore_Smaller, ignored as well
		RunOn(Target(0, 2000), 300);
		assertEquals(10, SC.S(0).GetAngle(), 0.05);
	}
	
	@Test
	public void ClampsTheTiltTo45Degrees() throws Exception {
		TrackerOptions.Proj_Flatness = 10;
		RunOn(Target(320, 180), 300);
		assertEquals(45, SC.S(1).GetAngle(), 0.05);
	}
	
	@Test
	public void CentersAllServosWithoutATarget() throws Exception {
		SC.S(0).SetAngle(50);
		SC.S(1).SetAngle(-50);
		RunOn(new TrackerReport(), 300);
		assertEquals(6688, SC.S(0).GetPosition());
		assertEquals(6688, SC.S(1).GetPosition());
	}
	
	@Test
	public void FiresOnlyWhenArmedAndTheDistanceRuleHolds() throws Exception {
		int min = Servo.ServoModel.SM_S4303R.PosVal_Min, mid = Servo.ServoModel.SM_S4303R.PosVal_Mid;
		
		assertEquals(mid, RunOn(Target(320, 180), 600));
		
		TrackerOptions.isArmed = true;
		TrackerOptions.Tgt_Fire_Closer = true;
		// Fire-closer with the target at 6.59 m and the threshold at 5 m fails, so the trigger
		// stays at its middle.
		assertEquals(mid, RunOn(Target(320, 180), 600));
		
		TrackerOptions.Tgt_Fire_Closer = false;
		// Fire-farther with the same numbers holds, so the trigger is found at its minimum end.
		assertEquals(min, RunOn(Target(320, 180), 600));
	}
	
	@Test
	public void ManualFireRequestFiresOnceEvenDisarmed() throws Exception {
		TrackerOptions.isManualFireRequested = true;
		assertEquals(Servo.ServoModel.SM_S4303R.PosVal_Min, RunOn(new TrackerReport(), 600));
		// The request is cleared after the single shot.
		assertFalse(TrackerOptions.isManualFireRequested);
	}
	
	@Test
	public void FireSweepsTheTriggerAndReturnsItToCenter() throws Exception {
		Servo trigger = SC.S(2);
		Thread t = new Thread(() -> new TurretController(SC).Fire());
		t.start();
		Thread.sleep(500);
		// Fire moves the trigger to its minimum end, then to its maximum end, and back to the
		// middle before returning; the sleeps sample each phase.
		assertEquals(trigger.Model.PosVal_Min, trigger.GetPosition());
		Thread.sleep(1000);
		assertEquals(trigger.Model.PosVal_Max, trigger.GetPosition());
		t.join();
		assertEquals(trigger.Model.PosVal_Mid, trigger.GetPosition());
	}
}
