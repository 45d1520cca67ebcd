import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.opencv.highgui.VideoCapture;

/**
 * The camera stand-in plays stubs/camera/frames: a still background, a 60x80 block whose center
 * moves from (40,120) to (280,120) in steps of 10 px, then four frames without it.
 */
public class TrackerTest {
	
	@Test
	public void ReportsTheMovingBlockFromEachFrame(){
		Harness.LoadNatives();
		Tracker tracker = new Tracker(new VideoCapture(0));
		List<TrackerReport> reports = new ArrayList<TrackerReport>();
		tracker.AddReportListener(reports::add);
		
		tracker.GO();
		
		// the first frame relearns the background and takes the frame size
		assertFalse(TrackerOptions.isBackgroundExpired);
		assertEquals(320, TrackerOptions.Cam_Dimensions.x, 0);
		assertEquals(240, TrackerOptions.Cam_Dimensions.y, 0);
		assertEquals(30, reports.size());
		assertFalse(reports.get(0).isTracking);
		for(int f = 1; f <= 25; f++){
			TrackerReport r = reports.get(f);
			assertTrue(r.isTracking);
			assertEquals(30 + 10 * f, r.Center.x, 1);
			assertEquals(120, r.Center.y, 1);
			assertEquals(60, r.Bounds.width, 12);
			assertEquals(80, r.Bounds.height, 12);
			assertTrue(r.Area > 400);
		}
		assertTrue(reports.get(25).TimeDelta >= 50 && reports.get(25).TimeDelta < 1000);
		assertFalse(reports.get(29).isTracking);
	}
}
