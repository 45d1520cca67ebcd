import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TurretController implements Runnable, TrackerReport.TrackerReportListener
{
	/**
	 * Each new controller replaces this, so only the newest one is reachable.
	 */
	public static TurretController ActiveController = null; //most recently created instance
	public TurretController(ServoController sc) { ActiveController = this; Servos = sc; }
	
	
	private ServoController Servos = null;
	private Queue<TrackerReport> Reports = new ConcurrentLinkedQueue<TrackerReport>();
	
	@Override
	public void GetReport(TrackerReport report) //called from tracker
	{
		// Called on the tracker's thread; the concurrent queue hands reports over to run().
		Reports.add(report);
	}
	
	private  double GetHorzAngle(TrackerReport report) //calculate turret angle (only horizontal)
	{
		// Example: width 640, FOV.x 60, Center.x 480 gives perc 0.5 and angle 15; the frame edges
		// give -30 and +30.
		double half = TrackerOptions.Cam_Dimensions.x / 2.0;
		double perc = (report.Center.x - half) / half;
		double ang = (perc * (TrackerOptions.Cam_FOV.x / 2.0));
		return ang;
	}
	private  double GetDistance(TrackerReport report) 
	{
		//use the tracker-identified target height to calculate distance, given display res, vertical FOV and real target height
		double tgt_height_px = report.Bounds.height; //target height in pixels
		double pic_height_px = TrackerOptions.Cam_Dimensions.y; //picture height in pixels
		double tgt_height = TrackerOptions.Tgt_Height; //real target height
		double pic_height = (pic_height_px / tgt_height_px ) * tgt_height; //distance up we'd have to go to encapsulate a field of view at this distance
		double fov = TrackerOptions.Cam_FOV.y; //vertical FOV
		// fov is in degrees and Math.tan takes radians. Example: 480 px frame, 48 px target,
		// Tgt_Height 10 gives pic_height 100, dist 50/tan(fov/2). A zero pixel height gives Infinity.
		double dist = (pic_height / 2.0) / (Math.tan(Math.toRadians(fov / 2.0)));
		return dist;
	}
	private static double clamp(double val, double min, double max) 
	{
		   if (val > max) return max;
		   if (val < min) return min;
		   return val;
	}
	
	public void Fire()
	{
		// Takes about two seconds, during which run() handles no reports.
		Servo Trigger = Servos.S(2);
		try{
		Trigger.SetPosition(Trigger.Model.PosVal_Min); //go min
		Thread.sleep(1000);
		Trigger.SetPosition(Trigger.Model.PosVal_Max); //go max
		Thread.sleep(1000);
		Trigger.StopOrCenter(); //come back to neutral
		}catch(Exception e) { e.printStackTrace();}
	}
	
	@Override
	public void run() 
	{
		System.out.println("Turret Running");
		while (Harness.isRunning && Servos.isOperational)
		{
			if (TrackerOptions.isManualFireRequested)
			{
				Fire();
				TrackerOptions.isManualFireRequested = false;
			}
			
			if (Reports.isEmpty()) continue;
			
			// The newest report is only peeked, so it is processed again each pass until a newer
			// one arrives.
			TrackerReport report = Reports.peek();		
			while (Reports.size() > 1) 
			{
				//we only need the latest report so kill the rest
				Reports.poll();
				report = Reports.peek();
			}
			if (!report.isTracking)
			{
				Servos.CenterAllPositions();
			}
			else
			{
				double dst = GetDistance(report);
				if(dst > TrackerOptions.Tgt_Dist_Ignore_Greater  || dst < TrackerOptions.Tgt_Dist_Ignore_Smaller) continue; //ignore out-of-range targets

				double hAng = GetHorzAngle(report); //naive horz angle
				Servos.S(0).SetAngle(hAng);
				
				
				//Calc vertical angle from distance
				double vAng = dst * TrackerOptions.Proj_Flatness; //simple angle compensation. for more complex predictions use a lookup table
		
				double ang_clamp = clamp(vAng, -45, 45); 
				Servos.S(1).SetAngle(ang_clamp);			
				
				// Tgt_Fire_Closer picks whether targets nearer or farther than Tgt_Dist_Fire fire;
				// nothing fires unless isArmed.
				if( ( (TrackerOptions.Tgt_Fire_Closer && dst<TrackerOptions.Tgt_Dist_Fire) ||
					  (!TrackerOptions.Tgt_Fire_Closer && dst>TrackerOptions.Tgt_Dist_Fire) ) && TrackerOptions.isArmed)
				{					
					Fire();
				}					
				
				System.out.println("Angle: " + (int)vAng + "   Dist: "+(int)dst);			
			}                     
		}
	}
}
