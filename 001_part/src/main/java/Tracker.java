/*
 * Runs a per-frame vision loop on camera frames. Each frame goes through optional MOG background
 * subtraction, conversion to HSV, a range threshold taken from TrackerOptions, and erode/dilate
 * cleanup. Contours are then found, and the largest one is chosen as the target. Each pass builds
 * a TrackerReport, draws the target on a copy of the frame, pushes intermediate images to any
 * hooked VisionUI images, and hands the report to every registered listener. The loop also reacts
 * to TrackerOptions.isBackgroundExpired, and it stops when Harness.isRunning is cleared or a frame
 * cannot be read.
 */
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.highgui.VideoCapture;
import org.opencv.imgproc.Imgproc;
import org.opencv.video.BackgroundSubtractor;
import org.opencv.video.BackgroundSubtractorMOG;

public class Tracker {	
	
	/**
	 * Replaced every frame by TrackFromEdges, even when nothing is tracked.
	 */
	public TrackerReport CurrentReport = null;
	
	/**
	 * Time of the last report that had a target. It starts at 0, so the first TimeDelta equals the
	 * full clock value.
	 */
	long LastTimestamp = 0;

	VideoCapture VidCap = null;
	
	Mat Baseline_Image = null;
	BackgroundSubtractor Background = null;
	
	/**
	 * When false, HSV conversion uses the raw frame and the foreground hooks get nothing.
	 */
	boolean SubtractBackground = true;
	
	VisionUI.UIImage Hook_Raw = null;
	VisionUI.UIImage Hook_HSV = null;
	VisionUI.UIImage Hook_FlF = null;
	VisionUI.UIImage Hook_Flt = null;
	VisionUI.UIImage Hook_Out = null;
	
	VisionUI.UIImage Hook_For = null;
	VisionUI.UIImage Hook_Msk = null;
	
	/**
	 * Index of the chosen contour in the latest contour list, or -1 when there is none; GO uses it
	 * to draw that contour.
	 */
	private int LargestSegmentIndex = -1;
	
	List<TrackerReport.TrackerReportListener> ReportListeners = new ArrayList<TrackerReport.TrackerReportListener>();
	
	/**
	 * Every listener receives the same report object.
	 */
	private void SendReports(){
		
		for(TrackerReport.TrackerReportListener l: ReportListeners){
			l.GetReport(CurrentReport);
		}
	}
	
	public void AddReportListener(TrackerReport.TrackerReportListener l){
		this.ReportListeners.add(l);
	}
	
	public Tracker(VideoCapture vc){
		VidCap = vc;
		// isBackgroundExpired starts true, so GO's first frame also rebuilds the subtractor and
		// records the frame dimensions.
		RecalibrateBackground();
		
		TrackerOptions.Use_Preset_AllDiff();
	}
	
	
	
	private Mat GetFrame(){
		
		// A null return here ends GO.
		if(!VidCap.isOpened()){
			System.out.println("Could not open video stream.");
			return null;
		}
		
		Mat Frame = new Mat();
		if(!(VidCap.read(Frame))){ 
		    System.out.println("Capture Failed.");
		    return null;
		}
		
		return Frame;	
	}
	
	/**
	 * Slot order expected: 0 raw, 1 foreground, 2 mask, 3 HSV, 4 cleaned filter, 5 full-frame
	 * filter, 6 output. The array needs at least seven entries.
	 */
	public void HookDisplays(VisionUI.UIImage[] UII){
		
		Hook_Raw = UII[0];
		Hook_HSV = UII[3];
		Hook_FlF = UII[4];
		Hook_Flt = UII[5];
		Hook_Out = UII[6];

		Hook_For = UII[1];
		Hook_Msk = UII[2];
	}
	
