/*
 * Loads the OpenCV native library, then runs a camera tracking loop on the main thread that feeds
 * TrackerReports to a turret controller running on its own thread, and afterwards prints servo
 * diagnostics. The static isRunning flag is the shared stop signal. It is cleared only after
 * Tracker.GO returns, and the turret thread is joined before the serial port is closed.
 * TestProgram builds its own ServoController, which reopens the port.
 */
import org.opencv.core.Core;
import org.opencv.highgui.VideoCapture;

public class Harness {
	
	/**
	 * Read by the loop condition in Tracker.GO; volatile so a write on one thread is seen by the
	 * others.
	 */
	public static volatile boolean isRunning = true;
	
	/**
	 * Must run before any OpenCV class is used, which is why main calls it first.
	 */
	public static void LoadNatives(){
		// Load Natives
		System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
	}	
	
	public static void TurretProgram(){	
		VideoCapture VidCap = new VideoCapture(0);
		Tracker VidTrack = new Tracker(VidCap);
		VisionUI VidUI = new VisionUI();
    	
    	ServoController Servos = new ServoController();
    	TurretController turret = new TurretController(Servos);
    	
    	Thread turret_thread = new Thread(turret);
    	
    	// GO runs on this calling thread, so turret receives reports from here while its own
    	// thread runs separately.
    	turret_thread.start();
		
		VidUI.setVisible(true);
		
		VidTrack.HookDisplays(VidUI.UIImages);		
		VidTrack.AddReportListener(turret);
		// Blocks until isRunning is false or a frame cannot be read.
		VidTrack.GO();
		
		// Tracking has ended: stop the turret and free the port for TestProgram's controller.
		isRunning = false;
		try {
			turret_thread.join();
			Servos.Serial_Command.closePort();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void TestProgram(){
		ServoController SC = new ServoController();
				
		// Angle 0 maps to the midpoint of each model's position range.
		SC.S(0).SetAngle(0);
		SC.S(1).SetAngle(0);
		
		for(int i = 0; i < SC.ServoCount; i++){
			Servo S = SC.S(i);			
			// EMPTY has a zero range, which would make GetAngle compute 0/0 and yield NaN.
			if(S.Model == Servo.ServoModel.EMPTY) continue;
			
			int s_pos = S.GetPosition();
			double s_ang = S.GetAngle();
			
			System.out.println("----------");
			System.out.println("Servo   : " + S.Index);
			System.out.println("Range   : " + S.Model.RotationRange);
			System.out.println("[" + S.Model.PosVal_Min + "]...[" +  S.Model.PosVal_Mid + "]...[" + S.Model.PosVal_Max + "]");
			System.out.println("Position: " + s_pos);
			System.out.println("Angle   : " + s_ang);			
		}
	}
	
	
	public static void main(String[] args){

		LoadNatives();
		TurretProgram();
		TestProgram();
	}
	
	
}
