/*
 * Carries one frame's tracking result from Tracker to its listeners; when isTracking is false,
 * every other field stays null or zero.
 */
import org.opencv.core.Size;

public class TrackerReport{
	
	public boolean isTracking;
	
	public org.opencv.core.Point Center;
	public Size Bounds;
	
	public long TimeDelta; //Milliseconds
	
	public org.opencv.core.MatOfPoint EdgeSet;
	public org.opencv.imgproc.Moments Moment;
	
	public double Area;
	
	public static interface TrackerReportListener{		
		
		public void GetReport(TrackerReport report);
		
	}
	
}