	// OpenCV inRange function; also inverts the input image in place
	private Mat FilterRange(Mat m){
		
		Mat out = new Mat();
		Scalar Filter_LB = new Scalar(TrackerOptions.H_MIN,TrackerOptions.S_MIN,TrackerOptions.V_MIN); // Lower Bounds
		Scalar Filter_UB = new Scalar(TrackerOptions.H_MAX,TrackerOptions.S_MAX,TrackerOptions.V_MAX); // Upper Bounds
		// Output is 255 where all three channels lie inside the inclusive bounds. With the AllDiff
		// preset, only V=0 pixels fail, which are the black pixels left by the foreground mask.
		Core.inRange(m, Filter_LB, Filter_UB, out);
		
		// The result was computed before this line, so inverting the caller's Mat does not affect
		// out.
		Core.bitwise_not(m, m);
		
		return out;		
	}
	
	private Mat FilterCleanup(Mat m){

		Mat out = m.clone();
		
		// Side lengths come from TrackerOptions in pixels.
		Mat Eroder = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(TrackerOptions.EroderSize,TrackerOptions.EroderSize));
		Mat Dilator = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(TrackerOptions.DilatorSize,TrackerOptions.DilatorSize));
		
		// Two erosions first strip small specks; two dilations with the larger element then regrow
		// the surviving blobs and merge nearby ones.
		Imgproc.erode(out, out, Eroder);
		Imgproc.erode(out, out, Eroder);
		
		Imgproc.dilate(out, out, Dilator);
		Imgproc.dilate(out, out, Dilator);
		
		return out;
	}
	
	private TrackerReport TrackFromEdges(List<MatOfPoint> edges, Mat heirarchy){
		
		double LargestArea = 0;
		org.opencv.imgproc.Moments LargestMoments = null;
		LargestSegmentIndex = -1;
		
		for(int i = 0; i < edges.size(); i++){
			
			org.opencv.imgproc.Moments moment = Imgproc.moments(edges.get(i));
			
			// m00 is the contour's area. Contours of 400 or less are ignored, and on a tie the
			// earlier contour is kept.
			double area = moment.get_m00();

		    if( area > LargestArea && area > 400){
		        LargestArea=area;
		        LargestMoments=moment;
		        LargestSegmentIndex=i;
		    }
		}
		
		TrackerReport tr = new TrackerReport();
		
		if(LargestMoments == null)
			return tr;
		
		tr.isTracking = true;
		
		double x,y;
	    // Centroid is m10/m00 and m01/m00.
	    x= LargestMoments.get_m10()/LargestArea;
	    y= LargestMoments.get_m01()/LargestArea;
	    
	    tr.EdgeSet = edges.get(LargestSegmentIndex);
	    tr.Moment = LargestMoments;
	    
	    Rect r = Imgproc.boundingRect(tr.EdgeSet); 
	        
		tr.Center = new Point(x,y);
	    tr.Bounds = new Size(r.width, r.height);
	    
	    tr.Area = LargestArea;
	    
	    //Time since the previous tracked report
	    long time = System.currentTimeMillis();
	    // Frames without a target return earlier, so the delta spans the time between tracked
	    // frames only.
	    tr.TimeDelta = time - LastTimestamp;
	    LastTimestamp = time;
	    
	    CurrentReport = tr;
	    
	    return tr;
	}
	
	public static void Crosshair(Mat m, Point center, int size, Scalar colour, int border){
		// Circle radius is size - 2*border, so 16 for size 20 and border 2. Each line spans size/2
		// on either side of the centre.
		Core.circle(m, center, size-2*border, colour, border);
		Core.rectangle(m, new Point(center.x - size/2, center.y), new Point(center.x + size/2, center.y), colour, border);
		Core.rectangle(m, new Point(center.x, center.y - size/2), new Point(center.x, center.y + size/2), colour, border);
	}
	
	public void RecalibrateBackground(){
		
		// A new subtractor discards the learned background model.
		Background = new BackgroundSubtractorMOG();
	}
	
	public void SetImageDimensions(Mat m){
		
		// Width and height in pixels, stored as x and y.
		TrackerOptions.Cam_Dimensions = new Point(m.width(), m.height());
	}
	
	public void GO(){
		
		while(Harness.isRunning){
		
			Mat Frame = GetFrame();
			
			if(Frame == null)
				return;
			
			//Output Image: Raw
			if(Hook_Raw != null)
				Hook_Raw.SetImage(Frame);	
			
			// The flag is cleared before rebuilding, so a request made during the rebuild triggers
			// another rebuild on the next frame.
			if(TrackerOptions.isBackgroundExpired){
				TrackerOptions.isBackgroundExpired = false;
				RecalibrateBackground();
				SetImageDimensions(Frame);
			}
			
			//Run it through the background subtract		
			Mat Frame_Fore_Mask = new Mat(), Frame_Fore = new Mat();
			
			if(SubtractBackground){
								
				// A learning rate of 0.001 adapts the background slowly. copyTo with a mask
				// zero-fills the newly allocated Frame_Fore, so background pixels become black.
				Background.apply(Frame, Frame_Fore_Mask, 0.001);
				Frame.copyTo(Frame_Fore, Frame_Fore_Mask);
				
				if(Hook_For != null)
					Hook_For.SetImage(Frame_Fore);
				if(Hook_Msk != null)
					Hook_Msk.SetImage(Frame_Fore_Mask);
			}
			
			
			//********************************
			//Convert to HSV and filter out everything else
			Mat Frame_HSV = new Mat();			
			Imgproc.cvtColor(
							(SubtractBackground) ? Frame_Fore : Frame
							, Frame_HSV, Imgproc.COLOR_BGR2HSV);			
						
			// Output Image: Filtered HSV 	
			if(Hook_HSV != null)
				Hook_HSV.SetImage(Frame_HSV);			
			
			//Range Debug - Everything else
			Mat Frame_HSV_All = new Mat();
			// The unmasked frame is filtered for the debug display only; tracking uses Frame_HSV.
			Imgproc.cvtColor(Frame, Frame_HSV_All, Imgproc.COLOR_BGR2HSV);
			Mat Frame_FilterAll = this.FilterRange(Frame_HSV_All);

		    if(Hook_Flt != null)
		    	Hook_Flt.SetImage(Frame_FilterAll);
		    
		    //Filter out the rest
			Mat Frame_Filter1 = this.FilterRange(Frame_HSV);
		    
			Mat Frame_Filter2 = this.FilterCleanup(Frame_Filter1);
			
			// Output Image: Filtered HSV Out
			if(Hook_FlF != null)
				Hook_FlF.SetImage(Frame_Filter2);	
			
			//********************************
			//Find Edges of it 
			
			Mat Frame_Edge = Frame_Filter2.clone(); 
			List<MatOfPoint> edges = new ArrayList<MatOfPoint>(); 
			Mat heirarchy = new Mat(); 

			// findContours may alter its input, hence the clone. RETR_CCOMP returns both outer and
			// hole contours, and TrackFromEdges considers all of them.
			Imgproc.findContours(Frame_Edge,edges, heirarchy,  Imgproc.RETR_CCOMP,Imgproc.CHAIN_APPROX_SIMPLE ); 

			CurrentReport = TrackFromEdges(edges, heirarchy);  

			//********************************
			
			//Show
			Mat Frame_Out = Frame.clone();
			if(CurrentReport.isTracking){
				// In BGR order this colour is red.
				Imgproc.drawContours(Frame_Out, edges, LargestSegmentIndex, new Scalar(0,0,255),2);
				Crosshair(Frame_Out, CurrentReport.Center, 20, new Scalar(0,0,255), 2);
			}
		    
			
			if(Hook_Out != null)
				Hook_Out.SetImage(Frame_Out);
			
			// Reports are sent every frame, including frames with no target.
			SendReports();
		} 
	}
}
